// Stand-in for the bundled Kotlin one-argument function type.
package function

fun interface UnaryFunction {
    fun invoke(arg: Any?): Any?
}
