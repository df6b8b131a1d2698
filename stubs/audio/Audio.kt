// Stand-ins for the audio recording plugin's PCM reader (over the platform's AudioRecord) and record states.
package audio

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaFormat
import android.media.MediaRecorder
import recorder.RecordConfig

class AudioReader(config: RecordConfig, format: MediaFormat) {
    @JvmField val audioRecord: AudioRecord
    private val buffer: ByteArray

    init {
        val rate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE)
        val channels = if (format.getInteger(MediaFormat.KEY_CHANNEL_COUNT) == 1) AudioFormat.CHANNEL_IN_MONO else AudioFormat.CHANNEL_IN_STEREO
        val size = AudioRecord.getMinBufferSize(rate, channels, AudioFormat.ENCODING_PCM_16BIT)
        audioRecord = AudioRecord(MediaRecorder.AudioSource.MIC, rate, channels, AudioFormat.ENCODING_PCM_16BIT, size)
        buffer = ByteArray(size)
    }

    /** The 16-bit PCM bytes read now, maybe none; a negative result is an error. */
    fun read(): ByteArray {
        val count = audioRecord.read(buffer, 0, buffer.size)
        check(count >= 0) { "AudioRecord read failed: $count" }
        return buffer.copyOf(count)
    }
}

enum class RecordState(@JvmField val code: Int) { PAUSE(0), RECORD(1), STOP(2) }
