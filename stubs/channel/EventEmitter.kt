// Stand-in for the UI engine's event-channel sink.
package channel

interface EventEmitter {
    fun emit(event: Any?)
    fun emitError(code: String, message: String?, details: Any?)
}
