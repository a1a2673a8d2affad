/*
 * Registers a file the app itself produced (import, compress, extract, slim) under its kind.
 */
package unzip.shartine.mobile.core.filescan.index

suspend fun FileIndex.registerManagedFile(path: String, kind: ManagedKind): Long? = register(path, kind, null, null)
