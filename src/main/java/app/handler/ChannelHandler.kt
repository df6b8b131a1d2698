/*
 * Answers Flutter method-channel calls for one of several native features, chosen by the kind
 * passed to the constructor: calendar queries, rendering, a pending launch route, geofences,
 * raw-resource audio playback, and a chat shortcut. Each handler instance serves a single kind,
 * and each call is answered exactly once, with success, error or notImplemented. Geofence ids and
 * parameters are saved in private SharedPreferences and registered with the Play services
 * geofencing client, so add, remove and removeAll must keep both in step. Audio state lives in the
 * activity's mediaPlayer field, which play and stop release through the activity.
 */
package app.handler

import android.Manifest
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.provider.CalendarContract
import android.text.TextUtils

import androidx.collection.ArraySet
import androidx.core.app.Person
import androidx.core.content.ContextCompat
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat

import com.google.android.gms.common.api.internal.TaskApiCall
import com.google.android.gms.location.AddGeofencesCall
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.RemoveGeofencesByIdsCall
import com.google.android.gms.location.RemoveGeofencesByIntentCall

import com.lanlanex.lanlanex_app.MainActivity
import com.lanlanex.lanlanex_app.R

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.util.TimeZone

/**
 * The kind fixes which method names are served: 0 calendar, 1 render, 2 launch route, 3 geofences,
 * 4 audio, and any other value the chat shortcut. A method name outside the chosen group falls
 * through to notImplemented.
 */
class ChannelHandler(val activity: MainActivity, val kind: Int) : MethodChannel.MethodCallHandler {

