package com.lanlanex.lanlanex_app

import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle

import app.handler.ChannelHandler

/**
 * The launcher activity. The UI engine draws its screens; the activity keeps the route of the
 * intent that opened it and serves the engine's method channels.
 */
class MainActivity : Activity() {
	var pendingRoute: String? = null
	var mediaPlayer: MediaPlayer? = null

	// The channel handlers by channel name; a handler's kind is its index here.
	val channels: Map<String, ChannelHandler> =
		listOf("lanlanex/calendar", "lanlanex/widget", "lanlanex/launch", "lanlanex/geofence", "lanlanex/sound", "lanlanex/shortcut")
			.withIndex().associate { (kind, name) -> name to ChannelHandler(this, kind) }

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

	fun releaseMediaPlayer() {
		mediaPlayer?.let {
			it.stop()
			it.release()
		}
		mediaPlayer = null
	}

	override fun onDestroy() {
		releaseMediaPlayer()
		super.onDestroy()
	}
}
