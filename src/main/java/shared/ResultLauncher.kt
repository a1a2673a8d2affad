/*
 * What the file screens hold to reach batch-extract results: the graph builds a new one over a new
 * BatchResultSource for each screen that asks for it.
 */
package shared

class ResultLauncher(val source: BatchResultSource)