	override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
		when (kind) {
			0 -> {
				when (call.method) {
					"listCalendars" -> {
						// A null cursor, for example when the provider is unavailable, yields an
						// empty list rather than an error.
						val out = ArrayList<Map<String, Any?>>()
						val proj = arrayOf(CalendarContract.Calendars._ID, CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CalendarContract.Calendars.NAME, CalendarContract.Calendars.ACCOUNT_NAME, CalendarContract.Calendars.OWNER_ACCOUNT)
						val cursor = activity.contentResolver.query(CalendarContract.Calendars.CONTENT_URI, proj, null, null, null)
						cursor?.use {
							while (it.moveToNext()) {
								// The column indices read here follow the order of the projection
								// array, so reordering one requires reordering the other.
								out.add(
									mapOf(
										"id" to it.getLong(0),
										"displayName" to it.getString(1),
										"name" to it.getString(2),
										"accountName" to it.getString(3),
										"ownerAccount" to it.getString(4),
									),
								)
							}
						}
						result.success(out)
						return
					}

					"listEvents" -> {
						// Missing bounds default to 0, so a call with no arguments queries the
						// empty window 0..0 and returns no instances.
						val startMs = (call.argument<Number>("startMs"))?.toLong() ?: 0L
						val endMs = (call.argument<Number>("endMs"))?.toLong() ?: 0L
						val out = ArrayList<Map<String, Any?>>()
						val builder = CalendarContract.Instances.CONTENT_URI.buildUpon()
						// The Instances URI requires begin and end as path segments in epoch
						// milliseconds, begin first. For example, 1000 and 5000 produce a URI
						// ending in /1000/5000.
						ContentUris.appendId(builder, startMs)
						ContentUris.appendId(builder, endMs)
						val uri: Uri = builder.build()
						val proj = arrayOf(CalendarContract.Instances.EVENT_ID, CalendarContract.Instances.CALENDAR_ID, CalendarContract.Instances.TITLE, CalendarContract.Instances.BEGIN, CalendarContract.Instances.END, CalendarContract.Instances.ALL_DAY, CalendarContract.Instances.RRULE, CalendarContract.Instances.EVENT_TIMEZONE)
						val cursor = activity.contentResolver.query(uri, proj, null, null, "${CalendarContract.Instances.BEGIN} ASC")
						cursor?.use {
							while (it.moveToNext()) {
								// Instances expands recurring events, so one event id can appear
								// once per occurrence. A null title becomes an empty string,
								// ALL_DAY 1 maps to true, and a null zone falls back to the device
								// default.
								out.add(
									mapOf(
										"eventId" to it.getLong(0),
										"calendarId" to it.getLong(1),
										"title" to (it.getString(2) ?: ""),
										"beginMs" to it.getLong(3),
										"endMs" to it.getLong(4),
										"allDay" to (it.getInt(5) == 1),
										"rrule" to it.getString(6),
										"timeZone" to (it.getString(7) ?: TimeZone.getDefault().id),
									),
								)
							}
						}
						result.success(out)
						return
					}
				}
				result.notImplemented()
				return
			}

			1 -> {
				if (call.method == "render") {
					// Any Throwable from rendering is reported as RENDER_FAILED with its message
					// instead of crashing the channel.
					return try {
						GeofenceHelper.render(activity.applicationContext, call)
						result.success(true)
					} catch (t: Throwable) {
						result.error("RENDER_FAILED", t.message, null)
					}
				}
				result.notImplemented()
				return
			}

			2 -> {
				when (call.method) {
					"consumeLaunchRoute" -> {
						// The route is read and then cleared, so it is delivered once and a second
						// call returns null until the activity sets a new one.
						val route = activity.pendingRoute
						activity.pendingRoute = null
						result.success(route)
						return
					}
				}
				result.notImplemented()
				return
			}

			3 -> {
				when (call.method) {
					"hasBackgroundPermission" -> {
						val ctx = activity.applicationContext
						val hasFine = ContextCompat.checkSelfPermission(
							ctx,
							Manifest.permission.ACCESS_FINE_LOCATION,
						) == PackageManager.PERMISSION_GRANTED
						// Background location is a separate permission only from Android 10 (Q).
						// Below that it counts as granted, so fine location alone decides the
						// result.
						val bgOk = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
							ContextCompat.checkSelfPermission(
								ctx,
								Manifest.permission.ACCESS_BACKGROUND_LOCATION,
							) == PackageManager.PERMISSION_GRANTED
						} else {
							true
						}
						result.success(hasFine && bgOk)
						return
					}

					"reregisterAll" -> {
						GeofenceHelper.reregisterAll(activity.applicationContext)
						result.success(true)
						return
					}

					"remove" -> {
						val appContext = activity.applicationContext
						val id = call.argument<String>("id") ?: ""
						val app = appContext.applicationContext
						// Errors from the client are swallowed so the stored entry is still
						// removed and the call always reports true.
						try {
							val client = GeofenceHelper.geofencingClient(app)
							val requestIds = listOf(id)
							val apiCall = TaskApiCall.builder()
							apiCall.run = RemoveGeofencesByIdsCall(23, requestIds)
							apiCall.methodKey = 2425
							client.doCall(1, apiCall.build())
						} catch (_: Exception) {
						}
						GeofenceHelper.removeId(app, id)
						result.success(true)
						return
					}

					"add" -> {
						val appContext = activity.applicationContext
						val id = call.argument<String>("id") ?: ""
						val lat = call.argument<Number>("lat")?.toDouble() ?: 0.0
						val lng = call.argument<Number>("lng")?.toDouble() ?: 0.0
						// Missing arguments fall back to 0,0 coordinates, a 150 m radius and
						// transition 1. The transition value is passed unchanged to
						// transitionTypes as geofence transition flags.
						val radius = call.argument<Number>("radius")?.toFloat() ?: 150f
						val transition = call.argument<Number>("transition")?.toInt() ?: 1
						val title = call.argument<String>("title") ?: ""
						val body = call.argument<String>("body") ?: ""
						var ok = false
						// When canAdd fails, nothing is stored or registered and the result is
						// false.
						if (GeofenceHelper.canAdd(appContext)) {
							val app = appContext.applicationContext
							val prefs = app.getSharedPreferences("lanlanex_geofences", Context.MODE_PRIVATE)
							val ids = GeofenceHelper.storedIds(app).toMutableSet()
							ids.add(id)
							// Parameters are saved before registration, so the entry persists even
							// if registration throws. Coordinates are stored as strings because
							// SharedPreferences has no double type.
							prefs.edit().putString("ids", ids.joinToString(",")).putString("gf_${id}_lat", lat.toString()).putString("gf_${id}_lng", lng.toString()).putFloat("gf_${id}_radius", radius).putInt("gf_${id}_trans", transition).putString("gf_${id}_title", title).putString("gf_${id}_body", body).apply()
							try {
								val geofenceBuilder = Geofence.Builder()
								geofenceBuilder.requestId = id
								geofenceBuilder.setCircularRegion(lat, lng, radius)
								// Never expires
								geofenceBuilder.expirationDuration = -1L
								geofenceBuilder.transitionTypes = transition
								val geofence: Geofence = geofenceBuilder.build()
								val geofences = ArrayList<Geofence>()
								geofences.add(geofence)
								require(!geofences.isEmpty()) { "No geofence has been added to this request." }
								val request = GeofencingRequest(ArrayList(geofences), 0, null)
								val client = GeofenceHelper.geofencingClient(app)
								val intent = GeofenceHelper.pendingIntent(app)
								val apiCall = TaskApiCall.builder()
								apiCall.run = AddGeofencesCall(26, request, intent)
								apiCall.methodKey = 2424
								client.doCall(1, apiCall.build())
								// ok becomes true only when the client call returned without
								// throwing.
								ok = true
							} catch (_: Exception) {
							}
						}
						result.success(ok)
						return
					}

					"removeAll" -> {
						val appContext = activity.applicationContext
						val app = appContext.applicationContext
						// Removing by the shared pending intent clears every geofence registered
						// through it. Failures are ignored so the local cleanup below always runs.
						try {
							val client = GeofenceHelper.geofencingClient(app)
							val pi = GeofenceHelper.pendingIntent(app)
							val apiCall = TaskApiCall.builder()
							apiCall.run = RemoveGeofencesByIntentCall(22, pi)
							apiCall.methodKey = 2425
							client.doCall(1, apiCall.build())
						} catch (_: Exception) {
						}
						val prefs = app.getSharedPreferences("lanlanex_geofences", Context.MODE_PRIVATE)
						// Each stored id is removed one by one, then the id list key is deleted so
						// the stored state is empty even if removeId leaves it.
						for (id in GeofenceHelper.storedIds(app)) {
							GeofenceHelper.removeId(app, id)
						}
						prefs.edit().remove("ids").apply()
						result.success(true)
						return
					}
				}
				result.notImplemented()
				return
			}

