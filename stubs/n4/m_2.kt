// Stand-in for the location library's geofence.
package n4

class m_2(val id: String, val lat: Double, val lng: Double, val radius: Float, val transitions: Int, val expiry: Long)
