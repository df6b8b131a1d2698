// Stand-in for WorkManager's constraint tracker: its current state, handed to listeners.
package androidx.work.impl.constraints.trackers

import java.util.function.Consumer

class ConstraintTracker {
    @JvmField var currentState: Any? = null

    companion object {
        /** Gives each listener, in order, the tracker's state as it is now. */
        @JvmStatic fun notifyListeners(listeners: List<Consumer<Any?>>, tracker: ConstraintTracker) {
            for (listener in listeners) listener.accept(tracker.currentState)
        }
    }
}
