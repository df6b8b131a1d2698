package androidx.room;

/**
 * Calls one QueryInterceptorStatement static method chosen by i. Values 0–3 map to b, e, a and d,
 * and any other value runs f.
 */
public final class g_2 implements Runnable {
    public final int i;
    public final QueryInterceptorStatement j;

    public g_2(QueryInterceptorStatement queryInterceptorStatement, int type) {
        this.i = type;
        this.j = queryInterceptorStatement;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.i) {
            case 0:
                QueryInterceptorStatement.b(this.j);
                return;
            case 1:
                QueryInterceptorStatement.e(this.j);
                return;
            case 2:
                QueryInterceptorStatement.a(this.j);
                return;
            case 3:
                QueryInterceptorStatement.d(this.j);
                return;
            default:
                QueryInterceptorStatement.f(this.j);
                return;
        }
    }
}
