package androidx.room;

/**
 * Passes string sql to a QueryInterceptorDatabase static method. Type 0 selects onQuery, and any
 * other type selects onExecSQL.
 */
public final class SqlCallbackRunnable implements Runnable {
    public final int type;
    public final QueryInterceptorDatabase database;
    public final String sql;

    public SqlCallbackRunnable(QueryInterceptorDatabase database, String sql, int type) {
        this.type = type;
        this.database = database;
        this.sql = sql;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                QueryInterceptorDatabase.onQuery(this.database, this.sql);
                return;
            default:
                QueryInterceptorDatabase.onExecSQL(this.database, this.sql);
                return;
        }
    }
}
