// Stand-in for the bundled coroutines flows: collector, flow, state flow, operators and channel flow, run at once.
package kotlinx.coroutines.flow

import coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope

fun interface FlowCollector {
  fun emit(value: Any?, continuation: Continuation): Any?
}

fun interface Flow {
  fun collect(collector: FlowCollector, continuation: Continuation): Any?
}

// Emits the current value, then each pending one in turn, making it current.
class StateFlowImpl(var value: Any?) : Flow {
  val pending = ArrayDeque<Any?>()

  override fun collect(collector: FlowCollector, continuation: Continuation): Any? {
    collector.emit(value, continuation)
    while (pending.isNotEmpty()) {
      value = pending.removeFirst()
      collector.emit(value, continuation)
    }
    return Unit
  }
}

// Kind 0 runs the action, then collects the upstream flow. Over the upstream flow with the predicate, kind 3
// passes values while the predicate holds (takeWhile) and kind 2 passes them once it fails (dropWhile).
class OperatorFlow(private val kind: Int, private val actionOrUpstream: Any?, private val upstreamOrPredicate: Any?) : Flow {
  override fun collect(collector: FlowCollector, continuation: Continuation): Any? {
    if (kind == 0) {
      (actionOrUpstream as (Any?, Any?) -> Any?)(collector, continuation)
      return (upstreamOrPredicate as Flow).collect(collector, continuation)
    }
    var holding = true
    return (actionOrUpstream as Flow).collect({ value, k ->
      holding = holding && (upstreamOrPredicate as (Any?, Any?) -> Any?)(value, k) == true
      if (holding == (kind == 3)) collector.emit(value, k) else Unit
    }, continuation)
  }
}

// Runs the action with the failure, or null, once the flow ends.
class OnCompletionFlow(private val flow: Flow, private val action: (Any?, Any?) -> Any?) : Flow {
  override fun collect(collector: FlowCollector, continuation: Continuation): Any? {
    try {
      flow.collect(collector, continuation)
    } catch (e: Throwable) {
      action(e, continuation)
      throw e
    }
    return action(null, continuation)
  }
}

class ThrowingCollector(val e: Throwable) : FlowCollector {
  override fun emit(value: Any?, continuation: Continuation): Any? = throw e
}

class ChannelFlowBuilder(val context: CoroutineContext, val capacity: Int, val onBufferOverflow: BufferOverflow, val block: (Any?, Any?) -> Any?)

object Flows {
  fun emitAll(collector: FlowCollector, channel: ProducerScope, consume: Boolean, continuation: Continuation): Any? {
    while (channel.channel.queue.isNotEmpty()) {
      collector.emit(channel.channel.queue.removeFirst(), continuation)
    }
    if (consume) {
      channel.channel.closed = true
    }
    return Unit
  }
}
