// Stand-in for the bundled window-layout tracker, which hands registrations to its backend.
package androidx.window.layout

import androidx.window.layout.adapter.WindowBackend

class WindowInfoTrackerImpl(val windowBackend: WindowBackend)
