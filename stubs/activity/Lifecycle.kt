// Stand-ins for the activity library's back-press wiring: lifecycle owner, lifecycle, dispatcher and observer.
package activity

open class LifecycleActivity {
    val lifecycle = ActivityLifecycle()
}

class ActivityLifecycle {
    @JvmField val observers = ArrayList<DispatcherObserver>()

    /** Adds an observer. */
    fun addObserver(observer: DispatcherObserver) {
        observers.add(observer)
    }
}

class CallbackDispatcher

data class DispatcherObserver(val type: Int, val dispatcher: CallbackDispatcher, val activity: LifecycleActivity)
