// Stand-in for the bundled Kotlin suspend-lambda base class.
package t6

import r6.c_2

abstract class i_2(arity: Int, completion: c_2?) : c_2 {
  abstract fun create(value: Any?, completion: c_2): c_2

  abstract fun invokeSuspend(result: Any?): Any?
}
