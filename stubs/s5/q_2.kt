// Stand-in for the bundled layout listener that forwards each layout info into a producer.
package s5

import java.util.function.Consumer

class q_2(kind: Int, private val producer: n7.t) : Consumer<Any?> {
  override fun accept(info: Any?) {
    producer.ch.j(info)
  }
}
