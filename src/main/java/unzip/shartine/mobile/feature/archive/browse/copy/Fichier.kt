/*
 * A file node that records its size in bytes once, when it is created.
 */
package unzip.shartine.mobile.feature.archive.browse.copy

import java.io.File
import java.io.Serializable

class Fichier(nom: String?, parent: FileSystemElement?) :
    FileSystemElement(
        nom,
        parent
    ), Serializable {

    private val _fileSize: Long

    val fileSize: Long
        get() = _fileSize

    init {
        // Runs after the superclass constructor has set chemin; a null path becomes "", and a
        // missing file gives a size of 0.
        _fileSize = File(chemin ?: "").length()
    }

    companion object {
        private const val serialVersionUID = 7488787550828891481L
    }
}
