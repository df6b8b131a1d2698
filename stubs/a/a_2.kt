// Stand-in for the bundled awaitClose: nothing waits here, so the close action runs at once.
package a

object a_2 {
  fun k(producer: n7.t, onClose: () -> Unit, continuation: coroutines.Continuation): Any? {
    onClose()
    return Unit
  }
}
