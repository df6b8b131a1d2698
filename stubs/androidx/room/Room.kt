// Stand-ins for Room's invalidation client, transaction executor, query interceptors and tracking LiveData.
package androidx.room

import java.util.ArrayDeque
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import java.util.function.BiConsumer
import java.util.function.Consumer
import sql.DatabaseQuery

class MultiInstanceInvalidationClient(@JvmField val sink: Consumer<Array<String>>)

class TransactionExecutor(private val delegate: Executor) {
    @JvmField val tasks = ArrayDeque<Runnable>()

    fun scheduleNext() {
        synchronized(tasks) { tasks.poll()?.let(delegate::execute) }
    }

    companion object {
        /** One step of the queue: runs [command], then always hands the next task to the delegate. */
        @JvmStatic fun runThenScheduleNext(command: Runnable, executor: TransactionExecutor) {
            try {
                command.run()
            } finally {
                executor.scheduleNext()
            }
        }
    }
}

class QueryInterceptorProgram {
    @JvmField val bindArgsCache = ArrayList<Any?>()
}

class QueryInterceptorDatabase(private val queryCallback: BiConsumer<String, List<Any?>>) {
    companion object {
        /**
         * Reports at once on the calling thread, while Room posts each report through its query
         * callback executor and also runs the call on the wrapped database.
         */
        private fun QueryInterceptorDatabase.report(sql: String, args: List<Any?> = emptyList()) = queryCallback.accept(sql, args)

        @JvmStatic fun onBeginTransaction(db: QueryInterceptorDatabase) = db.report("BEGIN EXCLUSIVE TRANSACTION")
        @JvmStatic fun onBeginTransactionNonExclusive(db: QueryInterceptorDatabase) = db.report("BEGIN DEFERRED TRANSACTION")
        @JvmStatic fun onBeginTransactionWithListener(db: QueryInterceptorDatabase) = db.report("BEGIN EXCLUSIVE TRANSACTION")
        @JvmStatic fun onBeginTransactionWithListenerNonExclusive(db: QueryInterceptorDatabase) = db.report("BEGIN DEFERRED TRANSACTION")
        @JvmStatic fun onEndTransaction(db: QueryInterceptorDatabase) = db.report("END TRANSACTION")
        @JvmStatic fun onSetTransactionSuccessful(db: QueryInterceptorDatabase) = db.report("TRANSACTION SUCCESSFUL")
        @JvmStatic fun onQuery(db: QueryInterceptorDatabase, sql: String) = db.report(sql)
        @JvmStatic fun onExecSQL(db: QueryInterceptorDatabase, sql: String) = db.report(sql)
        @JvmStatic fun onQuery(db: QueryInterceptorDatabase, query: DatabaseQuery, program: QueryInterceptorProgram) =
            db.report(query.sql, program.bindArgsCache)
        @JvmStatic fun onQueryWithCancellation(db: QueryInterceptorDatabase, query: DatabaseQuery, program: QueryInterceptorProgram) =
            db.report(query.sql, program.bindArgsCache)
    }
}

class QueryInterceptorStatement(private val sqlStatement: String, private val queryCallback: BiConsumer<String, List<Any?>>) {
    @JvmField val bindArgsCache = ArrayList<Any?>()

    companion object {
        // Likewise here, whereas Room also runs the wrapped statement after posting the report.
        private fun QueryInterceptorStatement.report() = queryCallback.accept(sqlStatement, bindArgsCache)

        @JvmStatic fun onExecute(statement: QueryInterceptorStatement) = statement.report()
        @JvmStatic fun onExecuteUpdateDelete(statement: QueryInterceptorStatement) = statement.report()
        @JvmStatic fun onExecuteInsert(statement: QueryInterceptorStatement) = statement.report()
        @JvmStatic fun onSimpleQueryForLong(statement: QueryInterceptorStatement) = statement.report()
        @JvmStatic fun onSimpleQueryForString(statement: QueryInterceptorStatement) = statement.report()
    }
}

class RoomTrackingLiveData(private val queryExecutor: Executor, private val computeFunction: Callable<Any?>) {
    @JvmField val invalid = AtomicBoolean(true)
    @JvmField val computing = AtomicBoolean(false)
    @JvmField var active = false
    @JvmField var value: Any? = null

    companion object {
        /** Refresh: when the data is marked invalid, computes it again and posts the value. */
        @JvmStatic fun refresh(data: RoomTrackingLiveData) {
            // Computes at most once per call and stores the value in a field, while Room loops as
            // long as the data was invalidated again during computing and posts the value to
            // observers.
            if (!data.computing.compareAndSet(false, true)) return
            try {
                if (data.invalid.compareAndSet(true, false)) {
                    data.value = try {
                        data.computeFunction.call()
                    } catch (e: Exception) {
                        throw RuntimeException("Could not compute the live data", e)
                    }
                }
            } finally {
                data.computing.set(false)
            }
        }

        /** Invalidation: marks the data invalid and, while it is observed, schedules a refresh. */
        @JvmStatic fun invalidate(data: RoomTrackingLiveData) {
            if (data.invalid.compareAndSet(false, true) && data.active) data.queryExecutor.execute(LiveDataRunnable(data, 0))
        }
    }
}
