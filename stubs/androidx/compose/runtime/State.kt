// Stand-in for the bundled UI runtime state: a mutable state, its producer scope and the collector that sets it.
package w

import coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.FlowCollector

class g0

class j0_2(var value: Any?)

class r0_2(val state: j0_2, val context: CoroutineContext)

class j1_2(private val scope: r0_2, kind: Int) : FlowCollector {
  override fun emit(value: Any?, continuation: Continuation): Any? {
    scope.state.value = value
    return Unit
  }
}
