// Stand-in for the bundled Kotlin IntRange: the closed range first..last.
package ranges;

import java.util.Iterator;

public final class IntRange implements Iterable<Integer> {
    public final int first;
    public final int last;

    public IntRange(int first, int last) {
        this.first = first;
        this.last = last;
    }

    @Override
    public Iterator<Integer> iterator() {
        return new IntIterator(first, last);
    }
}
