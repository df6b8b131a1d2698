/*
 * Handles the broadcast that GeofenceHelper.pendingIntent targets; for each id in the intent it
 * posts a notification on the geofence_reminders channel.
 */
package app.handler

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.google.android.gms.location.GeofencingClient

import com.lanlanex.lanlanex_app.R

/** Turns a geofence transition into a notification with the reminder's stored title and body. */
class GeofenceReceiver : BroadcastReceiver() {
	override fun onReceive(context: Context, intent: Intent) {
		// Without the ids extra, the receiver returns before touching preferences or
		// notifications.
		val ids = intent.getStringArrayExtra(GeofencingClient.EXTRA_IDS) ?: return
		val prefs = context.getSharedPreferences("lanlanex_geofences", Context.MODE_PRIVATE)
		val manager = context.getSystemService(NotificationManager::class.java)!!
		manager.createNotificationChannel(NotificationChannel("geofence_reminders", "Reminders", NotificationManager.IMPORTANCE_HIGH))
		for (id in ids) {
			val notification = Notification.Builder(context, "geofence_reminders")
				.setSmallIcon(R.mipmap.ic_launcher)
				.setContentTitle(prefs.getString("gf_${id}_title", ""))
				.setContentText(prefs.getString("gf_${id}_body", ""))
				.setAutoCancel(true)
				.build()
			// The id's hashCode is the notification id, so a repeat transition for one reminder
			// replaces its earlier notification; a missing title or body shows as empty.
			manager.notify(id.hashCode(), notification)
		}
	}
}
