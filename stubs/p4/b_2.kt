// Stand-in for the location library's geofencing request.
package p4

import n4.m_2

class b_2(val geofences: List<m_2>, val initialTrigger: Int, val tag: String?)
