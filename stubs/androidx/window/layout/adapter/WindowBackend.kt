// Stand-in for the bundled window-layout backend (the device's window manager), played by the caller.
package androidx.window.layout.adapter

import android.app.Activity
import androidx.window.layout.LayoutInfoConsumer
import java.util.concurrent.Executor

interface WindowBackend {
  fun registerLayoutChangeCallback(activity: Activity, executor: Executor, listener: LayoutInfoConsumer)

  fun unregisterLayoutChangeCallback(listener: LayoutInfoConsumer)
}
