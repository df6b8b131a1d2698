// Stand-in for the bundled UI runtime state: a mutable state, its producer scope and the collector that sets it.
package w

import coroutines.Continuation
import r6.h_2

typealias y0_2 = (Any?, Any?, Any?) -> Any?

class g0

class j0_2(var value: Any?)

class r0_2(val state: j0_2, val context: h_2)

class j1_2(private val scope: r0_2, kind: Int) : o7.i_2 {
  override fun emit(value: Any?, continuation: Continuation): Any? {
    scope.state.value = value
    return Unit
  }
}
