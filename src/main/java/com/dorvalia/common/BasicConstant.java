package com.dorvalia.common;

/**
 * describe：公共常量
 */

public class BasicConstant {

    /**
     * 页面跳转传值的key
     */
    public static class IntentKeysBase {
        public static final String BUNDLE = "bundle";
        public static final String TITLE = "title";
        public static final String WEB_URL = "web_url";
    }
}
