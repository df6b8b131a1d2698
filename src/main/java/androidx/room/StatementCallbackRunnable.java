/*
 * Packs one QueryInterceptorStatement and a fixed type into a Runnable, so a chosen static
 * callback of that class can run later on an executor. Both fields are final, so each instance
 * makes the same call every time it runs.
 */
package androidx.room;

/**
 * Calls one QueryInterceptorStatement static method chosen by type. Values 0–3 map to onExecute,
 * onExecuteUpdateDelete, onExecuteInsert and onSimpleQueryForLong, and any other value runs
 * onSimpleQueryForString.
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
                QueryInterceptorStatement.onExecute(this.statement);
                return;
            case 1:
                QueryInterceptorStatement.onExecuteUpdateDelete(this.statement);
                return;
            case 2:
                QueryInterceptorStatement.onExecuteInsert(this.statement);
                return;
            case 3:
                QueryInterceptorStatement.onSimpleQueryForLong(this.statement);
                return;
            // Types above 3 and all negative types come here, so an out-of-range type never fails.
            default:
                QueryInterceptorStatement.onSimpleQueryForString(this.statement);
                return;
        }
    }
}
