/*
 * Files handed to a screen that opens next, e.g. the files another app shared for slimming; the
 * screen takes them once.
 */
package common

object PendingIds {
    @Volatile
    var slimFlowNames: List<String>? = null
}
