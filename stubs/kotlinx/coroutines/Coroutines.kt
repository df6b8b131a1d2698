// Stand-in for the bundled coroutines core: scope, job, deferred and builders, each run at once.
package kotlinx.coroutines

import coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class CoroutineScope(val coroutineContext: CoroutineContext) {
  val jobs = mutableListOf<Job>()
}

enum class CoroutineStart { ATOMIC }

class Job {
  var isCancelled = false

  fun cancel(cause: Throwable?) {
    isCancelled = true
  }
}

class CompletableDeferredImpl(active: Boolean) {
  private var completed = false
  private var value: Any? = null
  private var failure: Throwable? = null

  fun initParentJob(parent: Any?) {}

  fun complete(result: Any?) {
    value = result
    completed = true
  }

  fun completeExceptionally(cause: Throwable) {
    failure = cause
    completed = true
  }

  /**
   * Throws when not yet completed, where kotlinx.coroutines suspends; a second complete also
   * overwrites the value, which the library ignores.
   */
  fun await(continuation: Continuation): Any? {
    check(completed) { "not completed" }
    failure?.let { throw it }
    return value
  }
}

object Builders {
  fun withContext(context: CoroutineContext, block: (Any?, Any?) -> Any?, continuation: Continuation): Any? = block(CoroutineScope(context), continuation)

  fun launch(scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?, block: (Any?, Any?) -> Any?, flags: Int): Any? {
    block(CoroutineScope(scope.coroutineContext), object : Continuation {})
    return Job().also { scope.jobs.add(it) }
  }

  fun newCoroutineContext(scope: CoroutineScope, context: CoroutineContext): CoroutineContext = context

  fun coroutineScope(block: (Any?, Any?) -> Any?, continuation: Continuation): Any? = block(CoroutineScope(EmptyCoroutineContext), continuation)
}
