// Stand-ins for the audio recording plugin's event-stream handlers: record state and audio data.
package events

import android.os.Handler
import android.os.Looper
import androidx.room.DispatchRunnable
import audio.RecordState

class EventHolder {
    @JvmField var sink: Any? = null
    private var lastState: RecordState? = null

    /** Posts [state] to the sink on the main thread, unless it is the state sent last. */
    fun onStateChanged(state: RecordState) {
        if (state == lastState) return
        lastState = state
        Handler(Looper.getMainLooper()).post(DispatchRunnable(9, this, state))
    }
}

class DataEventHolder {
    @JvmField var sink: Any? = null
}
