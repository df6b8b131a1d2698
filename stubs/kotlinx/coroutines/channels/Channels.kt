// Stand-in for the bundled coroutines channels: an unbounded queue, open or closed, and a producer over it.
package n7

import coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineStart

enum class a_2 { SUSPEND }

open class k_2

class j(val a: Throwable?) : k_2()

class o_2(message: String) : IllegalStateException(message)

class e_2 {
  val q = ArrayDeque<Any?>()
  var closed = false
  var cause: Throwable? = null

  fun j(element: Any?): Any? {
    if (closed) {
      return n7.j(cause)
    }
    q.add(element)
    return Unit
  }
}

open class t(val ch: e_2)

class s_2(context: CoroutineContext, channel: e_2) : t(channel) {
  fun Y(start: CoroutineStart, receiver: Any?, block: (Any?, Any?) -> Any?) {
    block(receiver, object : Continuation {})
    ch.closed = true
  }
}
