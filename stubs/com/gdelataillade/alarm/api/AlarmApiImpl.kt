// Stand-in for the alarm plugin's API: delivers an alarm's intent; its completion callbacks need nothing done.
package com.gdelataillade.alarm.api

import android.content.Context
import android.content.Intent
import core.Outcome
import core.UnitValue

class AlarmApiImpl(private val context: Context) {
    companion object {
        /** Delivers the alarm's intent now, as a broadcast. */
        @JvmStatic fun sendAlarmBroadcast(api: AlarmApiImpl, intent: Intent) = api.context.sendBroadcast(intent)
        @JvmStatic fun e(outcome: Outcome): Any = UnitValue
        @JvmStatic fun a(outcome: Outcome): Any = UnitValue
        @JvmStatic fun c(outcome: Outcome): Any = UnitValue
    }
}
