// Stand-in for the bundled close action that unregisters a layout listener from its tracker.
package g1

class b_2(kind: Int, private val tracker: v2.b_2, private val listener: s5.q_2) : () -> Unit {
  override fun invoke() {
    tracker.j.unregister(listener)
  }
}
