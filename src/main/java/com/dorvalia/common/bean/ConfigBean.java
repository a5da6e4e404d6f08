package com.dorvalia.common.bean;

/**
 * describe：后台配置（Gson解析）
 */

public class ConfigBean {

    /**
     * 广告配置
     */
    public static class AdConfigBean {
        private int code;
        private Object data;

        public int getCode() {
            return code;
        }

        public Object getData() {
            return data;
        }
    }

    /**
     * 推送配置
     */
    public static class PushConfigBean {
        private int status;
        private PushData data;

        public int getStatus() {
            return status;
        }

        public PushData getData() {
            return data;
        }

        public static class PushData {
            private int flag;

            public int getFlag() {
                return flag;
            }
        }
    }
}
