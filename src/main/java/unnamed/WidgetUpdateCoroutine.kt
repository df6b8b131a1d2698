/*
 * Runs eleven different coroutine bodies from one suspend-lambda class, and caseId picks which one
 * runs: redrawing widgets by ID, emitting a DataStore's value and its updates, queueing a
 * DataStore update and awaiting its acknowledgement, forwarding a producer channel, a Glance
 * session, a gesture scope, window-layout callbacks and state-producing blocks. A caller builds an
 * instance holding the captured values. invoke then calls create, which copies them into a fresh
 * instance bound to the new completion and the incoming argument, and runs invokeSuspend on that
 * copy. invokeSuspend uses state as its resume label: label 0 does the first step and sets the
 * next label before a call that may suspend, and a later resume continues from that label. The
 * fields context, data and holder are reused for different objects in each case, so their types
 * depend on caseId.
 */
package unnamed

import android.app.Activity
import android.content.Context

import androidx.compose.foundation.gestures.GestureScope

import androidx.compose.runtime.BlockArgument
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScopeImpl
import androidx.compose.runtime.StateCollector

import androidx.datastore.core.CompletionAction
import androidx.datastore.core.Data
import androidx.datastore.core.DataStoreImpl
import androidx.datastore.core.DataValueFlow
import androidx.datastore.core.DispatchBlock
import androidx.datastore.core.Final
import androidx.datastore.core.LaunchBlock
import androidx.datastore.core.NotFinalPredicate
import androidx.datastore.core.ReadException
import androidx.datastore.core.SeenStatePredicate
import androidx.datastore.core.State
import androidx.datastore.core.StateBlock
import androidx.datastore.core.UnInitialized
import androidx.datastore.core.UpdateMessage

import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.GlanceSession
import androidx.glance.appwidget.GlanceSessionContext

import androidx.window.layout.DirectExecutor
import androidx.window.layout.LayoutInfoConsumer
import androidx.window.layout.UnregisterCallback
import androidx.window.layout.WindowInfoTrackerImpl

import coroutines.Continuation
import coroutines.SuspendLambda
import coroutines.throwOnFailure

import es.antonborri.home_widget.HomeWidgetGlanceWidgetReceiver

import java.util.concurrent.atomic.AtomicReference

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

import kotlinx.coroutines.Builders
import kotlinx.coroutines.CompletableDeferredImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.channels.Channels
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.channels.ProducerCoroutine
import kotlinx.coroutines.channels.ProducerScope

import kotlinx.coroutines.flow.ChannelFlowBuilder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.Flows
import kotlinx.coroutines.flow.OnCompletionFlow
import kotlinx.coroutines.flow.OperatorFlow
import kotlinx.coroutines.flow.ThrowingCollector

// Suspend lambda shared by several coroutine bodies; caseId selects the body,
// state is the resume label, and data/context/holder carry the captured values.
class WidgetUpdateCoroutine : SuspendLambda, (Any?, Any?) -> Any? {
  /**
   * Resume label read by invokeSuspend. 0 means the body has not started, and the bodies set it to
   * 1, 2 or 3 just before a call that may suspend, so a later resume knows where to continue.
   */
  @JvmField var state: Int = 0
  /**
   * Chooses the branch in create, invoke and invokeSuspend. Values 0 to 9 each have their own
   * branch, and any other value falls to the last branch, which create rebuilds with caseId 10.
   */
  @JvmField val caseId: Int
  /**
   * Second captured object: the widget receiver in case 0, the DataStoreImpl in case 1, and the
   * second argument of the general constructor in every other case.
   */
  @JvmField val holder: Any?
  @JvmField var context: Any? = null
  /**
   * Holds the invoke argument (scope, producer or state scope) for cases 2 to 10 and the widget ID
   * array for case 0. It also keeps values saved across a suspension, such as the Data state in
   * case 1 or the job reference in case 5.
   */
  @JvmField var data: Any? = null

  /**
   * Builds the case-0 body, storing the ID array in data and the receiver in holder, which is
   * where create and invokeSuspend read them back.
   */
  constructor(widgetIds: IntArray, context: Context, receiver: HomeWidgetGlanceWidgetReceiver, completion: Continuation?) : super(2, completion) {
    caseId = 0
    data = widgetIds
    this.context = context
    holder = receiver
  }

