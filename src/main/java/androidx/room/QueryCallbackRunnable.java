package androidx.room;

import sql.DatabaseQuery;

/**
 * Forwards query and program to the QueryInterceptorDatabase static method onQuery when type is
 * 0. Any other type sends them to method onQueryWithCancellation instead.
 */
public final class QueryCallbackRunnable implements Runnable {
    public final int type;
    public final QueryInterceptorDatabase database;
    public final DatabaseQuery query;
    public final QueryInterceptorProgram program;

    public QueryCallbackRunnable(QueryInterceptorDatabase database, DatabaseQuery query, QueryInterceptorProgram program, int type) {
        this.type = type;
        this.database = database;
        this.query = query;
        this.program = program;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                QueryInterceptorDatabase.onQuery(this.database, this.query, this.program);
                return;
            default:
                QueryInterceptorDatabase.onQueryWithCancellation(this.database, this.query, this.program);
                return;
        }
    }
}
