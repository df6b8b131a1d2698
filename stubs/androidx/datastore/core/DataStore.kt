// Stand-in for the bundled DataStore: its states, in-memory cache, write actor (its atomic int handing on to java.util.concurrent) and the blocks over them.
package androidx.datastore.core

import android.content.Context
import androidx.compose.foundation.gestures.GestureScope
import androidx.compose.runtime.ProduceStateScopeImpl
import androidx.compose.runtime.StateCollector
import androidx.glance.appwidget.GlanceSession
import coroutines.Continuation
import java.util.concurrent.atomic.AtomicInteger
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

abstract class State

class Data(val value: Any?) : State()

object UnInitialized : State()

class ReadException(val readException: Throwable) : State()

class Final : State()

class DataStoreInMemoryCache(start: State) {
  val flow = StateFlowImpl(start)

  val currentState: State
    get() = flow.value as State
}

class AtomicInt {
  val delegate = AtomicInteger()
}

class SimpleActor(val inMemoryCache: DataStoreInMemoryCache, val scope: CoroutineScope) {
  val messageQueue = BufferedChannel()
  val remainingMessages = AtomicInt()
}

class DataStoreImpl(val scope: CoroutineScope, start: State) {
  val inMemoryCache = DataStoreInMemoryCache(start)
  val writeActor = SimpleActor(inMemoryCache, scope)
}

class UpdateMessage(val transform: (Any?, Any?) -> Any?, val ack: CompletableDeferredImpl, lastState: State, callerContext: CoroutineContext)

// Kind 2 reads the current state. Kind 0 is the onStart step, with no collector count to keep here.
class StateBlock(private val store: DataStoreImpl, completion: Continuation?, private val kind: Int) : (Any?, Any?) -> Any? {
  override fun invoke(receiver: Any?, continuation: Any?): Any? = if (kind == 2) store.inMemoryCache.currentState else Unit
}

class NotFinalPredicate(arity: Int, completion: Continuation?, kind: Int) : (Any?, Any?) -> Any? {
  override fun invoke(state: Any?, continuation: Any?): Any? = state !is Final
}

class SeenStatePredicate(private val start: State, completion: Continuation?, kind: Int) : (Any?, Any?) -> Any? {
  override fun invoke(state: Any?, continuation: Any?): Any? = state === start
}

class DataValueFlow(private val flow: Flow, kind: Int) : Flow {
  override fun collect(collector: FlowCollector, continuation: Continuation): Any? = flow.collect({ state, k ->
    if (state is ReadException) {
      throw state.readException
    }
    collector.emit((state as Data).value, k)
  }, continuation)
}

// The onCompletion step, with no collector count to keep here.
class CompletionAction(store: DataStoreImpl, completion: Continuation?) : (Any?, Any?) -> Any? {
  override fun invoke(cause: Any?, continuation: Any?): Any? = Unit
}

// Kind 3 drains the write actor's queue (a failed transform fails only its own update), 6 runs a channel
// flow's producer, 9 runs a session in its context, 14 collects a flow into a state.
class DispatchBlock(private val source: Any?, private val target: Any?, completion: Continuation?, private val kind: Int) : (Any?, Any?) -> Any? {
  constructor(source: Any?, completion: Continuation?, kind: Int) : this(source, null, completion, kind)

  override fun invoke(receiver: Any?, continuation: Any?): Any? {
    val k = continuation as Continuation
    when (kind) {
      3 -> {
        val actor = source as SimpleActor
        do {
          val update = actor.messageQueue.queue.removeFirst() as UpdateMessage
          try {
            val value = update.transform((actor.inMemoryCache.currentState as Data).value, k)
            actor.inMemoryCache.flow.value = Data(value)
            update.ack.complete(value)
          } catch (e: Throwable) {
            update.ack.completeExceptionally(e)
          }
        } while (actor.remainingMessages.delegate.decrementAndGet() != 0)
      }
      6 -> (source as ChannelFlowBuilder).block(receiver, k)
      9 -> (target as GlanceSession).run(source as Context)
      else -> (source as Flow).collect(StateCollector(target as ProduceStateScopeImpl, 0), k)
    }
    return Unit
  }
}

// Launches the block over the target on the outer scope and parks its job.
class LaunchBlock(private val block: (Any?, Any?) -> Any?, private val target: GestureScope, private val scope: CoroutineScope, private val job: AtomicReference<Any?>, completion: Continuation?) : (Any?, Any?) -> Any? {
  override fun invoke(receiver: Any?, continuation: Any?): Any? {
    job.set(Builders.launch(scope, null, null, { _, k -> block(target, k) }, 0))
    return Unit
  }
}
