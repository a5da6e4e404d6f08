package com.dorvalia.decision;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dorvalia.common.bean.ConfigBean;
import com.dorvalia.common.util.SharedPreferenceUtil;
import com.dorvalia.decision.db.bean.RewardStorageBean;

/**
 * App settings, kept in SharedPreferences through SharedPreferenceUtil.
 */
public class AppConfig {
    public static final String APP_TAG = "Decision_";

    private static final String SP_VIBRATE = "sp_vibrate";
    private static final String SP_SOUND = "sp_sound";
    private static final String SP_SPLASH_OPEN = "sp_splash_open";
    private static final String SP_PUSH_CONFIG = "sp_push_config";
    private static final String SP_HW_NOTICE_FINGER = "sp_hw_notice_finger";
    private static final String SP_REWARD_STORAGE = "sp_reward_storage";

    // 震动、音效默认开启
    public static boolean isVibrateOpen() {
        return (Boolean) SharedPreferenceUtil.getParam(SP_VIBRATE, true);
    }

    public static void setVibrate(boolean open) {
        SharedPreferenceUtil.setParam(SP_VIBRATE, open);
    }

    public static boolean isSoundOpen() {
        return (Boolean) SharedPreferenceUtil.getParam(SP_SOUND, true);
    }

    public static void setSound(boolean open) {
        SharedPreferenceUtil.setParam(SP_SOUND, open);
    }

    public static void setIsSplashOpen(boolean open) {
        SharedPreferenceUtil.setParam(SP_SPLASH_OPEN, open);
    }

    /**
     * True until ActivityLaunch writes 1 under sp_first_launch (agreement accepted).
     */
    public static boolean isFirstStart() {
        return (Integer) SharedPreferenceUtil.getParam(Constant.SharedPreferencesKey.sp_first_launch, 0) != 1;
    }

    public static void setPushConfig(ConfigBean.PushConfigBean config) {
        SharedPreferenceUtil.setParam(SP_PUSH_CONFIG, new Gson().toJson(config));
    }

    public static boolean hasShowHwNoticeFinger() {
        return (Boolean) SharedPreferenceUtil.getParam(SP_HW_NOTICE_FINGER, false);
    }

    public static void setShowHwNoticeFinger(boolean show) {
        SharedPreferenceUtil.setParam(SP_HW_NOTICE_FINGER, show);
    }

    /**
     * Never null: a new bean when nothing is stored yet.
     */
    public static RewardStorageBean getRewardStorage() {
        String json = (String) SharedPreferenceUtil.getParam(SP_REWARD_STORAGE, "");
        RewardStorageBean bean = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                bean = new Gson().fromJson(json, RewardStorageBean.class);
            } catch (Exception e) {
                bean = null;
            }
        }
        return bean != null ? bean : new RewardStorageBean();
    }

    public static void setRewardStorageBean(RewardStorageBean bean) {
        SharedPreferenceUtil.setParam(SP_REWARD_STORAGE, new Gson().toJson(bean));
    }
}
