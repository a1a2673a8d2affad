/*
 * The core.domain name of the task-record repository.
 */
package unzip.shartine.mobile.core.domain

typealias RecordRepository = unzip.shartine.mobile.core.data.internal.TaskRecordRepository