  /**
   * General constructor for cases 2 and up: first goes into context and second into holder. data
   * stays null until create stores the invoke argument in it.
   */
  constructor(first: Any?, second: Any?, completion: Continuation?, caseId: Int) : super(2, completion) {
    this.caseId = caseId
    context = first
    holder = second
  }

  /**
   * Case-1 constructor, which captures only the store. create later puts the collector in context.
   */
  constructor(store: DataStoreImpl, completion: Continuation?) : super(2, completion) {
    caseId = 1
    holder = store
  }

  /**
   * Makes a fresh instance with the same captured values and the new completion, so each invoke
   * runs on its own copy and this instance's state stays 0. value is stored in context for case 1
   * and in data for cases 2 to 10. Case 0 ignores value.
   */
  override fun create(value: Any?, completion: Continuation): Continuation {
    when (caseId) {
      0 -> return WidgetUpdateCoroutine(data as IntArray, context as Context, holder as HomeWidgetGlanceWidgetReceiver, completion)
      1 -> {
        val lambda = WidgetUpdateCoroutine(holder as DataStoreImpl, completion)
        lambda.context = value
        return lambda
      }
      2 -> {
        val lambda = WidgetUpdateCoroutine(context as DataStoreImpl, holder as (Any?, Any?) -> Any?, completion, 2)
        lambda.data = value
        return lambda
      }
      3 -> {
        val lambda = WidgetUpdateCoroutine(context as FlowCollector, holder as ChannelFlowBuilder, completion, 3)
        lambda.data = value
        return lambda
      }
      4 -> {
        val lambda = WidgetUpdateCoroutine(context as Context, holder as GlanceSession, completion, 4)
        lambda.data = value
        return lambda
      }
      5 -> {
        val lambda = WidgetUpdateCoroutine(context as (Any?, Any?) -> Any?, holder as GestureScope, completion, 5)
        lambda.data = value
        return lambda
      }
      6 -> {
        val lambda = WidgetUpdateCoroutine(context as WindowInfoTrackerImpl, holder as Activity, completion, 6)
        lambda.data = value
        return lambda
      }
      7 -> {
        val lambda = WidgetUpdateCoroutine(context as (Any?, Any?, Any?) -> Any?, holder as BlockArgument, completion, 7)
        lambda.data = value
        return lambda
      }
      8 -> {
        val lambda = WidgetUpdateCoroutine(context as (Any?, Any?) -> Any?, holder as MutableState, completion, 8)
        lambda.data = value
        return lambda
      }
      9 -> {
        val lambda = WidgetUpdateCoroutine(context as (Any?, Any?) -> Any?, holder as MutableState, completion, 9)
        lambda.data = value
        return lambda
      }
      else -> {
        // Every caseId above 9 lands here, and the copy gets caseId 10, which also reaches this
        // branch.
        val lambda = WidgetUpdateCoroutine(context as CoroutineContext, holder as Flow, completion, 10)
        lambda.data = value
        return lambda
      }
    }
  }

  /**
   * Called as a two-argument function: input is the receiver of the body (scope, collector,
   * producer or state scope, cast per case) and completion is the caller's continuation. Cases 1
   * to 10 return invokeSuspend's result, which may be COROUTINE_SUSPENDED. Case 0 drops that
   * result and always returns Unit.
   */
  override fun invoke(input: Any?, completion: Any?): Any? {
    when (caseId) {
      0 -> {
        // The scope is passed only so that create can be called, and create discards it in case 0.
        val lambda = create(input as CoroutineScope, completion as Continuation) as WidgetUpdateCoroutine
        val unit = Unit
        lambda.invokeSuspend(unit)
        return unit
      }
      1 -> return (create(input as FlowCollector, completion as Continuation) as WidgetUpdateCoroutine).invokeSuspend(Unit)
      2 -> return (create(input as CoroutineScope, completion as Continuation) as WidgetUpdateCoroutine).invokeSuspend(Unit)
      3 -> return (create(input as CoroutineScope, completion as Continuation) as WidgetUpdateCoroutine).invokeSuspend(Unit)
      4 -> return (create(input as ProducerScope, completion as Continuation) as WidgetUpdateCoroutine).invokeSuspend(Unit)
      5 -> return (create(input as CoroutineScope, completion as Continuation) as WidgetUpdateCoroutine).invokeSuspend(Unit)
      6 -> return (create(input as ProducerScope, completion as Continuation) as WidgetUpdateCoroutine).invokeSuspend(Unit)
      7 -> return (create(input as CoroutineScope, completion as Continuation) as WidgetUpdateCoroutine).invokeSuspend(Unit)
      8 -> return (create(input as CoroutineScope, completion as Continuation) as WidgetUpdateCoroutine).invokeSuspend(Unit)
      9 -> return (create(input as CoroutineScope, completion as Continuation) as WidgetUpdateCoroutine).invokeSuspend(Unit)
      else -> return (create(input as ProduceStateScopeImpl, completion as Continuation) as WidgetUpdateCoroutine).invokeSuspend(Unit)
    }
  }

