package androidx.room;

/**
 * Calls one QueryInterceptorDatabase static method chosen by i. Values 0–3 map to b, k, f and d,
 * value 4 maps to g, and any other value runs i.
 */
public final class d_2 implements Runnable {
    public final int i;
    public final QueryInterceptorDatabase j;

    public d_2(QueryInterceptorDatabase queryInterceptorDatabase, int type) {
        this.i = type;
        this.j = queryInterceptorDatabase;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.i) {
            case 0:
                QueryInterceptorDatabase.b(this.j);
                return;
            case 1:
                QueryInterceptorDatabase.k(this.j);
                return;
            case 2:
                QueryInterceptorDatabase.f(this.j);
                return;
            case 3:
                QueryInterceptorDatabase.d(this.j);
                return;
            case 4:
                QueryInterceptorDatabase.g(this.j);
                return;
            default:
                QueryInterceptorDatabase.i(this.j);
                return;
        }
    }
}
