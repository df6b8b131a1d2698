// Stand-ins for WorkManager's generated DAOs: relation fetches of tags and progress by work id.
package androidx.work.impl.model

class RawWorkInfoDao_Impl(private val tags: Map<String, List<Any>>, private val progress: Map<String, List<Any>>) {
    companion object {
        @JvmStatic fun fetchTags(dao: RawWorkInfoDao_Impl, map: HashMap<*, *>): Any = fill(map, dao.tags)
        @JvmStatic fun fetchProgress(dao: RawWorkInfoDao_Impl, map: HashMap<*, *>): Any = fill(map, dao.progress)
    }
}

class WorkSpecDao_Impl(private val tags: Map<String, List<Any>>, private val progress: Map<String, List<Any>>) {
    companion object {
        @JvmStatic fun fetchTags(dao: WorkSpecDao_Impl, map: HashMap<*, *>): Any = fill(map, dao.tags)
        @JvmStatic fun fetchProgress(dao: WorkSpecDao_Impl, map: HashMap<*, *>): Any = fill(map, dao.progress)
    }
}

/** Fills the list of each work id in [map] with that work's rows of [table]. */
@Suppress("UNCHECKED_CAST")
private fun fill(map: HashMap<*, *>, table: Map<String, List<Any>>): Any {
    for ((id, rows) in map) (rows as MutableList<Any>).addAll(table[id].orEmpty())
    return Unit
}
