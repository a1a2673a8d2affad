/*
 * The batch-extract session a ResultLauncher reads its results from (the graph's BatchEngine).
 */
package shared

import unzip.shartine.mobile.feature.archive.batch.BatchExtractSession

class BatchResultSource(val engine: BatchExtractSession)
