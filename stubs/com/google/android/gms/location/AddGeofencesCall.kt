// Stand-in for the location service's remote call that adds a request's geofences for a PendingIntent.
package com.google.android.gms.location

import android.app.PendingIntent

import java.util.function.Consumer

class AddGeofencesCall(val type: Int, private val request: GeofencingRequest, private val intent: PendingIntent) : Consumer<GeofencingClient> {
	override fun accept(client: GeofencingClient) {
		request.geofences.forEach { GeofencingClient.registered[it.id] = it to intent }
	}
}
