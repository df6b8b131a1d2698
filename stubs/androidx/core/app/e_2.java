// Stand-in for the bundled Kotlin intrinsics' throw helpers.
package androidx.core.app;

public final class e_2 {
    public static void h(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void t(String message) {
        throw new NullPointerException(message);
    }
}
