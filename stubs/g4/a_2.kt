// Stand-in for the bundled coroutines Channel() factory; the queue is unbounded, so capacity and overflow do not bind.
package g4

object a_2 {
  fun a(capacity: Int, overflow: n7.a_2, flags: Int): n7.e_2 = n7.e_2()
}
