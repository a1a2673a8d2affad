package unzip.shartine.mobile.work

import androidx.work.WorkInfo

/** 工单是否已终态。 */
internal fun isRunAndAwaitFinished(info: WorkInfo): Boolean = info.state.isFinished
