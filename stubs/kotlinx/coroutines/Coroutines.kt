// Stand-in for the bundled coroutines core: scope, job, deferred and builders, each run at once.
package l7

import coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class z(private val context: CoroutineContext) {
  val jobs = mutableListOf<e1_2>()

  fun d(): CoroutineContext = context
}

enum class a0_2 { ATOMIC }

class e1_2 {
  var cancelled = false

  fun b(cause: Throwable?) {
    cancelled = true
  }
}

class q_2(active: Boolean) {
  private var completed = false
  private var value: Any? = null
  private var failure: Throwable? = null

  fun E(parent: Any?) {}

  fun complete(result: Any?) {
    value = result
    completed = true
  }

  fun completeExceptionally(cause: Throwable) {
    failure = cause
    completed = true
  }

  fun W(continuation: Continuation): Any? {
    check(completed) { "not completed" }
    failure?.let { throw it }
    return value
  }
}

object c0_2 {
  fun y(context: CoroutineContext, block: (Any?, Any?) -> Any?, continuation: Continuation): Any? = block(z(context), continuation)

  fun o(scope: z, context: CoroutineContext?, start: a0_2?, block: (Any?, Any?) -> Any?, flags: Int): Any? {
    block(z(scope.d()), object : Continuation {})
    return e1_2().also { scope.jobs.add(it) }
  }

  fun p(scope: z, context: CoroutineContext): CoroutineContext = context

  fun e(block: (Any?, Any?) -> Any?, continuation: Continuation): Any? = block(z(EmptyCoroutineContext), continuation)
}
