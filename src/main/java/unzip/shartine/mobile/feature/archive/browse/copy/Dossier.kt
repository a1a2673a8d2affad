/*
 * A folder node of the folder browser: its path comes from the parent's, and it holds the nodes
 * listed in it.
 */
package unzip.shartine.mobile.feature.archive.browse.copy

class Dossier(nom: String?, parent: FileSystemElement?) : FileSystemElement(nom, parent) {
    val contenu: MutableList<FileSystemElement> = ArrayList()

    fun ajouterElement(element: FileSystemElement) {
        contenu.add(element)
    }
}
