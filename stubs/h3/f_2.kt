// Stand-in for the bundled Kotlin suspend block over a receiver, the same two-argument block type.
package h3

typealias f_2 = a7.p_2
