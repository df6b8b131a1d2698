// Stand-in for the bundled app-widget framework (a renderer): its manager, widget, session and context element.
package androidx.glance.appwidget

import android.appwidget.AppWidgetManager
import android.content.Context
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class GlanceAppWidgetManager(context: Context) {
  val appWidgetManager: AppWidgetManager = AppWidgetManager.getInstance(context)
}

fun interface GlanceSession {
  fun run(context: Context)
}

class GlanceSessionContext : AbstractCoroutineContextElement(Key) {
  companion object Key : CoroutineContext.Key<GlanceSessionContext>
}

// Records each redraw.
class GlanceAppWidget {
  val redrawn = mutableListOf<Int>()

  fun update(context: Context, widgetId: Int) {
    redrawn.add(widgetId)
  }
}
