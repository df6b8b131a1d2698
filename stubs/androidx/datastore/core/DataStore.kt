// Stand-in for the bundled DataStore: its states, in-memory cache, write actor and the blocks over them.
package e1

import android.content.Context
import coroutines.Continuation
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Builders
import kotlinx.coroutines.CompletableDeferredImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferedChannel
import kotlinx.coroutines.flow.ChannelFlowBuilder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlowImpl

abstract class b1_2

class c_2(val b: Any?) : b1_2()

object c1_2 : b1_2()

class t0_2(val b: Throwable) : b1_2()

class r0_2 : b1_2()

class StateCache(start: b1_2) {
  val j_2 = StateFlowImpl(start)

  fun k(): b1_2 = j_2.value as b1_2
}

class WriteActor(val cache: StateCache, val i: CoroutineScope) {
  val k = BufferedChannel()
  val l = b4.b_2()
}

class h0_2(val c: CoroutineScope, start: b1_2) {
  val h = StateCache(start)
  val l = WriteActor(h, c)
}

class s0_2(val transform: (Any?, Any?) -> Any?, val ack: CompletableDeferredImpl, state: b1_2, context: CoroutineContext)

// Kind 2 reads the current state. Kind 0 is the onStart step, with no collector count to keep here.
class n_2(private val store: h0_2, completion: Continuation?, private val kind: Int) : (Any?, Any?) -> Any? {
  override fun invoke(receiver: Any?, continuation: Any?): Any? = if (kind == 2) store.h.k() else Unit
}

class o_2(arity: Int, completion: Continuation?, kind: Int) : (Any?, Any?) -> Any? {
  override fun invoke(state: Any?, continuation: Any?): Any? = state !is r0_2
}

class p_2(private val start: b1_2, completion: Continuation?, kind: Int) : (Any?, Any?) -> Any? {
  override fun invoke(state: Any?, continuation: Any?): Any? = state === start
}

class t(private val flow: Flow, kind: Int) : Flow {
  override fun collect(collector: FlowCollector, continuation: Continuation): Any? = flow.collect({ state, k ->
    if (state is t0_2) {
      throw state.b
    }
    collector.emit((state as c_2).b, k)
  }, continuation)
}

// The onCompletion step, with no collector count to keep here.
class q_2(store: h0_2, completion: Continuation?) : (Any?, Any?) -> Any? {
  override fun invoke(cause: Any?, continuation: Any?): Any? = Unit
}

// Kind 3 drains the write actor's queue (a failed transform fails only its own update), 6 runs a channel
// flow's producer, 9 runs a session in its context, 14 collects a flow into a state.
class d_2(private val a: Any?, private val b: Any?, completion: Continuation?, private val kind: Int) : (Any?, Any?) -> Any? {
  constructor(a: Any?, completion: Continuation?, kind: Int) : this(a, null, completion, kind)

  override fun invoke(receiver: Any?, continuation: Any?): Any? {
    val k = continuation as Continuation
    when (kind) {
      3 -> {
        val actor = a as WriteActor
        do {
          val update = actor.k.queue.removeFirst() as s0_2
          try {
            val value = update.transform((actor.cache.k() as c_2).b, k)
            actor.cache.j_2.value = c_2(value)
            update.ack.complete(value)
          } catch (e: Throwable) {
            update.ack.completeExceptionally(e)
          }
        } while (actor.l.j.decrementAndGet() != 0)
      }
      6 -> (a as ChannelFlowBuilder).block(receiver, k)
      9 -> (b as q1.c_2).run(a as Context)
      else -> (a as Flow).collect(w.j1_2(b as w.r0_2, 0), k)
    }
    return Unit
  }
}

// Launches the block over the target on the outer scope and parks its job.
class g_2(private val block: (Any?, Any?) -> Any?, private val target: v1.z, private val scope: CoroutineScope, private val job: AtomicReference<Any?>, completion: Continuation?) : (Any?, Any?) -> Any? {
  override fun invoke(receiver: Any?, continuation: Any?): Any? {
    job.set(Builders.launch(scope, null, null, { _, k -> block(target, k) }, 0))
    return Unit
  }
}
