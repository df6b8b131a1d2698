// Stand-in for the bundled direct executor: runs each task at once.
package androidx.window.layout

import java.util.concurrent.Executor

class DirectExecutor(kind: Int) : Executor {
  override fun execute(command: Runnable) {
    command.run()
  }
}
