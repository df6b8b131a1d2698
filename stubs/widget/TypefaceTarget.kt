// Stand-in for a font callback that takes a loaded Typeface.
package widget

import android.graphics.Typeface

fun interface TypefaceTarget {
    fun applyTypeface(typeface: Typeface?)
}
