/*
 * Why the app holds a file: it came out of an extraction, was imported, was packed or was slimmed.
 */
package unzip.shartine.mobile.core.filescan.index

enum class ManagedKind { UNZIP, IMPORT, COMPRESS, SLIM }
