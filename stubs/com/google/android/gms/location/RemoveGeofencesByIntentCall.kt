// Stand-in for the location service's remote call that removes every geofence of a PendingIntent.
package com.google.android.gms.location

import android.app.PendingIntent

import java.util.function.Consumer

class RemoveGeofencesByIntentCall(val type: Int, private val intent: PendingIntent) : Consumer<GeofencingClient> {
	override fun accept(client: GeofencingClient) {
		GeofencingClient.registered.values.removeIf { it.second == intent }
	}
}
