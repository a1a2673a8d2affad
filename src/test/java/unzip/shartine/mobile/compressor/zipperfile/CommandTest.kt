/*
 * Checks the exact command strings Command builds for extracting, packing a list and split
 * packing, then runs one extract through P7ZipApi on a real encrypted zip. Every path is wrapped
 * in single quotes, so the second test proves that a password with a space and an archive name
 * with an apostrophe still reach 7z as one argument each and the file comes out intact.
 */
package unzip.shartine.mobile.compressor.zipperfile

import android.os.Environment
import com.hzy.libp7zip.P7ZipApi
import java.io.File
import net.lingala.zip4j.core.ZipFile
import net.lingala.zip4j.model.ZipParameters
import net.lingala.zip4j.util.Zip4jConstants
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unzip.shartine.mobile.compressor.zipperfile.command.Command

/** The 7z command lines built for extracting, packing a list with a password, and split volumes. */
@RunWith(RobolectricTestRunner::class)
class CommandTest {
    @Test
    fun buildsExtractPackAndSplitCommands() {
        // The output folder is joined to -o inside the quotes, and -aoa makes 7z overwrite
        // existing files without asking.
        assertEquals("7z x -p123 '/sdcard/a.7z' '-o/sdcard/7unzip/a' -aoa",
            Command.getExtractCmd("/sdcard/a.7z", "/sdcard/7unzip/a", "123"))
        // The format becomes -t, and each list entry is quoted separately, so the path with a
        // space stays one argument.
        assertEquals("7z a -tzip -p123 '/sdcard/7zip/out.zip' '/sdcard/x.txt' '/sdcard/y dir'",
            Command.getListCompressCmd(listOf("/sdcard/x.txt", "/sdcard/y dir"), "/sdcard/7zip/out.zip", "zip", "123"))
        // Split size "5" becomes -v5m, read as megabytes; without a password no -p switch appears.
        assertEquals("7z a -t7z -v5m '/sdcard/7zip/big.7z' '/sdcard/big.bin'",
            Command.getSplitCompressCmd("/sdcard/big.bin", "/sdcard/7zip/big.7z", "7z", "5"))
    }

    /** A password with a space and an archive name with an apostrophe each stay one argument. */
    @Test
    fun extractKeepsASpacedPasswordAndAnApostropheNameWhole() {
        val storage = Environment.getExternalStorageDirectory()
        val note = File(storage, "Download/note.txt").apply { parentFile!!.mkdirs(); writeText("hello") }
        val archive = File(storage, "Download/Tom's notes.zip")
        // AES-256 with a password, so the extraction only succeeds when the spaced password
        // reaches 7z whole.
        ZipFile(archive).addFiles(arrayListOf(note), ZipParameters().apply {
            setEncryptFiles(true); setEncryptionMethod(Zip4jConstants.ENC_METHOD_AES); setAesKeyStrength(Zip4jConstants.AES_STRENGTH_256); setPassword("open sesame")
        })
        val out = File(storage, "7unzip/Tom's notes")
        // Exit code 0 means 7z finished without error.
        assertEquals(0, P7ZipApi.executeCommand(Command.getExtractCmd(archive.path, out.path, "open sesame")))
        assertEquals("hello", File(out, "note.txt").readText())
    }
}
