/*
 * Packs one deferred action into a Runnable: an integer type picks which action run() performs,
 * and two untyped objects supply its target and argument. The actions include posting Room
 * invalidations, stepping serial executors, feeding an encoder queue, running an audio recording
 * loop and forwarding recorder data, state and errors to an event sink. run() keeps no state of
 * its own; each case reads or changes only the objects it was given. Any throwable from a case
 * leaves run() unchanged through rethrow.
 */
package androidx.room;

import activity.CallbackDispatcher;
import activity.DispatcherObserver;
import activity.LifecycleActivity;

import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaFormat;

import androidx.fragment.app.FragmentActivity;
import androidx.work.impl.StartStopToken;
import androidx.work.impl.background.greedy.TimeLimiter;
import androidx.work.impl.constraints.trackers.ConstraintTracker;

import audio.AudioReader;
import audio.RecordState;

import callback.ValueCallback;

import channel.EventEmitter;

import com.gdelataillade.alarm.api.AlarmApiImpl;

import encoder.EncodedSample;
import encoder.Encoder;
import encoder.EncoderQueue;

import es.antonborri.home_widget.HomeWidgetBackgroundService;

import events.DataEventHolder;
import events.EventHolder;

import executor.TaskQueue;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Semaphore;

import kotlin.Pair;

import recorder.RecordThread;

import settings.SettingsHolder;

import widget.TypefaceTarget;

