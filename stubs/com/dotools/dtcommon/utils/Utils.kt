package com.dotools.dtcommon.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log

/**
 * Small working replacement for the dtcommon library's utils: only the mail helper the app calls.
 */
object Utils {
    private const val TAG = "Utils"

    /**
     * Opens the mail app on a new mail to address with the subject.
     */
    fun sendEmail(context: Context, address: String, subject: String) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$address"))
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Log.e(TAG, "sendEmail: no mail app", e)
        }
    }
}
