/*
 * Models a serializable file-system node with an id, a name, a second name field, a path and an
 * optional parent link. One constructor takes the path as given; the other builds it from the
 * parent's path and the name.
 */
package unzip.shartine.mobile.feature.archive.browse.copy

import java.io.Serializable

open class FileSystemElement : Serializable {
    var parent: FileSystemElement? = null

    private var _id = 0

    var id: Int
        get() = _id
        set(value) {
            _id = value
        }

    private var _nom: String? = null

    var nom: String?
        get() = _nom
        set(value) {
            _nom = value
        }

    private var _nomCrypte: String? = null

    var nomCrypte: String?
        get() = _nomCrypte
        set(value) {
            _nomCrypte = value
        }

    private var _chemin: String? = null

    open var chemin: String?
        get() = _chemin
        set(value) {
            _chemin = value
        }

    constructor(chemin: String?, nom: String?) {
        this._chemin = chemin
        this._nom = nom
    }

    /**
     * With a non-null parent, the path joins the parent's path and the name with a slash, e.g.
     * "/sdcard" and "a.txt" give "/sdcard/a.txt"; with a null parent, both path and parent stay
     * null.
     */
    constructor(nom: String?, parent: FileSystemElement?) {
        this._nom = nom
        if (parent != null) {
            this._chemin = parent.chemin + "/" + nom
            this.parent = parent
        }
    }

    companion object {
        /**
         * Keeping this value fixed lets instances serialized earlier still deserialize.
         */
        private const val serialVersionUID = 4280255846463688408L
    }
}
