package com.dotools.umlibrary

import android.content.Context
import android.util.Log
import java.util.Collections

/**
 * Stand-in for the Umeng analytics library: each event is logged and kept in events, oldest
 * first, where a test can read it. Nothing is sent.
 */
object UMPostUtils {
    private const val TAG = "UMPostUtils"

    val events: MutableList<String> = Collections.synchronizedList(ArrayList<String>())

    /**
     * Kept as "init".
     */
    fun init(context: Context) {
        record("init")
    }

    fun onEvent(context: Context, eventId: String) {
        record(eventId)
    }

    /**
     * Kept as "eventId:label".
     */
    fun onEvent(context: Context, eventId: String, label: String) {
        record("$eventId:$label")
    }

    /**
     * Kept as "policy_grant:true" or "policy_grant:false".
     */
    fun submitPolicyGrant(context: Context, granted: Boolean) {
        record("policy_grant:$granted")
    }

    private fun record(event: String) {
        Log.i(TAG, "onEvent: $event")
        events.add(event)
    }
}
