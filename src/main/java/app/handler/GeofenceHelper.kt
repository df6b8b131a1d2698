/*
 * Keeps geofence reminders in one private preferences file and registers them with the location
 * service, and also triggers a widget redraw. The comma-joined ids string is the index: storedIds
 * reads it, removeId edits it along with the per-id fields, and reregisterAll walks it to rebuild
 * each Geofence for the shared pendingIntent.
 */
package app.handler

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

import androidx.core.content.ContextCompat

import com.google.android.gms.common.api.internal.TaskApiCall
import com.google.android.gms.location.AddGeofencesCall
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest

import com.lanlanex.lanlanex_app.LanlanexWidgetRenderer

import io.flutter.plugin.common.MethodCall

/**
 * Widget refresh and the geofence reminders' storage: prefs "lanlanex_geofences" holds the comma-joined
 * "ids" and each id's gf_<id>_* fields.
 */
object GeofenceHelper {
	private const val PREFS = "lanlanex_geofences"

	// Rebuilds every placed widget of each size from the current preferences.
	fun render(context: Context, call: MethodCall) {
		LanlanexWidgetRenderer.INSTANCE.updateAll(context)
	}

	/**
	 * A missing ids key gives "", which splits to one empty piece that the filter drops, so the
	 * result is empty; "a,,b" yields a and b.
	 */
	fun storedIds(context: Context): List<String> =
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("ids", "")!!.split(",").filter { it.isNotEmpty() }

	fun removeId(context: Context, id: String) {
		val editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
		for (field in arrayOf("lat", "lng", "radius", "trans", "title", "body")) {
			editor.remove("gf_${id}_$field")
		}
		// List minus removes only the first match, so "a,b,a" less a becomes "b,a"; the field
		// removals and the new ids string go out in one apply.
		editor.putString("ids", (storedIds(context) - id).joinToString(",")).apply()
	}

	fun canAdd(context: Context): Boolean =
		ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

	fun geofencingClient(context: Context) = GeofencingClient(context)

	/**
	 * Request code 0 and the same receiver intent give one shared PendingIntent, updated in place
	 * on each call.
	 */
	fun pendingIntent(context: Context): PendingIntent =
		PendingIntent.getBroadcast(context, 0, Intent(context, GeofenceReceiver::class.java), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)

	// Registers every stored geofence again, as "add" built it, e.g. after a reboot.
	fun reregisterAll(context: Context) {
		val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
		val geofences = storedIds(context).map { id ->
			val geofenceBuilder = Geofence.Builder()
			geofenceBuilder.requestId = id
			geofenceBuilder.setCircularRegion(prefs.getString("gf_${id}_lat", null)!!.toDouble(), prefs.getString("gf_${id}_lng", null)!!.toDouble(), prefs.getFloat("gf_${id}_radius", 150f))
			// -1 means the geofence never expires.
			geofenceBuilder.expirationDuration = -1L
			geofenceBuilder.transitionTypes = prefs.getInt("gf_${id}_trans", 1)
			geofenceBuilder.build()
		}
		if (geofences.isEmpty()) {
			return
		}
		val apiCall = TaskApiCall.builder()
		apiCall.run = AddGeofencesCall(26, GeofencingRequest(ArrayList(geofences), 0, null), pendingIntent(context))
		apiCall.methodKey = 2424
		geofencingClient(context).doCall(1, apiCall.build())
	}
}
