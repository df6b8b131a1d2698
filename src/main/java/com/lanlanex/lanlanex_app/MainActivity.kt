package com.lanlanex.lanlanex_app

import android.app.Activity
import android.content.Intent
import android.os.Bundle

/**
 * The launcher activity. The UI engine draws its screens; the activity keeps the route of the
 * intent that opened it, for the UI to consume.
 */
class MainActivity : Activity() {
	var pendingRoute: String? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		pendingRoute = intent?.dataString
	}

	// A widget tap on a running app arrives here (NEW_TASK and CLEAR_TOP).
	override fun onNewIntent(intent: Intent) {
		super.onNewIntent(intent)
		setIntent(intent)
		pendingRoute = intent.dataString
	}
}
