// Stand-in for the bundled Kotlin continuation, suspend-lambda base class and resume-value check.
package coroutines

interface Continuation

abstract class SuspendLambda(arity: Int, completion: Continuation?) : Continuation {
  abstract fun create(value: Any?, completion: Continuation): Continuation

  abstract fun invokeSuspend(result: Any?): Any?
}

// Resume values here are plain values, never failures, so there is nothing to rethrow.
fun throwOnFailure(result: Any?) {}
