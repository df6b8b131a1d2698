// Stand-in for the bundled Kotlin coroutine context and empty context.
package r6

interface h_2

object i_2 : h_2 {
  val i: h_2 = this
}
