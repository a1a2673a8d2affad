package unzip.shartine.mobile.core.fileops

import android.content.Context
import android.os.Environment
import common.CreateSuccess
import common.FileCacheCleaner
import common.RenameFailure
import common.RenameSuccess
import common.RenameUnchanged
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unzip.shartine.mobile.core.database.DatabaseModule
import unzip.shartine.mobile.core.filescan.index.FileIndex
import unzip.shartine.mobile.core.filescan.index.byId
import unzip.shartine.mobile.core.filescan.index.byPath
import unzip.shartine.mobile.core.filescan.index.register
import unzip.shartine.mobile.core.filescan.internal.FileCatalogRepositoryImpl

/** Copy, rename (with a name clash) and delete on files the test writes, the index kept in step. */
@RunWith(RobolectricTestRunner::class)
class FileOperationsTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val db = DatabaseModule.provideDatabase(context)
    private val index = FileIndex(db.fileRecordDao(), FileCacheCleaner(context))
    private val ops = FileOperations(index, FileCatalogRepositoryImpl(context), FileCacheCleaner(context))
    private val storage = Environment.getExternalStorageDirectory()

    @After
    fun close() = db.close()

    private suspend fun entry(file: File) = index.byId(index.register(file.path, null, null, null)!!)!!

    @Test
    fun copyRenameAndDelete() = runBlocking {
        val src = File(storage, "Download/a.txt").apply { parentFile!!.mkdirs(); writeText("hello") }
        val target = (ops.createFolder(storage.path, "资料") as CreateSuccess).path
        File(target, "a.txt").writeText("other")

        // Copy into a folder that already holds a.txt: the copy takes a free name; a second add is skipped.
        val a = entry(src)
        assertEquals(listOf(a), ops.copyToFolder(target, listOf(a)).succeeded)
        assertEquals("hello", File(target, "a(1).txt").readText())
        assertEquals(listOf(a), ops.copyToFolder(target, listOf(a)).duplicateSkipped)

        // Rename onto an existing name is refused and leaves the file; an unchanged name does nothing.
        val copy = entry(File(target, "a(1).txt"))
        assertEquals(RenameFailure("已存在同名文件"), ops.rename(copy, "a.txt"))
        assertEquals(RenameUnchanged, ops.rename(copy, " a(1).txt "))
        assertEquals(RenameFailure("名称不能包含 \\ / : * ? \" < > | 等字符"), ops.rename(copy, "b/c.txt"))
        val renamed = File(target, "b.txt")
        assertEquals(RenameSuccess(renamed.path), ops.rename(copy, "b.txt"))
        assertEquals("hello", renamed.readText())
        assertEquals(copy.id, index.byPath(renamed.path)!!.id)

        // Deleting the folder removes it from disk and from the index.
        val folder = entry(File(target))
        assertTrue(ops.delete(listOf(folder)).failed.isEmpty())
        assertFalse(File(target).exists())
        assertNull(index.byPath(renamed.path))
    }
}
