/*
 * Runs numbered hand-off dispatchers synchronously and checks, through a shared log list, where
 * each one delivers its argument. DispatchRunnable is run at once through c with a type code, a
 * target and an argument, and DispatchFunction is invoked through u with a type code and an
 * argument so its return value can be compared. Most targets are built from lambdas that append to
 * log, so each test asserts the exact order and contents of log after its calls. The sink field is
 * an EventEmitter that records events unchanged and records errors as the code followed by the
 * text.
 */
package androidx.room;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import activity.*;
import android.content.*;
import android.graphics.Typeface;
import android.media.*;
import android.os.Looper;
import androidx.fragment.app.FragmentActivity;
import androidx.work.impl.StartStopToken;
import androidx.work.impl.background.greedy.*;
import androidx.work.impl.constraints.trackers.*;
import androidx.work.impl.model.*;
import callback.*;
import channel.*;
import com.gdelataillade.alarm.api.*;
import context.*;
import descriptor.*;
import encoder.*;
import es.antonborri.home_widget.*;
import events.*;
import executor.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.Consumer;
import json.*;
import kotlin.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import recorder.*;
import settings.*;
import state.*;
import task.*;
import widget.*;

@RunWith(RobolectricTestRunner.class)
public class DispatchersTest {
    /**
     * The Robolectric application, used as the context for targets that send broadcasts and as the
     * source of Resources passed to u.
     */
    final ContextWrapper app = RuntimeEnvironment.getApplication();
    /**
     * Shared by the lambdas, sink and the assertions; JUnit builds a new instance for each test
     * method, so the list starts empty in every test.
     */
    final List<Object> log = new ArrayList<>();
    final EventEmitter sink = new EventEmitter() {
        public void emit(Object event) { log.add(event); }
        // The code and text are joined with no separator, so code "-1" with text "e" is logged as
        // "-1e".
        public void emitError(String code, String text, Object e) { log.add(code + text); }
    };

    /**
     * Runs the dispatcher on the calling thread, so anything it does directly is visible as soon
     * as c returns.
     */
    void c(int type, Object target, Object argument) {
        new DispatchRunnable(type, target, argument).run();
    }

    /**
     * Gives back whatever the dispatcher's invoke returns for argument, so tests can compare
     * results as well as side effects.
     */
    Object u(int type, Object argument) {
        return new androidx.work.impl.utils.DispatchFunction(type).invoke(argument);
    }

    @Test
    public void handOffsReachTargets() {
        c(0, new MultiInstanceInvalidationClient(t -> log.add(List.of(t))), new String[] {"a"});
        var token = new StartStopToken();
        // The TimeLimiter callback receives the token together with 3, which the assertion expects
        // as List.of(token, 3).
        c(2, new TimeLimiter((t, r) -> log.add(List.of(t, r))), token);
        var tracker = new ConstraintTracker();
        var holder = new SettingsHolder();
        // Type 3 passes the tracker's currentState to every consumer in the list, in list order,
        // giving "on" and then "Bon".
        tracker.currentState = "on";
        holder.value = "v";
        c(3, List.<Consumer<Object>>of(log::add, s -> log.add("B" + s)), tracker);
        c(13, holder, (ValueCallback) log::add);
        // The background service callback is expected to receive an empty string together with the
        // argument list.
        c(11, new HomeWidgetBackgroundService((m, a) -> log.add(List.of(m, a))), List.of(1));
        c(14, (TypefaceTarget) log::add, Typeface.DEFAULT);
        var data = new DataEventHolder();
        byte[] chunk = {1};
        // With no sink set, this first type-8 call leaves log unchanged; only the second call,
        // made after sink is attached, logs chunk, which is why chunk appears once.
        c(8, data, chunk);
        data.sink = sink;
        c(8, data, chunk);
        var activity = new FragmentActivity();
        var d = new CallbackDispatcher();
        // Type 6 registers an observer on the activity's lifecycle; the assertion compares it by
        // value with a new DispatcherObserver(0, d, activity).
        c(6, activity, d);
        log.addAll(activity.getLifecycle().observers);
        var alarm = new Intent();
        c(15, new AlarmApiImpl(app), alarm);
        // Robolectric records broadcasts sent from the application, and the alarm intent must be
        // among them.
        log.addAll(shadowOf(app).getBroadcastIntents());
        assertEquals(List.of(List.of("a"), List.of(token, 3), "on", "Bon", "v", List.of("", List.of(1)), Typeface.DEFAULT, chunk,
                new DispatcherObserver(0, d, activity), alarm), log);
    }

