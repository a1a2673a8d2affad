/*
 * Builds a small zip with zip4j, either plain or with AES-256, and opens it through
 * ArchivePreviewViewModel. The archive path is passed under the SavedStateHandle key
 * "preview_archive". open() runs the main looper and polls until the status leaves LoadingStatus,
 * because listing happens on Dispatchers.IO and its results are posted back. The tests then read
 * the folder tree, search it, tap a result, load thumbnails, verify an archive password, and open
 * a broken file and a zip renamed to .7z.
 */
package unzip.shartine.mobile.feature.archive

import android.graphics.Bitmap
import android.os.Environment
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import net.lingala.zip4j.core.ZipFile
import net.lingala.zip4j.model.ZipParameters
import net.lingala.zip4j.util.Zip4jConstants
import o.LoadedStatus
import o.LoadingStatus
import o.NodeDialogClickHandler
import o.UnsupportedStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unzip.shartine.mobile.core.archive.listing.ArchiveLister
import unzip.shartine.mobile.core.common.analytics.Analytics
import unzip.shartine.mobile.feature.archive.preview.ArchivePreviewViewModel
import unzip.shartine.mobile.feature.archive.preview.PreviewKind

/** The preview's view model lists an archive the test writes as a tree, searches it and makes thumbnails. */
@RunWith(RobolectricTestRunner::class)
class ArchivePreviewTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The folder is wiped and recreated for each test instance, so archives from earlier tests
     * never remain.
     */
    private val root = File(Environment.getExternalStorageDirectory(), "preview").apply { deleteRecursively(); mkdirs() }

    private fun archive(password: String?): File {
        val src = File(root, "src")
        File(src, "docs/sub").mkdirs()
        File(src, "docs/a.txt").writeText("alpha")
        File(src, "docs/sub/b.txt").writeText("bravo")
        File(src, "readme.txt").writeText("read me")
        File(src, "pics").mkdirs()
        // A real 64×48 PNG is written so that a thumbnail can be decoded; its file size also
        // counts toward requiredBytes.
        File(src, "pics/p.png").outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val zip = File(root, "box.zip")
        val params = ZipParameters().apply {
            // Without the root folder, entries sit at docs/…, pics/… and readme.txt instead of
            // under src/.
            setIncludeRootFolder(false)
            if (password != null) { setEncryptFiles(true); setEncryptionMethod(Zip4jConstants.ENC_METHOD_AES); setAesKeyStrength(Zip4jConstants.AES_STRENGTH_256); setPassword(password) }
        }
        ZipFile(zip).addFolder(src, params)
        return zip
    }

    private fun open(file: File): ArchivePreviewViewModel {
        val vm = ArchivePreviewViewModel(SavedStateHandle(mapOf("preview_archive" to file.path)), context, Analytics(), ArchiveLister(Dispatchers.IO))
        // Tries at most 2000 times with 10 ms sleeps, which is about 20 s plus the time spent
        // idling.
        repeat(2000) {
            if (vm.status.value != LoadingStatus) return vm
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        error("listing did not finish")
    }

    @Test
    fun showsTheTreeSearchesAndLoadsAThumbnail() {
        val vm = open(archive(null))
        assertEquals(LoadedStatus, vm.status.value)
        assertEquals(listOf("docs", "pics", "readme.txt"), vm.nodesIn("").map { it.name })
        // "sub" is listed before "a.txt", so folders are listed ahead of files.
        assertEquals(listOf("sub", "a.txt"), vm.nodesIn("docs").map { it.name })
        // requiredBytes is the total size of the extracted contents: "alpha" 5 + "bravo" 5 + "read
        // me" 7 + the PNG's length.
        assertEquals(5L + 5 + 7 + File(root, "src/pics/p.png").length(), vm.currentState().requiredBytes)

        // Only docs/sub is expected, not docs/sub/b.txt, even though its path also contains "sub".
        // The padded query therefore matches after trimming, and it is matched against node names.
        vm.updateQuery(" sub ")
        assertEquals(listOf("docs/sub"), vm.searchResults().map { it.path })
        // A folder tapped in the search results opens it and leaves the search.
        NodeDialogClickHandler(vm, vm.searchResults().single(), {}, 1).invoke()
        assertEquals(listOf("b.txt"), vm.nodesIn(vm.currentDir.value).map { it.name })
        assertEquals(null, vm.committedSearchQuery.value)

        val png = vm.nodesIn("pics").single().entry!!
        assertTrue(vm.canLoadThumbnail(png, PreviewKind.IMAGE))
        assertNotNull(runBlocking { vm.loadThumbnail(png, PreviewKind.IMAGE) })
    }

    @Test
    fun encryptedContentNeedsTheRightPasswordBeforeThumbnailsAndBrokenOrMisnamedFilesAreNoticed() {
        val vm = open(archive("pw"))
        val png = vm.nodesIn("pics").single().entry!!
        assertTrue(vm.contentEncrypted)
        // Before a password has been verified, thumbnails of encrypted entries are refused.
        assertFalse(vm.canLoadThumbnail(png, PreviewKind.IMAGE))
        assertFalse(runBlocking { vm.verifyContentPassword("wrong") })
        // A wrong password leaves thumbnails blocked.
        assertFalse(vm.canLoadThumbnail(png, PreviewKind.IMAGE))
        assertTrue(runBlocking { vm.verifyContentPassword("pw") })
        assertNotNull(runBlocking { vm.loadThumbnail(png, PreviewKind.IMAGE) })

        val broken = File(root, "broken.zip").apply { writeText("not an archive at all") }
        // A file that is not an archive ends with UnsupportedStatus instead of staying in
        // LoadingStatus.
        assertEquals(UnsupportedStatus, open(broken).status.value)
        // A zip named .7z is noticed and opened as zip.
        assertEquals("zip", open(File(root, "box.zip").copyTo(File(root, "box.7z"))).mismatchedFormat)
        // The first model's correctly named box.zip reports no format mismatch.
        assertEquals(null, vm.mismatchedFormat)
    }
}