			4 -> {
				when (call.method) {
					"play" -> {
						val resourceName = call.argument<String>("name") ?: ""
						var started = false
						// Any earlier player is released first, so at most one sound plays and
						// every play request restarts playback.
						activity.releaseMediaPlayer()
						if (!resourceName.isBlank()) {
							// Look up the raw resource by its name
							val resourceId = activity.resources.getIdentifier(resourceName, "raw", activity.packageName)
							// getIdentifier returns 0 for an unknown name, in which case the
							// result is false.
							if (resourceId != 0) {
								try {
									val player = MediaPlayer.create(activity, resourceId)
									// MediaPlayer.create returns null when the resource cannot be
									// prepared, which also yields false.
									if (player != null) {
										player.setAudioAttributes(
											AudioAttributes
												.Builder()
												.setUsage(AudioAttributes.USAGE_MEDIA)
												.setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
												.build(),
										)
										// The player releases itself through the activity when
										// playback ends, so stop and natural completion share one
										// cleanup path.
										player.setOnCompletionListener { activity.releaseMediaPlayer() }
										activity.mediaPlayer = player
										player.start()
										started = true
									}
								} catch (_: Exception) {
									started = false
								}
							}
						}
						result.success(started)
						return
					}

					"stop" -> {
						activity.releaseMediaPlayer()
						result.success(true)
						return
					}
				}
				result.notImplemented()
				return
			}

			else -> {
				when (call.method) {
					"ensureChatShortcut" -> {
						// Pushing a shortcut with the same id updates the existing one rather than
						// adding a duplicate.
						val id = call.argument<String>("id") ?: "lanlanex_chat_convo"
						var ok = false
						try {
							val icon = IconCompat.createWithResource(activity, R.mipmap.ic_launcher)
							// The person marks the shortcut as a conversation with a single
							// important, non-bot participant, identified by a fixed key.
							val person = Person()
							person.name = "سیمرغ"
							person.icon = icon
							person.uri = null
							person.key = "lanlanex"
							person.isBot = false
							person.isImportant = true
							val persons = arrayOf(person)
							val intent = Intent(
								Intent.ACTION_VIEW,
							).setClass(activity, MainActivity::class.java).setPackage(activity.packageName)
							val shortcut = ShortcutInfoCompat()
							shortcut.context = activity
							shortcut.id = id
							shortcut.label = "سیمرغ"
							shortcut.longLabel = "گفتگوی سیمرغ"
							// A long-lived shortcut is kept by the system after being removed from
							// the dynamic list, so it can back conversation features.
							shortcut.isLongLived = true
							shortcut.persons = persons
							shortcut.icon = IconCompat.createWithResource(activity, R.mipmap.ic_launcher)
							shortcut.intents = arrayOf(intent)
							val categories = ArraySet<String>(0)
							categories.addAll(setOf("com.lanlanex.category.TEXT_SHARE_TARGET"))
							shortcut.categories = categories
							// These checks enforce a non-empty label and at least one intent
							// before publishing. A failure is caught below and reported as false.
							if (TextUtils.isEmpty(shortcut.label)) {
								throw IllegalArgumentException("Shortcut must have a non-empty label")
							}
							val intents = shortcut.intents
							if (intents == null || intents.isEmpty()) {
								throw IllegalArgumentException("Shortcut must have an intent")
							}
							ShortcutManagerCompat.pushDynamicShortcut(activity, shortcut)
							ok = true
						} catch (_: Exception) {
						}
						result.success(ok)
						return
					}
				}
				result.notImplemented()
				return
			}
		}
	}
}
