/*
 * Converts pixels to dp and keeps a daily play counter in the RewardStorageBean that AppConfig
 * stores. Each RewardUtil method reads the bean from AppConfig, changes it and writes the whole
 * bean back. Counts are tied to the day string from TimeUtil.getDay(), so a change of day resets
 * the count without any cleanup call. needShowAd returns false unconditionally.
 */
package com.dorvalia.decision.util.ad;

import android.app.Activity;
import android.content.Context;

import com.dorvalia.decision.AppConfig;
import com.dorvalia.decision.db.bean.RewardStorageBean;
import com.dorvalia.decision.util.TimeUtil;

/**
 * 广告工具类
 */
public class AdUtil {

    private static final String TAG = "AdUtil";
    private static Context context;


    /**
     * Stored as a static field in this class.
     */
    private static int REWARD_COUNT_LIMIT = 5;


    /**
     * 加载激励视频广告
     */
    public static void loadRewardVideoAd(Activity activity, AdContract.IAdReward iAdReward) {
    }

    /**
     * Divides by the display density and adds 0.5 before truncating, which rounds positive input
     * to the nearest dp: at density 2.0, 300 px gives 150.5 and casts to 150, while 301 px gives
     * 151.0 and casts to 151.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }



    /**
     * 每日游戏次数与广告展示记录
     */
    public static class RewardUtil {

        /**
         * Returns the stored count only when the saved day equals today; a null day or an earlier
         * day yields 0, without writing anything.
         */
        public static int getDayGameCount() {
            int count = 0;
            RewardStorageBean rewardStorageBean = AppConfig.getRewardStorage();
            String lastDay = rewardStorageBean.getLastGameDay();
            if (lastDay != null && lastDay.equals(TimeUtil.getDay())) {
                count = rewardStorageBean.getGameTimesInDay();
            }
            return count;
        }

        /**
         * For example, a bean saved today with count 3 becomes 4, while a bean saved yesterday
         * with count 7 gets today's date and a count of 1.
         */
        public static void addDayGameCount() {
            int count = getDayGameCount();
            RewardStorageBean rewardStorageBean = AppConfig.getRewardStorage();
            String lastDay = rewardStorageBean.getLastGameDay();
            if (lastDay != null && lastDay.equals(TimeUtil.getDay())) {
                rewardStorageBean.setGameTimesInDay(count + 1);
            } else {
                rewardStorageBean.setLastGameDay(TimeUtil.getDay());
                rewardStorageBean.setGameTimesInDay(1);
            }
            // Writing the bean back is what makes the new count visible to the next
            // getDayGameCount call.
            AppConfig.setRewardStorageBean(rewardStorageBean);
        }

        /**
         * 设置广告是否已经展示
         *
         * @param isShow
         */
        public static void setAdShow(boolean isShow) {
            // Only the showedAd flag changes; the day and count are written back as they were
            // read.
            RewardStorageBean rewardStorageBean = AppConfig.getRewardStorage();
            rewardStorageBean.setShowedAd(isShow);
            AppConfig.setRewardStorageBean(rewardStorageBean);
        }

        public static boolean needShowAd() {
            return false;
        }
    }

}
