// Stand-in for the bundled Kotlin Unit holder and the resume value's failure check.
package o6

object u_2 {
  val a = Unit
}

object a_2 {
  // Resume values here are plain values, never failures, so there is nothing to rethrow.
  fun d(result: Any?) {}
}
