// Stand-in for the home-widget plugin's background service; its channel is the UI engine's side.
package es.antonborri.home_widget

import java.util.function.BiConsumer

class HomeWidgetBackgroundService(private val channel: BiConsumer<String, Any?>) {
    companion object {
        /** Hands queued background-callback arguments to the channel. */
        @JvmStatic fun invokeChannel(service: HomeWidgetBackgroundService, args: List<*>) = service.channel.accept("", args)
    }
}
