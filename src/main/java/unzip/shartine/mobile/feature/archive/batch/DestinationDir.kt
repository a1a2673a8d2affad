/*
 * Builds an absolute path for a new folder named after an archive, using the extractor's outputDir
 * (or a default from context and outputLocation) and its reserved names.
 */
package unzip.shartine.mobile.feature.archive.batch

import java.io.File
import common.ArchiveTypeRegistry
import shared.FileNames
import shared.PathNames

/**
 * Picks a not yet taken folder under the output directory for the contents of the archive at
 * [path], named after the archive without its extension.
 */
internal suspend fun DocumentBatchExtractor.resolveDestDir(path: String): String {
    val name = PathNames.fileName(path)
    val baseName = ArchiveTypeRegistry.lookup(name)?.baseName?.takeIf { it.isNotBlank() }
        ?: name.substringBeforeLast('.', name).ifEmpty { name }
    val root = File(outputDir ?: StorageLocator.resolveOutputDir(context, folderName))
    // Checking reserved as well as the disk means names in reserved are not reused even before
    // their folders exist.
    val dirName = FileNames.uniqueName(baseName) { it in reserved || File(root, it).exists() }
    return File(root, dirName).absolutePath
}
