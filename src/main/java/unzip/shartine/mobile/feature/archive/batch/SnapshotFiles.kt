/*
 * Gathers the paths under a folder into a set, the form cleanUp takes as before.
 */
package unzip.shartine.mobile.feature.archive.batch

import java.io.File
import shared.FileTrees

internal suspend fun snapshotFiles(destDir: String): Set<String> =
    FileTrees.collectPaths(File(destDir))
