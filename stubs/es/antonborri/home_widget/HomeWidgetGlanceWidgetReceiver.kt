// Stand-in for the bundled home-widget receiver, handed in by the library's caller with its widget.
package unnamed

abstract class HomeWidgetGlanceWidgetReceiver {
  abstract val glanceAppWidget: q1.GlanceAppWidget
}
