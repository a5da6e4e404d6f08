/*
 * Declares the callback interfaces that ad loading reports through: one for splash ads, and one
 * for rewarded video, whose completion gates playback.
 */
package com.dorvalia.decision.util.ad;

public class AdContract {

    /**
     * 开屏广告的回调函数
     */
    public interface IAdUtil {
        void onLoadError(String errMsg);

        void onLoadComplete();
    }


    /**
     * 激励视频广告的回调函数
     */
    public interface IAdReward {
        void onLoadError(String msg);

        //激励视频广告加载完毕，此回调后才可以播放广告
        void onLoadComplete();

        //激励视频广告页面关闭
        void onSkip();

    }


}