  /**
   * Runs one step of the selected body. result is the value the last suspension resumed with, and
   * throwOnFailure rethrows it when it carries a failure, so an error from a suspended call
   * surfaces here. It returns COROUTINE_SUSPENDED when a call suspends, and otherwise the body's
   * final value.
   */
  public override fun invokeSuspend(result: Any?): Any? {
    var value = result
    when (caseId) {
      0 -> {
        val label = state
        var index = 0
        val count: Int
        val widgetIds: IntArray?
        val appContext: Context?
        val receiver: HomeWidgetGlanceWidgetReceiver?
        if (label != 0) {
          if (label == 1) {
            throwOnFailure(value)
            state = 2
            throw NullPointerException()
          }
          if (label != 2) {
            // Every case treats an unexpected label this way and throws instead of
            // continuing.
            error("call to 'resume' before 'invoke' with coroutine")
          }
          throwOnFailure(value)
          count = 0
          index = 1
          widgetIds = null
          appContext = null
          receiver = null
        } else {
          throwOnFailure(value)
          // On the first run the captured values are read. For example, three IDs give count 3,
          // and the loop visits indexes 0, 1 and 2.
          widgetIds = data as IntArray
          appContext = context as Context
          receiver = holder as HomeWidgetGlanceWidgetReceiver
          count = widgetIds.size
        }
        // Each ID is checked and redrawn in turn, then the body ends with unit. On the label-2 resume
        // the count is 0 and the index is 1, so this returns at once.
        while (index < count) {
          val widgetId = widgetIds!![index++]
          // getAppWidgetInfo returns null for an ID the widget manager does not know. Such an ID
          // ends the body with an IllegalArgumentException.
          if (GlanceAppWidgetManager(appContext!!).appWidgetManager.getAppWidgetInfo(widgetId) == null) {
            throw IllegalArgumentException("Invalid AppWidget ID.")
          }
          // Redraws the widget for this ID through the receiver's glanceAppWidget, using the
          // context given at construction.
          receiver!!.glanceAppWidget.update(appContext, widgetId)
        }
        return Unit
      }
      1 -> {
        // Emits the store's current value to the collector and then follows its later values.
        // Resumes continue at label 1 (state read), label 2 (first value emitted) or label 3
        // (update stream finished).
        val store = holder as DataStoreImpl
        val label = state
        val unit: Any = Unit
        val suspended = COROUTINE_SUSPENDED
        val current: State
        val collector: FlowCollector
        // Label 2 restores the Data state and the collector that were saved before the emit.
        if (label == 2) {
          current = data as Data
          collector = context as FlowCollector
          throwOnFailure(value)
        } else {
          if (label != 0) {
            if (label != 1) {
              if (label == 3) {
                throwOnFailure(value)
                return unit
              }
              error("call to 'resume' before 'invoke' with coroutine")
            }
            collector = context as FlowCollector
            throwOnFailure(value)
          } else {
            throwOnFailure(value)
            collector = context as FlowCollector
            // The collector is saved in context so that a resume at label 1 can read it back.
            context = collector
            state = 1
            // Reads the current state on the store's own coroutine context. If this suspends, the
            // State arrives later as value at label 1.
            val readResult = Builders.withContext(store.scope.coroutineContext, StateBlock(store, null, 2), this)
            if (readResult === suspended) {
              return suspended
            }
            value = readResult
          }
          // Any State other than the four kinds tested below falls through to the update stream,
          // with current used as it is.
          current = value as State
          // Only a Data state emits its stored value before updates are followed. UnInitialized is
          // reported as an internal error, ReadException rethrows its stored exception, and Final ends
          // the body without subscribing to updates.
          if (current is Data) {
            val dataState = current
            val storedValue = dataState.value
            context = collector
            // The Data state is kept so that a resume at label 2 can pass it to SeenStatePredicate
            // as the state already emitted.
            data = dataState
            state = 2
            if (collector.emit(storedValue, this) === suspended) {
              return suspended
            }
          } else {
            if (current is UnInitialized) {
              error("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
            }
            if (current is ReadException) {
              throw current.readException
            }
            if (current is Final) {
              return unit
            }
          }
        }
        // Builds the update stream from the in-memory cache flow, wrapped in order by a StateBlock
        // operator, a NotFinalPredicate operator and a SeenStatePredicate operator given current,
        // then mapped by DataValueFlow and ended with the store's CompletionAction.
        val stateFlow = store.inMemoryCache.flow
        val initialBlock = StateBlock(store, null, 0)
        val withInitial = OperatorFlow(0, initialBlock, stateFlow)
        val filterBlock = NotFinalPredicate(2, null, 0)
        val filtered = OperatorFlow(3, withInitial, filterBlock)
        val checkBlock = SeenStatePredicate(current, null, 0)
        val checked = OperatorFlow(2, filtered, checkBlock)
        val mapped = DataValueFlow(checked, 0)
        val completionBlock = CompletionAction(store, null)
        val updates = OnCompletionFlow(mapped, completionBlock)
        // The captured references are cleared before the last collect, because label 3 needs
        // neither of them.
        context = null
        data = null
        state = 3
        // A collector of type ThrowingCollector rethrows its own stored exception instead of being collected
        // into.
        if (collector is ThrowingCollector) {
          throw collector.e
        }
        // Collects until the stream ends. A suspended collect resumes at label 3, which returns
        // unit, and any other result returns unit at once.
        val collected = updates.collect(collector, this)
        if ((if (collected !== suspended) unit else collected) !== suspended) {
          return unit
        }
        return suspended
      }
      2 -> {
        // Queues an update message on the store's write actor and waits for its acknowledgement.
        // holder is the update function and data is the caller's scope.
        val store = context as DataStoreImpl
        val label = state
        if (label != 0) {
          if (label == 1) {
            throwOnFailure(value)
            return value
          }
          error("call to 'resume' before 'invoke' with coroutine")
        } else {
          throwOnFailure(value)
          val scope = data as CoroutineScope
          // The message carries this deferred. The body's result is the value ack completes with,
          // returned directly or through label 1.
          val ack = CompletableDeferredImpl(true)
          ack.initParentJob(null)
          // The state read here goes into the message along with the update function and the
          // caller's coroutine context.
          val currentState = store.inMemoryCache.currentState
          val update = UpdateMessage(holder as (Any?, Any?) -> Any?, ack, currentState, scope.coroutineContext)
          val actor = store.writeActor
          // A result of type ChannelResult.Closed means the channel refused the update. Its cause is rethrown, or a
          // "closed normally" exception when it has none. A ChannelResult.Failed result falls through to the "Check
          // failed." call.
          val sendResult = actor.messageQueue.trySend(update)
          if (sendResult is ChannelResult.Closed) {
            val cause = sendResult.cause
            throw cause ?: ClosedSendChannelException("Channel was closed normally")
          }
          if (sendResult !is ChannelResult.Failed) {
            // Only a send that finds the counter at 0 launches the dispatch block on the actor's
            // scope. For example, counter 0 launches and becomes 1, while counter 1 only becomes
            // 2.
            if (actor.remainingMessages.delegate.getAndIncrement() == 0) {
              Builders.launch(actor.scope, null, null, DispatchBlock(actor, null, 3), 3)
            }
            state = 1
            // If await suspends, the acknowledged value arrives at label 1 and is returned
            // unchanged.
            value = ack.await(this)
            val suspended = COROUTINE_SUSPENDED
            if (value === suspended) {
              value = suspended
            }
            return value
          }
          error("Check failed.")
        }
      }
      3 -> {
        val label = state
        var outcome: Any? = Unit
        if (label != 0) {
          if (label == 1) {
            throwOnFailure(value)
          } else {
            error("call to 'resume' before 'invoke' with coroutine")
          }
        } else {
          throwOnFailure(value)
          // Starts a producer coroutine over a new channel and forwards all of its elements to the
          // collector.
          val scope = data as CoroutineScope
          val collector = context as FlowCollector
          val channelFlow = holder as ChannelFlowBuilder
          val flowContext = channelFlow.context
          val capacity = channelFlow.capacity
          // A capacity of -3 is passed to the channel as -2. Every other capacity is used as it
          // is.
          val produceCapacity = if (capacity == -3) -2 else capacity
          val overflow: BufferOverflow = channelFlow.onBufferOverflow
          val producerBody = DispatchBlock(channelFlow, null, 6)
          val channel = Channels.Channel(produceCapacity, overflow, 4)
          // The producer's context combines the collecting scope with the builder's own context.
          val producerContext = Builders.newCoroutineContext(scope, flowContext)
          val producer = ProducerCoroutine(producerContext, channel)
          // CoroutineStart.ATOMIC starts the producer body even if the coroutine is cancelled
          // before it runs. emitAll then reads the producer's elements into the collector.
          producer.start(CoroutineStart.ATOMIC, producer, producerBody)
          state = 1
          val emitted = Flows.emitAll(collector, producer, true, this)
          val suspended = COROUTINE_SUSPENDED
          // outcome stays Unit unless emitAll suspended. A later resume at label 1 returns Unit.
          if ((if (emitted !== suspended) outcome else emitted) === suspended) {
            outcome = suspended
          }
        }
        return outcome
      }
      4 -> {
        val label = state
        if (label != 0) {
          if (label != 1) {
            error("call to 'resume' before 'invoke' with coroutine")
          }
          throwOnFailure(value)
        } else {
          throwOnFailure(value)
          data as ProducerScope
          AtomicReference<Any?>(null)
          // The session body runs inside withContext on a new GlanceSessionContext, with the
          // captured Context and session. If it suspends, the resume at label 1 returns Unit.
          val sessionContext = GlanceSessionContext()
          val body = DispatchBlock(context as Context, holder as GlanceSession, null, 9)
          state = 1
          val bodyResult = Builders.withContext(sessionContext, body, this)
          val suspended = COROUTINE_SUSPENDED
          if (bodyResult === suspended) {
            return suspended
          }
        }
        return Unit
      }
      5 -> {
        val label = state
        val jobRef: AtomicReference<Any?>
        if (label != 0) {
          if (label != 1) {
            error("call to 'resume' before 'invoke' with coroutine")
          }
          @Suppress("UNCHECKED_CAST")
          jobRef = data as AtomicReference<Any?>
          throwOnFailure(value)
        } else {
          throwOnFailure(value)
          // Runs the LaunchBlock with the gesture scope inside coroutineScope, then cancels any
          // job it left in jobRef.
          val scope = data as CoroutineScope
          jobRef = AtomicReference<Any?>(null)
          val body = LaunchBlock(context as (Any?, Any?) -> Any?, holder as GestureScope, scope, jobRef, null)
          // jobRef is shared with the LaunchBlock and kept in data so that the label-1 resume can
          // still reach it.
          data = jobRef
          state = 1
          // The result of coroutineScope becomes this body's result, returned after the job check
          // below.
          value = Builders.coroutineScope(body, this)
          val suspended = COROUTINE_SUSPENDED
          if (value === suspended) {
            value = suspended
            return value
          }
        }
        // The job is cancelled only if the body stored one. A null reference skips the cancel.
        val job = jobRef.get() as Job?
        if (job != null) {
          job.cancel(null)
        }
        return value
      }
      6 -> {
        val tracker = context as WindowInfoTrackerImpl
        val label = state
        if (label != 0) {
          if (label != 1) {
            error("call to 'resume' before 'invoke' with coroutine")
          }
          throwOnFailure(value)
        } else {
          throwOnFailure(value)
          // Registers a layout listener that writes to the producer, then waits for the producer's
          // channel to close.
          val producer = data as ProducerScope
          val listener = LayoutInfoConsumer(1, producer)
          // The listener is registered for the captured Activity, and the same listener is handed
          // to UnregisterCallback below.
          tracker.windowBackend.registerLayoutChangeCallback(holder as Activity, DirectExecutor(0), listener)
          val onClose = UnregisterCallback(3, tracker, listener)
          state = 1
          // awaitClose suspends until the channel is closed or the producer is cancelled, then
          // runs onClose, which was built from the tracker and the same listener.
          val closeResult = Channels.awaitClose(producer, onClose, this)
          val suspended = COROUTINE_SUSPENDED
          if (closeResult === suspended) {
            return suspended
          }
        }
        return Unit
      }
      7 -> {
        val label = state
        if (label != 0) {
          if (label != 1) {
            error("call to 'resume' before 'invoke' with coroutine")
          }
          throwOnFailure(value)
        } else {
          throwOnFailure(value)
          // Calls the captured three-argument block with the scope, the BlockArgument and this
          // continuation. Its own result is dropped, and the body returns Unit.
          val scope = data as CoroutineScope
          val block = context as (Any?, Any?, Any?) -> Any?
          val argument = holder as BlockArgument
          state = 1
          val blockResult = block.invoke(scope, argument, this)
          val suspended = COROUTINE_SUSPENDED
          if (blockResult === suspended) {
            return suspended
          }
        }
        return Unit
      }
      8 -> {
        val label = state
        var outcome: Any? = Unit
        if (label != 0) {
          if (label == 1) {
            throwOnFailure(value)
          } else {
            error("call to 'resume' before 'invoke' with coroutine")
          }
        } else {
          throwOnFailure(value)
          // Wraps the MutableState and the scope's context in a ProduceStateScopeImpl and runs the
          // block with it as receiver. Returns Unit, or COROUTINE_SUSPENDED when the block
          // suspends.
          val scope = data as CoroutineScope
          val block = context as (Any?, Any?) -> Any?
          val blockScope = ProduceStateScopeImpl(holder as MutableState, scope.coroutineContext)
          state = 1
          val blockResult = block.invoke(blockScope, this)
          val suspended = COROUTINE_SUSPENDED
          if (blockResult === suspended) {
            outcome = suspended
          }
        }
        return outcome
      }
      9 -> {
        val label = state
        if (label != 0) {
          if (label != 1) {
            error("call to 'resume' before 'invoke' with coroutine")
          }
          throwOnFailure(value)
        } else {
          throwOnFailure(value)
          // Same steps and results as case 8. The only difference is that a suspension returns
          // directly instead of through an outcome variable.
          val scope = data as CoroutineScope
          val block = context as (Any?, Any?) -> Any?
          val blockScope = ProduceStateScopeImpl(holder as MutableState, scope.coroutineContext)
          state = 1
          val blockResult = block.invoke(blockScope, this)
          val suspended = COROUTINE_SUSPENDED
          if (blockResult === suspended) {
            return suspended
          }
        }
        return Unit
      }
      else -> {
        // Collects the captured flow into the produce-state scope that invoke supplied, either in
        // this coroutine or on targetContext.
        val flow = holder as Flow
        val targetContext = context as CoroutineContext
        val label = state
        if (label == 0) {
          throwOnFailure(value)
          val blockScope = data as ProduceStateScopeImpl
          // When the target context equals EmptyCoroutineContext, the flow is collected directly in this
          // coroutine with state 1. Any other context runs the collect through Builders.withContext with
          // state 2. Both resume states end with unit.
          val isEmptyContext = targetContext == EmptyCoroutineContext
          val suspended = COROUTINE_SUSPENDED
          if (isEmptyContext) {
            val collector = StateCollector(blockScope, 0)
            state = 1
            if (flow.collect(collector, this) === suspended) {
              return suspended
            }
          } else {
            // DispatchBlock gets the same flow and scope, so the collect happens inside the other
            // context.
            val body = DispatchBlock(flow, blockScope, null, 14)
            state = 2
            if (Builders.withContext(targetContext, body, this) === suspended) {
              return suspended
            }
          }
        } else {
          // Any label other than 1 or 2 is a resume before invoke and throws.
          if (label != 1 && label != 2) {
            error("call to 'resume' before 'invoke' with coroutine")
          }
          throwOnFailure(value)
        }
        return Unit
      }
    }
  }
}
