/*
 * A query over the file index. A null field sets no condition. managedKinds and the root pair are
 * alternatives: a row matches when its managed kind is listed, or when it lies under one of
 * rootPaths (and, if rootManagedKinds is not empty, has one of those kinds). toQuery turns the
 * request into SQL whose values are all bound as parameters.
 */
package unzip.shartine.mobile.core.filescan.index

import androidx.room.RoomRawQuery
import java.util.Locale

data class ScanRequest(
    val kinds: Set<FileKind>? = null,
    val extensions: Set<String>? = null,
    val origin: String? = null,
    val origins: Set<String>? = null,
    val parentPath: String? = null,
    val managedKinds: Set<ManagedKind>? = null,
    val taskId: String? = null,
    val rootPaths: Set<String>? = null,
    val rootManagedKinds: Set<ManagedKind>? = null,
    val keyword: String? = null,
    val sort: FileSort = FileSort.TIME_NEWEST,
    val limit: Int? = null,
) {
    fun toQuery(): RoomRawQuery {
        val where = ArrayList<String>()
        val args = ArrayList<Any>()
        fun inList(column: String, values: Collection<String>) {
            where += if (values.isEmpty()) "0" else "$column IN (${values.joinToString(",") { "?" }})"
            args.addAll(values)
        }
        kinds?.let { inList("category", it.map(FileKind::name)) }
        extensions?.let { inList("LOWER(ext)", it.map { e -> e.lowercase(Locale.ROOT) }) }
        origin?.let { where += "source = ?"; args += it }
        origins?.let { inList("source", it) }
        parentPath?.let { where += "parentPath = ?"; args += it.trimEnd('/') }
        taskId?.let { where += "taskId = ?"; args += it }
        val alternatives = ArrayList<String>()
        managedKinds?.let { kinds ->
            alternatives += if (kinds.isEmpty()) "0" else "managedKind IN (${kinds.joinToString(",") { "?" }})"
            args.addAll(kinds.map(ManagedKind::name))
        }
        if (!rootPaths.isNullOrEmpty()) {
            val under = rootPaths.joinToString(" OR ", "(", ")") { "path LIKE ? ESCAPE '\\'" }
            args.addAll(rootPaths.map(::underPattern))
            val rootKinds = rootManagedKinds.orEmpty()
            alternatives += if (rootKinds.isEmpty()) under else "($under AND managedKind IN (${rootKinds.joinToString(",") { "?" }}))"
            args.addAll(rootKinds.map(ManagedKind::name))
        }
        if (alternatives.isNotEmpty()) where += alternatives.joinToString(" OR ", "(", ")")
        if (!keyword.isNullOrBlank()) {
            where += "name LIKE ? ESCAPE '\\'"
            args += "%" + keyword.trim().replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_") + "%"
        }
        val sql = buildString {
            append("SELECT * FROM files")
            if (where.isNotEmpty()) append(where.joinToString(" AND ", " WHERE "))
            append(" ORDER BY ").append(sort.orderBy)
            if (limit != null) { append(" LIMIT ?"); args += limit }
        }
        return RoomRawQuery(sql) { statement ->
            args.forEachIndexed { i, value ->
                if (value is Int) statement.bindLong(i + 1, value.toLong()) else statement.bindText(i + 1, value as String)
            }
        }
    }
}
