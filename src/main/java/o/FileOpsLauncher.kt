/*
 * The o.* name of the launcher the graph injects into the file screens.
 */
package o

typealias FileOpsLauncher = shared.ResultLauncher
