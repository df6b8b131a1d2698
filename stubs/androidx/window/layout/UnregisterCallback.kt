// Stand-in for the bundled close action that unregisters a layout listener from its tracker.
package androidx.window.layout

class UnregisterCallback(kind: Int, private val tracker: WindowInfoTrackerImpl, private val listener: LayoutInfoConsumer) : () -> Unit {
  override fun invoke() {
    tracker.windowBackend.unregisterLayoutChangeCallback(listener)
  }
}
