package androidx.room;

/**
 * Calls one QueryInterceptorDatabase static method chosen by type. Values 0–3 map to b, k, f and d,
 * value 4 maps to g, and any other value runs i.
 */
public final class TransactionCallbackRunnable implements Runnable {
    public final int type;
    public final QueryInterceptorDatabase database;

    public TransactionCallbackRunnable(QueryInterceptorDatabase database, int type) {
        this.type = type;
        this.database = database;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                QueryInterceptorDatabase.b(this.database);
                return;
            case 1:
                QueryInterceptorDatabase.k(this.database);
                return;
            case 2:
                QueryInterceptorDatabase.f(this.database);
                return;
            case 3:
                QueryInterceptorDatabase.d(this.database);
                return;
            case 4:
                QueryInterceptorDatabase.g(this.database);
                return;
            default:
                QueryInterceptorDatabase.i(this.database);
                return;
        }
    }
}
