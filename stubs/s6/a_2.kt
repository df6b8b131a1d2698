// Stand-in for the bundled Kotlin COROUTINE_SUSPENDED marker.
package s6

enum class a_2 { COROUTINE_SUSPENDED }
