// Stand-in for the bundled Kotlin error() helper.
package i7

object d_2 {
  fun i(message: String) {
    throw IllegalStateException(message)
  }
}
