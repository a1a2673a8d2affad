/*
 * The common.* names of the history and task-record repositories the workers write to.
 */
package common

typealias ArchiveHistoryRepository = unzip.shartine.mobile.core.data.internal.ArchiveHistoryRepository

typealias RecordsRepository = unzip.shartine.mobile.core.data.internal.TaskRecordRepository
