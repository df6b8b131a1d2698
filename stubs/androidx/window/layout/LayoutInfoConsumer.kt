// Stand-in for the bundled layout listener that forwards each layout info into a producer.
package androidx.window.layout

import java.util.function.Consumer
import kotlinx.coroutines.channels.ProducerScope

class LayoutInfoConsumer(kind: Int, private val producer: ProducerScope) : Consumer<Any?> {
  override fun accept(info: Any?) {
    producer.channel.trySend(info)
  }
}
