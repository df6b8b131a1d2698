// Stand-in for WorkManager's preference helper: the last cancel-all time, none read as 0.
package androidx.work.impl.utils

object PreferenceUtils {
    @JvmStatic fun lastCancelAllTime(value: Long?): Long = value ?: 0L
}
