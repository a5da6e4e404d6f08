package com.dorvalia.decision;

/**
 * App constants. IntentKeys.BUNDLE, TITLE and WEB_URL hold the same values as
 * BasicConstant.IntentKeysBase, because WebUtil writes with one and ActivityWebView reads with the other.
 */
public class Constant {
    public static final String SETTING_ABOUT = "file:///android_asset/about.html";

    // 广告位 id
    public static final String TT_FETCH_ID = "YOUR_TT_FETCH_ID";
    public static final String TT_REWARD_ID = "YOUR_TT_REWARD_ID";
    public static final String TX_APP_ID = "YOUR_TX_APP_ID";

    public static class IntentKeys {
        public static final String BUNDLE = "bundle";
        public static final String TITLE = "title";
        public static final String WEB_URL = "web_url";
        public static final String PROJECT_TYPE = "project_type";
        public static final String PROJECT_FROM = "project_from";
        public static final String STORAGE_BEAN = "storage_bean";
        public static final String STORAGE_OPERATE_TYPE = "storage_operate_type";
    }

    public static class Define {
        // 游戏类型
        public static final int GAME_WHEEL = 1;
        public static final int GAME_FINGER = 2;
        public static final int GAME_DRAW = 3;
        public static final int GAME_CARD = 4;
        public static final int GAME_DICE = 5;
        public static final int GAME_CUP = 6;

        // 项目列表模式
        public static final int PROJECT_NORMAL = 0;
        public static final int PROJECT_PICK = 1;

        // 项目编辑模式
        public static final int STORAGE_OPERATE_ADD = 0;
        public static final int STORAGE_OPERATE_MODIFY = 1;
    }

    public static class SharedPreferencesKey {
        public static final String sp_first_launch = "sp_first_launch";
    }
}
