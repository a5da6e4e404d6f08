/*
 * Holds the string keys for the ad placements, plus thin wrappers that ask the SMHolder singleton
 * whether a placement is switched on or, for splash, which ad source order to use. Each call
 * passes a Context and one key to SMHolder.getInstance(), and nothing is stored here.
 */
package com.dorvalia.decision

import android.content.Context
import com.dotools.switchmodel.SMADVTypeEnum
import com.dotools.switchmodel.SMHolder

/**
 * desc   :广告相关常量
 */
object ADVConstant {

    /**
     * SPLASH_ADV_TYPE and SPLASH_MORE_ADV_TYPE hold the same key, so a lookup with either reads
     * the same switch.
     */
    const val SPLASH_ADV_TYPE = "splash"
    const val SPLASH_MORE_ADV_TYPE = "splash"
    const val AD_FEED_GROMORE_TYPE = "ad_feed"

    const val MAIN_INTERACTION_MORE_ADV_TYPE = "interaction"

    const val FULLVIDEO_MORE_ADV_TYPE = "full_video"

    const val APP_WALL_ADV_TYPE = "app_wall"

    fun getSpOpen(context: Context): Boolean {
        val splashOpen = SMHolder.getInstance().isOpen(context, SPLASH_ADV_TYPE)
        return splashOpen || SMHolder.getInstance().isOpen(context, SPLASH_ADV_TYPE)
    }

    /**
     * The order comes from SMHolder for the splash key and is nullable, so callers must handle a
     * null result.
     */
    fun getSpOrder(context: Context): Array<SMADVTypeEnum>? {
        val spOrder = SMHolder.getInstance().getADVModeOrder(context, SPLASH_ADV_TYPE)
        return spOrder ?: SMHolder.getInstance().getADVModeOrder(context, SPLASH_ADV_TYPE)
    }

    fun getMainInteractionOpen(context: Context): Boolean {
        return SMHolder.getInstance().isOpen(context, MAIN_INTERACTION_MORE_ADV_TYPE)
    }

    fun getFullVideoOpen(context: Context): Boolean {
        return SMHolder.getInstance().isOpen(context, FULLVIDEO_MORE_ADV_TYPE)
    }

    fun getAppWallOpen(context: Context): Boolean {
        return SMHolder.getInstance().isOpen(context, APP_WALL_ADV_TYPE)
    }

    fun getAdFeedOpen(context: Context): Boolean{
        return SMHolder.getInstance().isOpen(context, AD_FEED_GROMORE_TYPE)
    }

}
