package com.dotools.switchmodel;

/**
 * Stand-in for the ad switch SDK's ad kinds: the two ad sources an open switch orders.
 */
public enum SMADVTypeEnum {
    TT,
    TX
}
