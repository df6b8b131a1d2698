// Stand-in for the bundled UI runtime state: a block argument, a mutable state, its producer scope and the collector that sets it.
package androidx.compose.runtime

import coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.FlowCollector

class BlockArgument

class MutableState(var value: Any?)

class ProduceStateScopeImpl(val state: MutableState, val context: CoroutineContext)

class StateCollector(private val scope: ProduceStateScopeImpl, kind: Int) : FlowCollector {
  override fun emit(value: Any?, continuation: Continuation): Any? {
    scope.state.value = value
    return Unit
  }
}
