// Stand-in for the bundled atomic int, handing on to java.util.concurrent.
package b4

import java.util.concurrent.atomic.AtomicInteger

class b_2 {
  val j = AtomicInteger()
}
