// Stand-ins for the snapshot-state globals (lock, write observers) and a state entry.
package state

object StateRegistry {
    @JvmField val lock = Any()
    @JvmField val observers = ArrayList<(Any?) -> Any?>()
}

interface StateEntry
