package androidx.room;

/**
 * Calls one QueryInterceptorStatement static method chosen by type. Values 0–3 map to b, e, a and d,
 * and any other value runs f.
 */
public final class StatementCallbackRunnable implements Runnable {
    public final int type;
    public final QueryInterceptorStatement statement;

    public StatementCallbackRunnable(QueryInterceptorStatement statement, int type) {
        this.type = type;
        this.statement = statement;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                QueryInterceptorStatement.b(this.statement);
                return;
            case 1:
                QueryInterceptorStatement.e(this.statement);
                return;
            case 2:
                QueryInterceptorStatement.a(this.statement);
                return;
            case 3:
                QueryInterceptorStatement.d(this.statement);
                return;
            default:
                QueryInterceptorStatement.f(this.statement);
                return;
        }
    }
}
