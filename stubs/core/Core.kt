// Stand-ins for the bundled Kotlin Unit, Pair and Result.
package core

object UnitValue

class ValuePair(@JvmField val first: Any?, @JvmField val second: Any?)

class Outcome