    @Test
    public void queueSteps() {
        var tx = new TransactionExecutor(log::add);
        var tasks = new TaskQueue(log::add);
        var boom = new Error();
        Runnable next = () -> {}, failing = () -> { throw boom; };
        tx.tasks.add(next);
        tasks.tasks.add(next);
        // Both the transaction executor and the task queue rethrow the very Error thrown by
        // failing, yet the log check below shows each still handed its queued next task to
        // log::add.
        assertSame(boom, assertThrows(Error.class, () -> c(1, failing, tx)));
        assertSame(boom, assertThrows(Error.class, () -> c(12, tasks, failing)));
        assertEquals(List.of(next, next), log);
        var q = new EncoderQueue();
        var a = new EncodedSample(new byte[1]);
        var end = new Semaphore(0);
        // No track index is set yet, so the sample waits in pending; the size check below expects
        // it still there after a type-5 call.
        c(4, q, a);
        c(5, q, end);
        assertEquals(1, q.pending.size());
        q.trackIndex = 0;
        c(5, q, end);
        c(4, q, a);
        q.stopped = true;
        c(4, q, a);
        // Three type-4 writes end with two samples in output and nothing pending, the queue holds
        // end as its semaphore, and end has gained two permits.
        assertEquals(List.of(List.of(a, a), end, 2, 0), List.of(q.output, q.semaphore, end.availablePermits(), q.pending.size()));
    }

