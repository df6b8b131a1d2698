// Stand-in for the bundled coroutines flows: collector, flow, state flow, operators and channel flow, run at once.
package o7

import coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope

fun interface i_2 {
  fun emit(value: Any?, continuation: Continuation): Any?
}

fun interface h_2 {
  fun collect(collector: i_2, continuation: Continuation): Any?
}

// Emits the current value, then each pending one in turn, making it current.
class g0(var value: Any?) : h_2 {
  val pending = ArrayDeque<Any?>()

  override fun collect(collector: i_2, continuation: Continuation): Any? {
    collector.emit(value, continuation)
    while (pending.isNotEmpty()) {
      value = pending.removeFirst()
      collector.emit(value, continuation)
    }
    return Unit
  }
}

// Kind 0 runs block a, then collects flow b. Over flow a with test b, kind 3 passes values while the test
// holds (takeWhile) and kind 2 passes them once it fails (dropWhile).
class p_2(private val kind: Int, private val a: Any?, private val b: Any?) : h_2 {
  override fun collect(collector: i_2, continuation: Continuation): Any? {
    if (kind == 0) {
      (a as (Any?, Any?) -> Any?)(collector, continuation)
      return (b as h_2).collect(collector, continuation)
    }
    var holding = true
    return (a as h_2).collect({ value, k ->
      holding = holding && (b as (Any?, Any?) -> Any?)(value, k) == true
      if (holding == (kind == 3)) collector.emit(value, k) else Unit
    }, continuation)
  }
}

// Runs the action with the failure, or null, once the flow ends.
class n_2(private val flow: h_2, private val action: (Any?, Any?) -> Any?) : h_2 {
  override fun collect(collector: i_2, continuation: Continuation): Any? {
    try {
      flow.collect(collector, continuation)
    } catch (e: Throwable) {
      action(e, continuation)
      throw e
    }
    return action(null, continuation)
  }
}

class j0_2(val i: Throwable) : i_2 {
  override fun emit(value: Any?, continuation: Continuation): Any? = throw i
}

class d_2(val i: CoroutineContext, val j: Int, val k: BufferOverflow, val block: (Any?, Any?) -> Any?)

object h0_2 {
  fun e(collector: i_2, channel: ProducerScope, consume: Boolean, continuation: Continuation): Any? {
    while (channel.channel.queue.isNotEmpty()) {
      collector.emit(channel.channel.queue.removeFirst(), continuation)
    }
    if (consume) {
      channel.channel.closed = true
    }
    return Unit
  }
}
