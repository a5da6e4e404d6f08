package com.dorvalia.decision.net;

/**
 * Config server addresses. The base is a setting (system property decision.config.url) that
 * defaults to the stub config server on this machine (stubs/configserver, port 8090).
 */
public class NetAddress {
    public static String BASE_URL = System.getProperty("decision.config.url", "http://127.0.0.1:8090");

    public static String AD_CONFIG = BASE_URL + "/config/ad";
    public static String PUSH_CONFIG = BASE_URL + "/config/push";
}
