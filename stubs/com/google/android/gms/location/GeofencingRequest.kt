// Stand-in for the location library's geofencing request.
package com.google.android.gms.location

class GeofencingRequest(val geofences: List<Geofence>, val initialTrigger: Int, val tag: String?)