/**
 * Runs one action chosen by type. The target and the argument are both cast inside
 * the chosen case. A mismatched pair therefore fails with a ClassCastException when run()
 * executes, not when the object is built.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the case in run(); values 0 to 14 each have their own case, and every other value
     * falls to the alarm broadcast.
     */
    public final int type;
    public final Object argument;
    /**
     * Object the action works on; the class it must have depends on type, as does the class of
     * argument.
     */
    public final Object target;

    /**
     * Stores the three values as given; nothing is checked until run() casts them.
     */
    public DispatchRunnable(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        try {
            switch (this.type) {
                case 0:
                    MultiInstanceInvalidationClient$callback$1.onInvalidation((MultiInstanceInvalidationClient) this.target,
                            (String[]) this.argument);
                    return;
                case 1:
                    TransactionExecutor.runThenScheduleNext((Runnable) this.target, (TransactionExecutor) this.argument);
                    return;
                case 2:
                    TimeLimiter.stopOnTimeout((TimeLimiter) this.target, (StartStopToken) this.argument);
                    return;
                case 3:
                    ConstraintTracker.notifyListeners((List) this.target, (ConstraintTracker) this.argument);
                    return;
                case 4:
                    {
                        EncoderQueue queue = (EncoderQueue) this.target;
                        EncodedSample sample = (EncodedSample) this.argument;
                        // A stopped queue drops the sample. Until trackIndex is non-negative,
                        // samples only accumulate in pending and wait for a later drain.
                        if (!queue.stopped) {
                            queue.pending.add(sample);
                            if (queue.trackIndex >= 0) {
                                queue.drain();
                            }
                        }
                        return;
                    }
                case 5:
                    {
                        EncoderQueue queue = (EncoderQueue) this.target;
                        // The semaphore is installed before draining, so a drain started here
                        // already sees it; pending samples flush now only if trackIndex is
                        // non-negative.
                        queue.semaphore = (Semaphore) this.argument;
                        if (queue.trackIndex >= 0) {
                            queue.drain();
                        }
                        return;
                    }
                case 6:
                    {
                        LifecycleActivity activity = (FragmentActivity) this.target;
                        CallbackDispatcher dispatcher = (CallbackDispatcher) this.argument;
                        activity.getLifecycle().addObserver(new DispatcherObserver(0, dispatcher, activity));
                        return;
                    }
                case 7:
                    {
                        RecordThread thread = (RecordThread) this.target;
                        CountDownLatch latch = (CountDownLatch) this.argument;
                        AudioReader reader = null;
                        Encoder encoder = null;
                        try {
                            // The factory returns the encoder together with the MediaFormat that
                            // the AudioReader is then built from.
                            Pair created = thread.encoderFactory().createEncoder(thread.config, thread);
                            Encoder createdEncoder = (Encoder) created.getFirst();
                            MediaFormat format = (MediaFormat) created.getSecond();
                            // The encoder is handed to cleanup as soon as it exists, so it is
                            // released even if the reader below fails to start.
                            encoder = createdEncoder;
                            reader = new AudioReader(thread.config, format);
                            // Recording starts before the encoder; then the shared flags mark the
                            // thread started and unpaused, pauseLock gets a permit, RECORD is
                            // reported and the latch is counted down for any waiter.
                            reader.audioRecord.startRecording();
                            encoder.start();
                            thread.activeRecorder = reader;
                            thread.started.set(true);
                            thread.paused.set(false);
                            thread.pauseLock.release();
                            thread.listener.stateHandler.onStateChanged(RecordState.RECORD);
                            latch.countDown();
                            while (thread.shouldRun()) {
                                // Pausing needs both pauseInfo set and the paused flag; the thread
                                // then reports PAUSE and blocks on pauseLock until another thread
                                // releases it, and continue rechecks shouldRun before reading
                                // again.
                                if (thread.pauseInfo != null && thread.paused.get()) {
                                    thread.listener.stateHandler.onStateChanged(RecordState.PAUSE);
                                    thread.pauseLock.acquire();
                                    continue;
                                }
                                byte[] buffer = reader.read();
                                // An empty read carries no audio, so it is skipped instead of
                                // being passed to the encoder.
                                if (buffer.length == 0) {
                                    continue;
                                }
                                encoder.encode(buffer);
                            }
                        } catch (Exception e) {
                            // Any exception, during setup or inside the loop, goes to the listener
                            // instead of leaving run().
                            thread.listener.onError(e);
                        } finally {
                            // Counting down here as well releases a waiter when setup throws
                            // before the first countdown; reader or encoder may still be null
                            // then, and stopAndRelease receives them as they are.
                            latch.countDown();
                            thread.activeRecorder = null;
                            thread.stopAndRelease(reader, encoder);
                        }
                        return;
                    }
                case 8:
                    {
                        DataEventHolder holder = (DataEventHolder) this.target;
                        byte[] data = (byte[]) this.argument;
                        EventEmitter sink = (EventEmitter) holder.sink;
                        // With no sink attached the data is dropped.
                        if (sink != null) {
                            sink.emit(data);
                        }
                        return;
                    }
                case 9:
                    {
                        EventHolder holder = (EventHolder) this.target;
                        RecordState state = (RecordState) this.argument;
                        EventEmitter sink = (EventEmitter) holder.sink;
                        if (sink != null) {
                            // Only the state's code is emitted, not the enum value itself.
                            sink.emit(state.code);
                        }
                        return;
                    }
                case 10:
                    {
                        EventHolder holder = (EventHolder) this.target;
                        Exception error = (Exception) this.argument;
                        EventEmitter sink = (EventEmitter) holder.sink;
                        if (sink != null) {
                            // Errors go out through the sink's error path with the fixed code
                            // "-1", the exception's message and the exception itself.
                            sink.emitError("-1", error.getMessage(), error);
                        }
                        return;
                    }
                case 11:
                    HomeWidgetBackgroundService.invokeChannel((HomeWidgetBackgroundService) this.target, (List) this.argument);
                    return;
                case 12:
                    {
                        TaskQueue queue = (TaskQueue) this.target;
                        Runnable task = (Runnable) this.argument;
                        try {
                            task.run();
                        } finally {
                            // scheduleNext runs in finally so a task that throws still hands the
                            // queue on to the next task.
                            queue.scheduleNext();
                        }
                        return;
                    }
                case 13:
                    {
                        SettingsHolder holder = (SettingsHolder) this.target;
                        ((ValueCallback) this.argument).accept(holder.value);
                        return;
                    }
                case 14:
                    ((TypefaceTarget) this.target).applyTypeface((Typeface) this.argument);
                    return;
                // Every type outside 0–14 lands here.
                default:
                    AlarmApiImpl.sendAlarmBroadcast((AlarmApiImpl) this.target, (Intent) this.argument);
                    return;
            }
        } catch (Throwable thrown) {
            // rethrow lets checked throwables pass out of run(), whose signature declares none,
            // without wrapping them.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable, including checked ones, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the same object is thrown unchanged; the RuntimeException
        // return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
