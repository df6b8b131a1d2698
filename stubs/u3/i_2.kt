// Stand-in for the location service's remote call that removes geofences by request id.
package u3

import java.util.function.Consumer

import p4.GeofencingClient

class i_2(val type: Int, private val requestIds: List<String>) : Consumer<GeofencingClient> {
	override fun accept(client: GeofencingClient) {
		requestIds.forEach { GeofencingClient.registered.remove(it) }
	}
}
