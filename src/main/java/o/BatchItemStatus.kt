/*
 * The state of one archive in a batch extraction, as the batch screen shows it and the batch_extract_items
 * table stores it (the name is the stored state).
 */
package o

sealed class BatchItemStatus(val state: String)

data object ItemPending : BatchItemStatus("PENDING")

data object ItemRunning : BatchItemStatus("RUNNING")

/** 上次运行被中断（进程退出）的条目，恢复后等待重跑。 */
data object ItemInterrupted : BatchItemStatus("INTERRUPTED")

data object ItemSkipped : BatchItemStatus("SKIPPED")

/** resultId 为解压出的文件夹路径。 */
data class ItemSucceeded(val resultId: String) : BatchItemStatus("SUCCEEDED")

data class ItemFailed(val message: String) : BatchItemStatus("FAILED")
