/*
 * Maps a stored files row to the FileEntry callers read; unknown kind names read as null.
 */
package unzip.shartine.mobile.core.filescan.index

import unzip.shartine.mobile.core.database.model.FileRecordEntity

internal fun FileRecordEntity.toFileEntry(): FileEntry = FileEntry(
    id = id,
    path = path,
    name = name,
    ext = ext,
    parentPath = parentPath,
    isDirectory = isDir,
    size = sizeBytes,
    modified = modifiedAt,
    kind = FileKind.entries.firstOrNull { it.name == category },
    managedKind = ManagedKind.entries.firstOrNull { it.name == managedKind },
    source = source,
    addedAt = addedAt,
    taskId = taskId,
    sourceFileId = sourceFileId,
)

/** LIKE pattern for everything under [dir]; backslash escapes the wildcards in the path. */
internal fun underPattern(dir: String): String =
    dir.trimEnd('/').replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_") + "/%"
