/*
 * Runs the WidgetUpdateCoroutine bodies directly under Robolectric: each test builds one from
 * stubbed library objects and a case number, calls invoke with a scope and the continuation k,
 * then checks the return value, what landed in got or in a stub, or the exception thrown. The
 * bodies cover widget redraws, DataStore reads and updates, channel flows, Glance sessions,
 * launched children, layout listeners and produce-state blocks. JUnit makes a fresh instance for
 * each test, so got starts empty in each one.
 */
package unnamed

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.Context
import androidx.compose.foundation.gestures.*
import androidx.compose.runtime.*
import androidx.datastore.core.*
import androidx.glance.appwidget.*
import androidx.window.layout.*
import androidx.window.layout.adapter.*
import es.antonborri.home_widget.*
import java.io.IOException
import java.util.concurrent.Executor
import kotlin.coroutines.*
import kotlin.coroutines.intrinsics.*
import kotlinx.coroutines.*
import kotlinx.coroutines.channels.*
import kotlinx.coroutines.flow.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WidgetUpdateCoroutineTest {
  private val k = object : coroutines.Continuation {}
  private val ctx: Context = RuntimeEnvironment.getApplication()
  private val scope = CoroutineScope(EmptyCoroutineContext)
  private val got = mutableListOf<Any?>()
  /**
   * Appends each emitted value to got and ignores the continuation, so got lists emissions in
   * order.
   */
  private val collector = FlowCollector { v, _ -> got.add(v) }
  private val backend = object : WindowBackend {
    // Records "reg" and then passes "L1" to the listener through the given executor, so an
    // executor that runs tasks at once delivers L1 before registration returns.
    override fun registerLayoutChangeCallback(activity: Activity, executor: Executor, listener: LayoutInfoConsumer) { got.add("reg"); executor.execute { listener.accept("L1") } }
    override fun unregisterLayoutChangeCallback(listener: LayoutInfoConsumer) { got.add("unreg") }
  }
  private val receiver = object : HomeWidgetGlanceWidgetReceiver() { override val glanceAppWidget = GlanceAppWidget() }

  @Test fun widgetUpdateRedrawsEachKnownIdAndRefusesAnUnknownOne() {
    val ids = intArrayOf(7, 8)
    // Binds ids 7 and 8 in the shadow AppWidgetManager so both count as known widgets, while 999
    // is never bound.
    ids.forEach { shadowOf(AppWidgetManager.getInstance(ctx)).addBoundWidget(it, AppWidgetProviderInfo()) }
    val widget = receiver.glanceAppWidget
    assertEquals(Unit, WidgetUpdateCoroutine(ids, ctx, receiver, null).invoke(scope, k))
    assertEquals(ids.toList(), widget.redrawn)
    val e = assertThrows(IllegalArgumentException::class.java) { WidgetUpdateCoroutine(intArrayOf(ids[1], 999), ctx, receiver, null).invoke(scope, k) }
    assertEquals("Invalid AppWidget ID.", e.message)
    // The body for [8, 999] redraws 8 before it fails on 999, so redrawn becomes [7, 8, 8]: ids
    // are handled in order and earlier redraws stay.
    assertEquals(ids.toList() + ids[1], widget.redrawn)
  }

  @Test fun storeDataEmitsStoredThenLaterValuesUpToFinalAndRethrowsReadError() {
    val store = DataStoreImpl(scope, Data("v1"))
    // Final ends the stream, so Data("never") after it is never emitted.
    store.inMemoryCache.flow.pending.addAll(listOf(Data("v2"), Data("v3"), Final(), Data("never")))
    assertEquals(Unit, WidgetUpdateCoroutine(store, null).invoke(collector, k))
    assertEquals(listOf("v1", "v2", "v3"), got)
    val x = IOException()
    // The ReadException's own cause comes out unwrapped, which assertSame checks by identity.
    assertSame(x, assertThrows(IOException::class.java) { WidgetUpdateCoroutine(DataStoreImpl(scope, ReadException(x)), null).invoke(collector, k) })
  }

  @Test fun storeUpdateReturnsNewValueSurvivesARefusedOneAndRefusesOnClosedChannel() {
    val store = DataStoreImpl(scope, Data("a"))
    // Each run appends "!" to the current value: "a" gives "a!", then "a!!".
    val update = WidgetUpdateCoroutine(store, { v: Any?, _: Any? -> "$v!" }, null, 2)
    assertEquals("a!", update.invoke(scope, k))
    assertEquals("a!!", update.invoke(scope, k))
    assertEquals("a!!", (store.inMemoryCache.currentState as Data).value)
    val refused = WidgetUpdateCoroutine(store, { _: Any?, _: Any? -> throw IllegalArgumentException("negative not allowed") }, null, 2)
    assertEquals("negative not allowed", assertThrows(IllegalArgumentException::class.java) { refused.invoke(scope, k) }.message)
    // A throwing transform fails only its own update: the stored value stays "a!!" and the next
    // update still gives "a!!!".
    assertEquals("a!!", (store.inMemoryCache.currentState as Data).value)
    assertEquals("a!!!", update.invoke(scope, k))
    store.writeActor.messageQueue.closed = true
    // With the queue closed and no cause, the send fails with the default closed-channel message;
    // once a cause is set, that cause itself is thrown.
    assertEquals("Channel was closed normally", assertThrows(ClosedSendChannelException::class.java) { update.invoke(scope, k) }.message)
    val x = IOException()
    store.writeActor.messageQueue.cause = x
    assertSame(x, assertThrows(IOException::class.java) { update.invoke(scope, k) })
  }

  @Test fun channelFlowEmitsAllTheProducerSends() {
    val flow = ChannelFlowBuilder(EmptyCoroutineContext, -3, BufferOverflow.SUSPEND) { p, _ -> (p as ProducerScope).channel.run { trySend(1); trySend(2); trySend(3) } }
    assertEquals(Unit, WidgetUpdateCoroutine(collector, flow, null, 3).invoke(scope, k))
    assertEquals(listOf(1, 2, 3), got)
  }

  @Test fun sessionRunsOnceInItsContext() {
    // got holding ctx once shows the session ran one time, with the test's context.
    assertEquals(Unit, WidgetUpdateCoroutine(ctx, GlanceSession { got.add(it) }, null, 4).invoke(ProducerScope(BufferedChannel()), k))
    assertEquals(listOf<Any?>(ctx), got)
  }

  @Test fun childBlockSeesTargetAndItsJobIsCancelled() {
    val target = GestureScope()
    assertEquals(Unit, WidgetUpdateCoroutine({ a: Any?, _: Any? -> got.add(a) }, target, null, 5).invoke(scope, k))
    assertEquals(listOf<Any?>(target), got)
    // The child launched on scope must already be cancelled when invoke returns.
    assertTrue(scope.jobs.single().isCancelled)
  }

  @Test fun layoutListenerForwardsInfoAndIsUnregisteredOnClose() {
    val producer = ProducerScope(BufferedChannel())
    assertEquals(Unit, WidgetUpdateCoroutine(WindowInfoTrackerImpl(backend), Activity(), null, 6).invoke(producer, k))
    // "reg" before "unreg" shows the listener was unregistered before invoke returned, after L1
    // had reached the producer's channel.
    assertEquals(listOf("reg", "unreg"), got)
    assertEquals(listOf("L1"), producer.channel.queue)
  }

  @Test fun blocksGetTheScopeOrTheStateScopeAndEndWithUnit() {
    val arg = BlockArgument()
    assertEquals(Unit, WidgetUpdateCoroutine({ s: Any?, a: Any?, _: Any? -> got.add(s); got.add(a) }, arg, null, 7).invoke(scope, k))
    assertEquals(listOf(scope, arg), got)
    val state = MutableState(0)
    // Cases 8 and 9 both wrap the state and scope's context in a ProduceStateScopeImpl, and a
    // block that returns COROUTINE_SUSPENDED gets that marker passed back instead of Unit.
    for (case in 8..9) {
      assertEquals(Unit, WidgetUpdateCoroutine({ s: Any?, _: Any? -> got.add(s) }, state, null, case).invoke(scope, k))
      val s = got.last() as ProduceStateScopeImpl
      assertSame(state, s.state)
      assertSame(scope.coroutineContext, s.context)
      assertSame(COROUTINE_SUSPENDED, WidgetUpdateCoroutine({ _: Any?, _: Any? -> COROUTINE_SUSPENDED }, state, null, case).invoke(scope, k))
    }
  }

  @Test fun flowIsCollectedIntoStateInEitherContext() {
    val flow = Flow { c, kk -> (1..3).forEach { c.emit(it, kk) } }
    for (target in listOf(EmptyCoroutineContext, GlanceSessionContext())) {
      val state = MutableState(0)
      assertEquals(Unit, WidgetUpdateCoroutine(target, flow, null, 10).invoke(ProduceStateScopeImpl(state, target), k))
      // StateCollector overwrites the state on each emission, so after 1, 2, 3 it holds 3,
      // whichever context is the target.
      assertEquals(3, state.value)
    }
  }

  @Test fun unexpectedLabelThrowsInEveryCase() {
    val store = DataStoreImpl(scope, UnInitialized)
    val bodies = listOf(WidgetUpdateCoroutine(IntArray(0), ctx, receiver, null), WidgetUpdateCoroutine(store, null)) +
      (2..10).map { WidgetUpdateCoroutine(if (it == 2) store else if (it == 6) WindowInfoTrackerImpl(backend) else EmptyCoroutineContext, Flow { _, _ -> Unit }, null, it) }
    for (body in bodies) {
      // With the label set to 7, each body's invokeSuspend must throw Kotlin's standard
      // resume-before-invoke error.
      body.state = 7
      assertEquals("call to 'resume' before 'invoke' with coroutine", assertThrows(IllegalStateException::class.java) { body.invokeSuspend(Unit) }.message)
    }
  }
}
