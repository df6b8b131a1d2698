// Stand-in for the location service's remote call that removes every geofence of a PendingIntent.
package t5

import android.app.PendingIntent

import java.util.function.Consumer

import p4.GeofencingClient

class i_2(val type: Int, private val intent: PendingIntent) : Consumer<GeofencingClient> {
	override fun accept(client: GeofencingClient) {
		GeofencingClient.registered.values.removeIf { it.second == intent }
	}
}
