// Stand-in for the UI engine's method call (a host): the method name and its arguments.
package d6;

import java.util.Map;

public final class o_2 {
    public final String a;
    public final Object b;

    public o_2(String method, Object arguments) {
        this.a = method;
        this.b = arguments;
    }

    /** The argument of that name; null when there are no arguments. */
    @SuppressWarnings("unchecked")
    public <T> T a(String key) {
        return b instanceof Map ? (T) ((Map<?, ?>) b).get(key) : null;
    }
}
