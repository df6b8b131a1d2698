/*
 * Starts MainActivity from a widget tap under Robolectric and calls its method channel handlers
 * directly, as the UI engine would, to check launch routes, widget redraws, calendar reads,
 * geofences, sound playback and a chat shortcut. call looks a handler up in the activity's
 * channels map and captures the reply from the Result object, turning errors and unknown methods
 * into strings. The calendar test installs the nested Calendar content provider, and the geofence
 * test works against the static registry on GeofencingClient, which it clears first.
 */
package app.handler

import android.Manifest
import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutManager
import android.database.MatrixCursor
import android.net.Uri
import android.provider.CalendarContract
import android.widget.TextView
import com.google.android.gms.location.GeofencingClient
import com.lanlanex.lanlanex_app.LanlanexWidgetSmall
import com.lanlanex.lanlanex_app.MainActivity
import com.lanlanex.lanlanex_app.R
import io.flutter.plugin.common.*
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowContextImpl
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer

@RunWith(RobolectricTestRunner::class)
class ChannelHandlerTest {
	private val app: Application = RuntimeEnvironment.getApplication()
	/**
	 * The data URI is the launch route that the first consumeLaunchRoute call must return.
	 */
	private val tap = Intent(app, MainActivity::class.java).setData(Uri.parse("lanlanex://widget?surface=LanlanexWidgetLarge"))
	/**
	 * setup drives the activity through create, start and resume, so its channels exist before any
	 * call.
	 */
	private val controller: ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java, tap).setup()
	private val activity = controller.get()

	// Calls a method on a channel as the UI engine would and returns its reply.
	private fun call(channel: String, method: String, args: Map<String, Any?>? = null): Any? {
		var reply: Any? = null
		// getValue throws NoSuchElementException for an unknown channel name instead of returning
		// null.
		activity.channels.getValue(channel).onMethodCall(MethodCall(method, args), object : MethodChannel.Result {
			override fun success(result: Any?) { reply = result }
			override fun error(code: String?, message: String?, details: Any?) { reply = "error $code" }
			override fun notImplemented() { reply = "not implemented" }
		})
		// reply is read straight after onMethodCall, so only handlers that answer before returning
		// are seen here.
		return reply
	}

	@Test
	fun launchRouteIsConsumedOnceAndUnknownMethodsAreNotImplemented() {
		assertEquals("lanlanex://widget?surface=LanlanexWidgetLarge", call("lanlanex/launch", "consumeLaunchRoute"))
		// The route is cleared once read, so a second call gives null.
		assertNull(call("lanlanex/launch", "consumeLaunchRoute"))
		// A new intent replaces the pending route with the one it carries.
		controller.newIntent(Intent(tap).setData(Uri.parse("lanlanex://widget?surface=LanlanexWidgetSmall")))
		assertEquals("lanlanex://widget?surface=LanlanexWidgetSmall", call("lanlanex/launch", "consumeLaunchRoute"))
		for (channel in activity.channels.keys) {
			// The channel name is the failure message, so a failing assertion names the channel.
			assertEquals(channel, "not implemented", call(channel, "unknown"))
		}
	}

	@Test
	fun renderRedrawsPlacedWidgetsOrReportsTheFailure() {
		val widgets = shadowOf(AppWidgetManager.getInstance(app))
		// Two placed widgets, each of which must show the stored day after render.
		val ids = widgets.createWidgets(LanlanexWidgetSmall::class.java, R.layout.lanlanex_widget_small, 2)
		// render reads the day from the same preferences file the widgets use.
		app.getSharedPreferences("HomeWidgetPreferences", 0).edit().putString("widget.dow", "جمعه").commit()
		assertEquals(true, call("lanlanex/widget", "render"))
		for (id in ids) {
			assertEquals("جمعه", widgets.getViewFor(id).findViewById<TextView>(R.id.sw_dow)!!.text.toString())
		}
		// Removing the app widget system service makes render fail and reply with RENDER_FAILED.
		Shadow.extract<ShadowContextImpl>(app.baseContext).removeSystemService(Context.APPWIDGET_SERVICE)
		assertEquals("error RENDER_FAILED", call("lanlanex/widget", "render"))
	}

	/**
	 * Answers queries under the calendar authority from fixed rows: the calendars path gives one
	 * calendar, and any other path is read as an instances query whose last two segments are the
	 * begin and end bounds.
	 */
	class Calendar : ContentProvider() {
		override fun onCreate() = true
		override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?) =
			MatrixCursor(projection).apply {
				if (uri.pathSegments[0] == "calendars") {
					addRow(arrayOf(3L, "Work", "work", "me@x", "me@x"))
				} else {
					// Row values are positional, so they only line up with the columns if the
					// handler requests its projection in this order.
					val rows = listOf(arrayOf(7L, 3L, null, 2000L, 2500L, 1, null, null), arrayOf(6L, 3L, "Standup", 1000L, 1100L, 0, "FREQ=DAILY", "UTC"))
					val (begin, end) = uri.pathSegments.takeLast(2).map { it.toLong() }
					// Keeps rows whose begin lies within the bounds, inclusive, and sorts by begin
					// only for "begin ASC"; otherwise event 7 would come first and the order check
					// would fail.
					rows.filter { it[3] as Long in begin..end }.sortedBy { if (sortOrder == "begin ASC") it[3] as Long else 0L }.forEach { addRow(it) }
				}
			}
		override fun getType(uri: Uri) = null
		override fun insert(uri: Uri, values: ContentValues?) = null
		override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
		override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
	}

	@Test
	fun calendarListsCalendarsAndInstancesInBeginOrder() {
		Robolectric.setupContentProvider(Calendar::class.java, CalendarContract.AUTHORITY)
		assertEquals(listOf(mapOf("id" to 3L, "displayName" to "Work", "name" to "work", "accountName" to "me@x", "ownerAccount" to "me@x")), call("lanlanex/calendar", "listCalendars"))
		// startMs is sent as an Int and endMs as a Long, so the handler must accept either number
		// type.
		val events = call("lanlanex/calendar", "listEvents", mapOf("startMs" to 0, "endMs" to 3000L)) as List<*>
		// Sorted by begin, event 6 at 1000 comes before event 7 at 2000.
		assertEquals(mapOf("eventId" to 6L, "calendarId" to 3L, "title" to "Standup", "beginMs" to 1000L, "endMs" to 1100L, "allDay" to false, "rrule" to "FREQ=DAILY", "timeZone" to "UTC"), events[0])
		// The null title becomes empty, all-day 1 becomes true, and the null time zone falls back
		// to the device default.
		assertEquals(mapOf("eventId" to 7L, "calendarId" to 3L, "title" to "", "beginMs" to 2000L, "endMs" to 2500L, "allDay" to true, "rrule" to null, "timeZone" to TimeZone.getDefault().id), events[1])
		// With bounds 1500 to 3000 only event 7, beginning at 2000, remains.
		assertEquals(1, (call("lanlanex/calendar", "listEvents", mapOf("startMs" to 1500, "endMs" to 3000)) as List<*>).size)
	}

	@Test
	fun geofencesAreStoredRegisteredRemovedAndNotify() {
		GeofencingClient.registered.clear()
		val gate = mapOf("id" to "gate", "lat" to 35.7, "lng" to 51.4, "title" to "Gate", "body" to "Buy bread")
		// Without location permission add returns false and nothing is stored.
		assertEquals(false, call("lanlanex/geofence", "add", gate))
		assertEquals(emptyList<String>(), GeofenceHelper.storedIds(app))
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
		// Fine location alone does not count as background permission.
		assertEquals(false, call("lanlanex/geofence", "hasBackgroundPermission"))
		assertEquals(true, call("lanlanex/geofence", "add", gate))
		// lat and lng given as Ints must be accepted, and radius 80 becomes the float 80f checked
		// below.
		assertEquals(true, call("lanlanex/geofence", "add", mapOf("id" to "gym", "lat" to 1, "lng" to 2, "radius" to 80)))
		assertEquals(listOf("gate", "gym"), GeofenceHelper.storedIds(app))
		assertEquals(80f, GeofencingClient.registered.getValue("gym").first.radius)

		// Transition 1 on gate; idling the main looper lets the notification built from the stored
		// title and body be posted.
		GeofenceHelper.geofencingClient(app).fire("gate", 1)
		ShadowLooper.idleMainLooper()
		val notification = shadowOf(app.getSystemService(android.app.NotificationManager::class.java)).allNotifications.single()
		assertEquals("Gate", shadowOf(notification).contentTitle)
		assertEquals("Buy bread", shadowOf(notification).contentText)

		assertEquals(true, call("lanlanex/geofence", "remove", mapOf("id" to "gym")))
		assertEquals(listOf("gate"), GeofenceHelper.storedIds(app))
		// Removing gym drops it from both storage and the registry.
		assertEquals(setOf("gate"), GeofencingClient.registered.keys)
		GeofencingClient.registered.clear()
		// The registry was just emptied, so reregisterAll must rebuild the registrations from
		// storage alone.
		assertEquals(true, call("lanlanex/geofence", "reregisterAll"))
		assertEquals(35.7, GeofencingClient.registered.getValue("gate").first.lat, 0.0)
		assertEquals(true, call("lanlanex/geofence", "removeAll"))
		assertTrue(GeofencingClient.registered.isEmpty() && GeofenceHelper.storedIds(app).isEmpty())
		// removeAll also deletes the stored per-id title.
		assertNull(app.getSharedPreferences("lanlanex_geofences", 0).getString("gf_gate_title", null))
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
		assertEquals(true, call("lanlanex/geofence", "hasBackgroundPermission"))
	}

	@Test
	fun soundPlaysARawResourceAndReleasesThePlayer() {
		// Every media source reports a 500 ms duration with no preparation delay, so playback can
		// start at once.
		ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(500, 0) }
		assertEquals(true, call("lanlanex/sound", "play", mapOf("name" to "reminder_chime")))
		val player = activity.mediaPlayer!!
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).state)
		// A name with no raw resource fails, and the earlier player ends in END with mediaPlayer
		// cleared.
		assertEquals(false, call("lanlanex/sound", "play", mapOf("name" to "missing")))
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).state)
		assertNull(activity.mediaPlayer)
		assertEquals(true, call("lanlanex/sound", "play", mapOf("name" to "reminder_chime")))
		// stop also releases the player and clears the field.
		assertEquals(true, call("lanlanex/sound", "stop"))
		assertNull(activity.mediaPlayer)
		// A blank name fails without creating a player.
		assertEquals(false, call("lanlanex/sound", "play", mapOf("name" to " ")))
	}

	@Test
	fun chatShortcutIsPublished() {
		assertEquals(true, call("lanlanex/shortcut", "ensureChatShortcut"))
		// single() also asserts that exactly one dynamic shortcut is published.
		val shortcut = app.getSystemService(ShortcutManager::class.java)!!.dynamicShortcuts.single()
		assertEquals("lanlanex_chat_convo", shortcut.id)
		assertEquals("سیمرغ", shortcut.shortLabel)
		assertEquals("گفتگوی سیمرغ", shortcut.longLabel)
		assertEquals(MainActivity::class.java.name, shortcut.intent!!.component!!.className)
		assertEquals(setOf("com.lanlanex.category.TEXT_SHARE_TARGET"), shortcut.categories)
		assertEquals("lanlanex", shortcut.persons!!.single().key)
		assertTrue(shortcut.isLongLived)
	}
}
