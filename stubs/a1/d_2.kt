// Stand-in for the location service's remote call that adds a request's geofences for a PendingIntent.
package a1

import android.app.PendingIntent

import java.util.function.Consumer

import p4.GeofencingClient

class d_2(val type: Int, private val request: p4.b_2, private val intent: PendingIntent) : Consumer<GeofencingClient> {
	override fun accept(client: GeofencingClient) {
		request.geofences.forEach { GeofencingClient.registered[it.id] = it to intent }
	}
}
