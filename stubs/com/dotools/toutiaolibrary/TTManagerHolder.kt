package com.dotools.toutiaolibrary

import android.content.Context
import android.util.Log

/**
 * Stand-in for the Toutiao ad SDK's manager: init only records that it ran, and
 * getInitSuccess reports it.
 */
object TTManagerHolder {
    private const val TAG = "TTManagerHolder"

    @Volatile
    private var initialized = false

    @JvmStatic
    fun init(context: Context) {
        Log.i(TAG, "init: stand-in, no ads")
        initialized = true
    }

    @JvmStatic
    fun getInitSuccess(): Boolean {
        return initialized
    }
}
