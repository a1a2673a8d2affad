package unzip.shartine.mobile.compressor.zipperfile

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unzip.shartine.mobile.compressor.zipperfile.command.Command

/** O: the 7z command lines built for extracting, packing a list with a password, and split volumes. */
@RunWith(RobolectricTestRunner::class)
class CommandTest {
    @Test
    fun buildsExtractPackAndSplitCommands() {
        assertEquals("7z x -p123 '/sdcard/a.7z' '-o/sdcard/7unzip/a' -aoa",
            Command.getExtractCmd("/sdcard/a.7z", "/sdcard/7unzip/a", "123"))
        assertEquals("7z a -tzip -p123 '/sdcard/7zip/out.zip' '/sdcard/x.txt' '/sdcard/y dir'",
            Command.getListCompressCmd(listOf("/sdcard/x.txt", "/sdcard/y dir"), "/sdcard/7zip/out.zip", "zip", "123"))
        assertEquals("7z a -t7z -v5m '/sdcard/7zip/big.7z' '/sdcard/big.bin'",
            Command.getSplitCompressCmd("/sdcard/big.bin", "/sdcard/7zip/big.7z", "7z", "5"))
    }
}
