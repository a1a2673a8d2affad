/*
 * Writes files into Robolectric's external storage, one of them inside a dot-folder, and asks
 * FileCatalogRepositoryImpl for files by category. The upper-case .PDF still counts as a document,
 * and the PDF in the hidden folder is left out. After removeFolder on Documents, the image list no
 * longer holds photo.jpg, the only image written.
 */
package unzip.shartine.mobile.core.filescan

import android.os.Environment
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unzip.shartine.mobile.core.filescan.internal.FileCatalogRepositoryImpl
import unzip.shartine.mobile.core.filescan.model.FileCategory

/** The catalog scans shared storage and lists files by kind; hidden folders stay out. */
@RunWith(RobolectricTestRunner::class)
class FileCatalogTest {
    @Test
    fun findsFilesByKindOnStorage() = runBlocking {
        val storage = Environment.getExternalStorageDirectory()
        File(storage, "Documents").mkdirs()
        File(storage, ".hidden").mkdirs()
        File(storage, "Documents/报告.PDF").writeText("pdf")
        File(storage, "Documents/photo.jpg").writeText("jpg")
        File(storage, "backup.zip").writeText("zip")
        File(storage, ".hidden/secret.pdf").writeText("pdf")
        // The catalog is built after the files exist, and every query below sees them.
        val catalog = FileCatalogRepositoryImpl(RuntimeEnvironment.getApplication())

        assertEquals(listOf("报告.PDF"), catalog.files(FileCategory.Document).map { it.name })
        assertEquals(listOf("backup.zip"), catalog.files(FileCategory.Archive).map { it.name })
        // photo.jpg lived only in this folder, so the Image list below comes back empty.
        catalog.removeFolder(File(storage, "Documents").path)
        assertEquals(emptyList<String>(), catalog.files(FileCategory.Image).map { it.name })
    }
}
