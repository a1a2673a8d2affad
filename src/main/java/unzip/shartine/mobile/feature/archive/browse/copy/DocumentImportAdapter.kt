/*
 * Rows of the folder browser: each node of the current folder with its name, size (files only)
 * and a check box whose tag is the row position; a tap on the box goes to the screen's
 * onCheckedChanged.
 */
package unzip.shartine.mobile.feature.archive.browse.copy

import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import unzip.shartine.mobile.compressor.zipperfile.databinding.FichierImportItemMimeBinding
import unzip.shartine.mobile.feature.archive.browse.BrowseSdcardActivity

class DocumentImportAdapter(
    private var dossier: Dossier,
    private val activity: BrowseSdcardActivity,
    private val selection: List<FileSystemElement>,
) : BaseAdapter() {

    fun setDossierCourant(dossier: Dossier) {
        this.dossier = dossier
    }

    override fun getCount() = dossier.contenu.size

    override fun getItem(position: Int): Any = dossier.contenu[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val binding = convertView?.let { FichierImportItemMimeBinding.bind(it) }
            ?: FichierImportItemMimeBinding.inflate(LayoutInflater.from(activity), parent, false)
        val element = dossier.contenu[position]
        binding.textViewNomFichierImportMime.text = element.nom
        binding.textViewFileSizeMime.text = (element as? Fichier)?.let { Formatter.formatFileSize(activity, it.fileSize) } ?: ""
        binding.checkBoxMimeItem.tag = position
        binding.checkBoxMimeItem.isChecked = element in selection
        binding.checkBoxMimeItem.setOnClickListener { activity.onCheckedChanged(it) }
        return binding.root
    }
}
