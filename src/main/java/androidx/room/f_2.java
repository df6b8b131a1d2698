package androidx.room;

import sql.DatabaseQuery;

/**
 * Forwards query k and program l to the QueryInterceptorDatabase static method l when i is 0. Any
 * other i sends them to method m instead.
 */
public final class f_2 implements Runnable {
    public final int i;
    public final QueryInterceptorDatabase j;
    public final DatabaseQuery k;
    public final QueryInterceptorProgram l;

    public f_2(QueryInterceptorDatabase queryInterceptorDatabase, DatabaseQuery databaseQuery, QueryInterceptorProgram queryInterceptorProgram, int type) {
        this.i = type;
        this.j = queryInterceptorDatabase;
        this.k = databaseQuery;
        this.l = queryInterceptorProgram;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.i) {
            case 0:
                QueryInterceptorDatabase.l(this.j, this.k, this.l);
                return;
            default:
                QueryInterceptorDatabase.m(this.j, this.k, this.l);
                return;
        }
    }
}
