// Stand-in for the device's location service (a device): a registry of geofences that can fire a transition.
package com.google.android.gms.location

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import com.google.android.gms.common.api.internal.TaskApiCall

class GeofencingClient(private val context: Context) {
	/** Runs a built call against the registry. */
	fun doCall(kind: Int, call: TaskApiCall) {
		call.run.accept(this)
	}

	/** What the device does when it sees the transition: sends the geofence's PendingIntent. */
	fun fire(id: String, transition: Int) {
		val (geofence, intent) = registered.getValue(id)
		intent.send(context, 0, Intent().putExtra(EXTRA_IDS, arrayOf(geofence.id)).putExtra(EXTRA_TRANSITION, transition))
	}

	companion object {
		const val EXTRA_IDS = "geofence_ids"
		const val EXTRA_TRANSITION = "geofence_transition"

		/** The device's registered geofences: id -> geofence and the PendingIntent it fires. */
		@JvmField
		val registered = LinkedHashMap<String, Pair<Geofence, PendingIntent>>()
	}
}
