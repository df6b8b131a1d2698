// Stand-in for the bundled direct executor: runs each task at once.
package h2

import java.util.concurrent.Executor

class c_2(kind: Int) : Executor {
  override fun execute(command: Runnable) {
    command.run()
  }
}
