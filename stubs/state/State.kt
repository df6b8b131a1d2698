// Stand-ins for the snapshot-state globals (lock, write observers, empty observer) and a state entry.
package state

import androidx.work.impl.utils.DispatchFunction

object StateRegistry {
    @JvmField val lock = Any()
    @JvmField val observers = ArrayList<(Any?) -> Any?>()
    @JvmField val defaultObserver = DispatchFunction(4)
}

interface StateEntry
