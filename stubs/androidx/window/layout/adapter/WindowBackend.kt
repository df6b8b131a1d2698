// Stand-in for the bundled window-layout backend (the device's window manager), played by the caller.
package w2

import android.app.Activity
import java.util.concurrent.Executor

interface a_2 {
  fun b(activity: Activity, executor: Executor, listener: s5.q_2)

  fun unregister(listener: s5.q_2)
}
