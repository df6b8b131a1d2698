package androidx.room;

/**
 * Passes string k to a QueryInterceptorDatabase static method. Type 0 selects j, and any other
 * type selects a.
 */
public final class e_2 implements Runnable {
    public final int i;
    public final QueryInterceptorDatabase j;
    public final String k;

    public e_2(QueryInterceptorDatabase queryInterceptorDatabase, String str, int type) {
        this.i = type;
        this.j = queryInterceptorDatabase;
        this.k = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.i) {
            case 0:
                QueryInterceptorDatabase.j(this.j, this.k);
                return;
            default:
                QueryInterceptorDatabase.a(this.j, this.k);
                return;
        }
    }
}
