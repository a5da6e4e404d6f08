package com.dorvalia.decision.event;

/**
 * Empty EventBus event, so every screen has a subscriber method.
 */
public class EventEmpty {
}
