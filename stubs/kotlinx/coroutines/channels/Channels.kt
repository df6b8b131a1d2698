// Stand-in for the bundled coroutines channels: an unbounded queue (capacity and overflow do not bind), open or closed, a producer over it, and an awaitClose that runs the close action at once.
package kotlinx.coroutines.channels

import coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineStart

enum class BufferOverflow { SUSPEND }

class ChannelResult {
  open class Failed

  class Closed(val cause: Throwable?) : Failed()
}

class ClosedSendChannelException(message: String) : IllegalStateException(message)

class BufferedChannel {
  val queue = ArrayDeque<Any?>()
  var closed = false
  var cause: Throwable? = null

  fun trySend(element: Any?): Any? {
    if (closed) {
      return ChannelResult.Closed(cause)
    }
    queue.add(element)
    return Unit
  }
}

open class ProducerScope(val channel: BufferedChannel)

class ProducerCoroutine(context: CoroutineContext, channel: BufferedChannel) : ProducerScope(channel) {
  fun start(start: CoroutineStart, receiver: Any?, block: (Any?, Any?) -> Any?) {
    block(receiver, object : Continuation {})
    channel.closed = true
  }
}

object Channels {
  fun Channel(capacity: Int, onBufferOverflow: BufferOverflow, flags: Int): BufferedChannel = BufferedChannel()

  fun awaitClose(producer: ProducerScope, onClose: () -> Unit, continuation: Continuation): Any? {
    onClose()
    return Unit
  }
}
