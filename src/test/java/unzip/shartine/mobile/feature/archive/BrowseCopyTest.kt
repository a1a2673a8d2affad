/*
 * Writes two files to Download and a Backup/keep folder that already holds an a.txt. It then
 * starts BrowseSdcardActivity on Backup, with the two file paths under copy_file_list. The test
 * opens keep by passing its row index to onItemClick, taps paste and waits for the message dialog.
 * The existing a.txt must be left unchanged, and the incoming copy must be saved as a(1).txt.
 */
package unzip.shartine.mobile.feature.archive

import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.widget.ListView
import android.widget.TextView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unzip.shartine.mobile.R
import unzip.shartine.mobile.feature.archive.browse.BrowseSdcardActivity

/** Started by its own intent, the graph injecting it: copy chosen files into a folder picked in the browser; a taken name gets a numbered copy. */
@RunWith(RobolectricTestRunner::class)
class BrowseCopyTest {
    private val context = RuntimeEnvironment.getApplication()
    private val storage = Environment.getExternalStorageDirectory()

    @Test
    fun copiesIntoTheOpenedFolderWithoutOverwriting() {
        val sources = listOf("a.txt" to "new a", "b.txt" to "bee").map { (name, text) ->
            File(storage, "Download/$name").apply { parentFile!!.mkdirs(); writeText(text) }
        }
        val target = File(storage, "Backup/keep").apply { mkdirs() }
        File(target, "a.txt").writeText("old a")
        // The intent data is the parent folder Backup, so the browser opens there and keep appears
        // as a row.
        val intent = Intent(context, BrowseSdcardActivity::class.java).setData(Uri.fromFile(target.parentFile))
            .putStringArrayListExtra(BrowseSdcardActivity.copy_file_list, ArrayList(sources.map { it.path }))
        val screen = Robolectric.buildActivity(BrowseSdcardActivity::class.java, intent).setup().get()
        // threadStartFinish is polled because the folder is listed in the background.
        idleUntil { screen.threadStartFinish }

        val list = screen.findViewById<ListView>(R.id.listViewImportFichier)!!
        // The row index is looked up by name in the current folder's contents and passed as the
        // clicked position.
        val row = screen.dossierCourant.contenu.indexOfFirst { it.nom == "keep" }
        screen.onItemClick(list, null, row, 0)
        idleUntil { screen.findViewById<TextView>(R.id.tv_path_file_main)!!.text.endsWith("Backup/keep") }
        screen.findViewById<android.view.View>(R.id.ll_paste)!!.performClick()
        idleUntil { latestMessageDialog() != null }

        assertEquals("复制已经完成", shadowOf(latestMessageDialog()!!).message.toString())
        // The files are sorted by name so that the comparison does not depend on the listing
        // order.
        assertEquals(listOf("a(1).txt" to "new a", "a.txt" to "old a", "b.txt" to "bee"),
            target.listFiles()!!.sortedBy { it.name }.map { it.name to it.readText() })
    }
}