    @Test
    public void recordingStopsAndReleases() {
        // state emits through sink, so recording events and errors land in log.
        var state = new EventHolder();
        state.sink = sink;
        // A one-element array lets the anonymous encoder hand the AudioRecord it sees back to the
        // test.
        var audio = new AudioRecord[1];
        var latch = new CountDownLatch(1);
        c(7, new RecordThread(new RecordConfig(), (c, t) -> new Pair<>(new Encoder() {
            public void start() { log.add("start"); }
            public void encode(byte[] b) {
                audio[0] = t.activeRecorder.audioRecord;
                log.add(b.length > 0);
                // Clearing started after the first buffer is expected to end recording, which is
                // why log holds a single true.
                t.started.set(false);
            }
            public void stop() { log.add("stop"); }
        }, MediaFormat.createAudioFormat("audio/raw", 8000, 1)), new RecordListener(state)), latch);
        // Draining the main looper lets anything posted there run before log is read; the 1 and 2
        // in the expected list arrive through sink.
        shadowOf(Looper.getMainLooper()).idle();
        // Type 10 reports the exception through state as an error, logged as "-1e".
        c(10, state, new Exception("e"));
        assertEquals(List.of("start", true, "stop", 1, 2, "-1e"), log);
        // The latch has been counted down to 0, and the recorder the encoder saw is left in
        // STATE_UNINITIALIZED.
        assertEquals(List.of(0L, AudioRecord.STATE_UNINITIALIZED), List.of(latch.getCount(), audio[0].getState()));
        log.clear();
        c(7, new RecordThread(new RecordConfig(), (c, t) -> new Pair<>(new Encoder() {
            public void start() {}
            public void encode(byte[] b) {}
            public void stop() { log.add("stop"); }
        }, MediaFormat.createAudioFormat("audio/raw", 1, 1)), new RecordListener(state)), new CountDownLatch(1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("stop", "-1Invalid sample rate 1"), log);
    }

    @Test
    public void interceptorsAndLiveData() {
        var db = new QueryInterceptorDatabase((sql, a) -> log.add(sql + a));
        // Indexes 0 to 5 map in turn to the six transaction lines in the expected list, each
        // followed by an empty argument list shown as [].
        for (int i = 0; i < 6; i++) new TransactionCallbackRunnable(db, i).run();
        for (int i = 0; i < 2; i++) new SqlCallbackRunnable(db, "q", i).run();
        var p = new QueryInterceptorProgram();
        p.bindArgsCache.add(7);
        // The program's cached bind argument 7 is appended to the query text, giving "s[7]".
        for (int i = 0; i < 2; i++) new QueryCallbackRunnable(db, () -> "s", p, i).run();
        var st = new QueryInterceptorStatement("u", (sql, a) -> log.add(sql + a));
        for (int i = 0; i < 5; i++) new StatementCallbackRunnable(st, i).run();
        var begin = "BEGIN EXCLUSIVE TRANSACTION[]";
        var deferred = "BEGIN DEFERRED TRANSACTION[]";
        assertEquals(List.of(begin, deferred, begin, deferred, "END TRANSACTION[]", "TRANSACTION SUCCESSFUL[]",
                "q[]", "q[]", "s[7]", "s[7]", "u[]", "u[]", "u[]", "u[]", "u[]"), log);
        var live = new RoomTrackingLiveData(log::add, () -> "new");
        new LiveDataRunnable(live, 0).run();
        new LiveDataRunnable(live, 1).run();
        // After both runnables the live data holds the computed "new" and is flagged invalid.
        assertEquals(List.of("new", true), List.of(live.value, live.invalid.get()));
    }

    @Test
    public void workDispatchers() {
        var raw = new RawWorkInfoDao_Impl(Map.of("w", List.of(1)), Map.of());
        var spec = new WorkSpecDao_Impl(Map.of(), Map.of("w", List.of(4)));
        var map = new HashMap<>(Map.of("w", new ArrayList<>()));
        var unit = Unit.INSTANCE;
        // For indexes 0 and 1 both relation functions return Unit and add into the mutable map;
        // together the four calls leave w with [1, 4].
        for (int i = 0; i < 2; i++) assertEquals(List.of(unit, unit), List.of(new RawWorkInfoRelationFunction(raw, i).invoke(map), new WorkSpecRelationFunction(spec, i).invoke(map)));
        assertEquals(Map.of("w", List.of(1, 4)), map);
        // StateRegistry.observers is static, so it is cleared to drop observers left by other
        // tests.
        StateRegistry.observers.clear();
        // Logs whether the notifying thread holds StateRegistry.lock at the moment it calls the
        // observer.
        StateRegistry.observers.add(x -> log.add(Thread.holdsLock(StateRegistry.lock)));
        StateRegistry.observers.add(log::add);
        var builder = new DescriptorBuilder("E");
        var task = new TaskElement() {};
        var one = new JsonValue() {
            public String toString() { return "1"; }
        };
        // Type 10 renders a map entry as a quoted, escaped key, a colon and the value's toString,
        // so key a"b with value 1 gives "a\"b":1.
        assertEquals(List.of(0L, false, true, unit, unit, task, unit, unit, unit, unit, "\"a\\\"b\":1"),
                List.of(u(0, null), u(1, app.getResources()), u(2, app.getResources()), u(3, "w"), u(4, null), u(5, task),
                        u(6, null), u(7, null), u(8, null), u(9, builder), u(10, Map.entry("a\"b", one))));
        // Type 5 returns its argument for a TaskElement but null for a ContextElement.
        assertNull(u(5, new ContextElement() {}));
        assertEquals(List.of(true, "w"), log);
        assertEquals(List.of("JsonPrimitive", "JsonNull", "JsonLiteral", "JsonObject", "JsonArray"), builder.elementNames);
        // Each descriptor is lazy, and building the element list must not force any of them.
        builder.elementDescriptors.forEach(lazy -> assertFalse(lazy.descriptor.isInitialized()));
    }
}
