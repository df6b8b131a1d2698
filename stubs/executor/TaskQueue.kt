// Stand-in for a serial task queue over a backing executor.
package executor

import java.util.ArrayDeque
import java.util.concurrent.Executor

class TaskQueue(private val executor: Executor) {
    @JvmField val tasks = ArrayDeque<Runnable>()

    fun scheduleNext() {
        synchronized(tasks) { tasks.poll()?.let(executor::execute) }
    }
}
