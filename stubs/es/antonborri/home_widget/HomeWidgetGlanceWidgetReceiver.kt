// Stand-in for the bundled home-widget receiver, handed in by the library's caller with its widget.
package es.antonborri.home_widget

import androidx.glance.appwidget.GlanceAppWidget

abstract class HomeWidgetGlanceWidgetReceiver {
  abstract val glanceAppWidget: GlanceAppWidget
}
