// Stand-in for the bundled Kotlin intrinsics' equality check, handing on to kotlin-stdlib.
package kotlin.jvm.internal;

public final class k_2 {
    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
