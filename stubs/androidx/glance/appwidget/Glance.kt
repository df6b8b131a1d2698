// Stand-in for the bundled app-widget framework (a renderer): its manager, widget, session and context element.
package q1

import android.appwidget.AppWidgetManager
import android.content.Context
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class c0_2(context: Context) {
  val b: AppWidgetManager = AppWidgetManager.getInstance(context)
}

fun interface c_2 {
  fun run(context: Context)
}

class j : AbstractCoroutineContextElement(Key) {
  companion object Key : CoroutineContext.Key<j>
}

// Records each redraw.
class GlanceAppWidget {
  val redrawn = mutableListOf<Int>()

  fun update(context: Context, widgetId: Int) {
    redrawn.add(widgetId)
  }
}
