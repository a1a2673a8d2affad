package unzip.shartine.mobile.core.data.model

/** Kind of history record persisted in the task list. */
enum class RecordType { ARCHIVE, EXTRACT, SLIM }
