// Stand-ins for the audio recording plugin's encoder, its factory (the device's codec), input queue and samples.
package encoder

import android.media.MediaFormat
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Semaphore
import recorder.RecordConfig
import recorder.RecordThread

interface Encoder {
    fun start()
    fun encode(bytes: ByteArray)
    fun stop()
}

/** Makes the encoder and the MediaFormat it takes; throws when no codec fits. */
fun interface EncoderFactory {
    fun createEncoder(config: RecordConfig, thread: RecordThread): Pair<Encoder, MediaFormat>
}

class EncodedSample(@JvmField val bytes: ByteArray)

class EncoderQueue {
    @JvmField var stopped = false
    @JvmField val pending: Queue<EncodedSample> = ConcurrentLinkedQueue()
    @JvmField var trackIndex = -1
    @JvmField var semaphore: Semaphore? = null
    @JvmField val output = ArrayList<EncodedSample>()

    /** Hands the pending samples on; then, with none left, releases the semaphore, if set, to end the stream. */
    fun drain() {
        while (true) output.add(pending.poll() ?: break)
        semaphore?.release()
    }
}
