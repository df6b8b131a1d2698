// Stand-in for the bundled Kotlin two-argument block type, handed on to kotlin-stdlib's function type.
package a7

typealias p_2 = (Any?, Any?) -> Any?
