package com.dotools.switchmodel

import android.content.Context
import com.dotools.switchmodel.splash.SMSplash

/**
 * Stand-in for the ad switch SDK (com.dotools.switchmodel): every switch is closed unless a test
 * opens it with setOpen, and the splash never has an ad.
 */
class SMHolder private constructor() {

    private val openTypes = HashSet<String>()

    val splash: SMSplash = SMSplash()

    fun isOpen(context: Context, type: String): Boolean {
        return openTypes.contains(type)
    }

    /**
     * The ad kinds to try, in enum order, while the switch is open; null while it is closed.
     */
    fun getADVModeOrder(context: Context, type: String): Array<SMADVTypeEnum>? {
        return if (isOpen(context, type)) SMADVTypeEnum.values() else null
    }

    /**
     * Opens or closes one switch. Only tests call it.
     */
    fun setOpen(type: String, open: Boolean) {
        if (open) openTypes.add(type) else openTypes.remove(type)
    }

    companion object {
        private val instance = SMHolder()

        fun getInstance(): SMHolder {
            return instance
        }
    }
}
