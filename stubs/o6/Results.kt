// Stand-in for the bundled Kotlin Unit holder.
package o6

object u_2 {
  val a = Unit
}
