/*
 * Packs one QueryInterceptorDatabase and a fixed type into a Runnable, so one of its transaction
 * callbacks can run later on an executor. Both fields are final, so an instance repeats the same
 * call on every run.
 */
package androidx.room;

/**
 * Calls one QueryInterceptorDatabase static method chosen by type. Values 0–3 map to
 * onBeginTransaction, onBeginTransactionNonExclusive, onBeginTransactionWithListener and
 * onBeginTransactionWithListenerNonExclusive, value 4 maps to onEndTransaction, and any other value
 * runs onSetTransactionSuccessful.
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
        // Each case returns at once, so exactly one static method runs per call to run().
        switch (this.type) {
            case 0:
                QueryInterceptorDatabase.onBeginTransaction(this.database);
                return;
            case 1:
                QueryInterceptorDatabase.onBeginTransactionNonExclusive(this.database);
                return;
            case 2:
                QueryInterceptorDatabase.onBeginTransactionWithListener(this.database);
                return;
            case 3:
                QueryInterceptorDatabase.onBeginTransactionWithListenerNonExclusive(this.database);
                return;
            case 4:
                QueryInterceptorDatabase.onEndTransaction(this.database);
                return;
            // Types above 4 and all negative types come here; type 7, for example, runs
            // onSetTransactionSuccessful rather than failing.
            default:
                QueryInterceptorDatabase.onSetTransactionSuccessful(this.database);
                return;
        }
    }
}
