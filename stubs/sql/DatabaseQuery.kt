// Stand-in for a support-SQLite query: its SQL text.
package sql

interface DatabaseQuery {
    val sql: String
}
