// Stand-in for the bundled Kotlin range helper (until).
package android.support.v4.media.session;

import ranges.IntRange;

public final class RangeFactory {
    /** The half-open range from..to-1; empty when to <= from. */
    public static IntRange until(int from, int to) {
        return new IntRange(from, to - 1);
    }
}
