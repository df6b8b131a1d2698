// Stand-ins for the audio recording plugin's record thread, its config and its listener.
package recorder

import android.media.AudioRecord
import android.os.Handler
import android.os.Looper
import androidx.room.DispatchRunnable
import audio.AudioReader
import audio.RecordState
import encoder.Encoder
import encoder.EncoderFactory
import events.EventHolder
import java.util.concurrent.Semaphore
import java.util.concurrent.atomic.AtomicBoolean

class RecordConfig

class RecordListener(@JvmField val stateHandler: EventHolder) {
    /** Posts the error to the state stream on the main thread. */
    fun onError(e: Exception) {
        Handler(Looper.getMainLooper()).post(DispatchRunnable(10, stateHandler, e))
    }
}

class RecordThread(@JvmField val config: RecordConfig, private val factory: EncoderFactory, @JvmField val listener: RecordListener) {
    @JvmField var activeRecorder: AudioReader? = null
    @JvmField val started = AtomicBoolean()
    @JvmField val paused = AtomicBoolean()
    @JvmField val pauseLock = Semaphore(0)
    @JvmField var pauseInfo: Any? = null

    fun encoderFactory() = factory

    /** Recording was started and not stopped. */
    fun shouldRun() = started.get()

    /** Stops and releases whichever of the two there is, then reports STOP. */
    fun stopAndRelease(reader: AudioReader?, encoder: Encoder?) {
        started.set(false)
        reader?.audioRecord?.run {
            if (recordingState == AudioRecord.RECORDSTATE_RECORDING) stop()
            release()
        }
        encoder?.stop()
        listener.stateHandler.onStateChanged(RecordState.STOP)
    }
}
