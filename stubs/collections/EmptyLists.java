// Stand-in for the bundled Kotlin empty list.
package collections;

import java.util.Collections;
import java.util.List;

public final class EmptyLists {
    @SuppressWarnings("rawtypes")
    public static final List EMPTY = Collections.EMPTY_LIST;
}
