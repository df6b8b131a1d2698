// Stand-in for the platform services' task-call builder: the remote call and its method key.
package b1;

import java.util.function.Consumer;

import p4.GeofencingClient;

public final class i_2 {
    public Consumer<GeofencingClient> c;
    public int a;

    public static i_2 g() {
        return new i_2();
    }

    public i_2 f() {
        return this;
    }
}
