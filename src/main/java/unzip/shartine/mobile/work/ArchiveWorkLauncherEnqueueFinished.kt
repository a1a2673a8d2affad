package unzip.shartine.mobile.work

import androidx.work.WorkInfo

/** 工单是否已终态（succeeded / failed / cancelled）。 */
internal fun isWorkFinished(info: WorkInfo): Boolean = info.state.isFinished
