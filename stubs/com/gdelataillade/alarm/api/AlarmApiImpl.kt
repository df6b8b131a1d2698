// Stand-in for the alarm plugin's API: delivers an alarm's intent; its completion callbacks need nothing done.
package com.gdelataillade.alarm.api

import android.content.Context
import android.content.Intent

class AlarmApiImpl(private val context: Context) {
    companion object {
        /** Delivers the alarm's intent now, as a broadcast. */
        @JvmStatic fun sendAlarmBroadcast(api: AlarmApiImpl, intent: Intent) = api.context.sendBroadcast(intent)
        @JvmStatic fun e(outcome: Result<*>?): Any = Unit
        @JvmStatic fun a(outcome: Result<*>?): Any = Unit
        @JvmStatic fun c(outcome: Result<*>?): Any = Unit
    }
}
