// Stand-in for the platform services' argument check.
package z3;

public final class u_2 {
    public static void a(String message, boolean ok) {
        if (!ok) {
            throw new IllegalArgumentException(message);
        }
    }
}
