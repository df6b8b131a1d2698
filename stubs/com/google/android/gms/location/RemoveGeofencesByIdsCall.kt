// Stand-in for the location service's remote call that removes geofences by request id.
package com.google.android.gms.location

import java.util.function.Consumer

class RemoveGeofencesByIdsCall(val type: Int, private val requestIds: List<String>) : Consumer<GeofencingClient> {
	override fun accept(client: GeofencingClient) {
		requestIds.forEach { GeofencingClient.registered.remove(it) }
	}
}
