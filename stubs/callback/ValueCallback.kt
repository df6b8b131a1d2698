// Stand-in for a value consumer.
package callback

fun interface ValueCallback {
    fun accept(value: Any?)
}
