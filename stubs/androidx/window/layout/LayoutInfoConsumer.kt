// Stand-in for the bundled layout listener that forwards each layout info into a producer.
package s5

import java.util.function.Consumer
import kotlinx.coroutines.channels.ProducerScope

class q_2(kind: Int, private val producer: ProducerScope) : Consumer<Any?> {
  override fun accept(info: Any?) {
    producer.channel.trySend(info)
  }
}
