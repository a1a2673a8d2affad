package shared

import com.tencent.mmkv.MMKV
import common.StorageKeys
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The pack screen's output folder: kept across a restart, cleared the way the screen clears it. */
@RunWith(RobolectricTestRunner::class)
class PreferenceStoreTest {
    @Test
    fun outputFolderSurvivesARestartAndClearsToTheDefault() {
        val context = RuntimeEnvironment.getApplication()
        MMKV.initialize(context)
        PreferenceStore().put(StorageKeys.OUTPUT, "/storage/emulated/0/我的压缩")

        MMKV.initialize(context) // as the next start of the app does
        val store = PreferenceStore()
        assertEquals("/storage/emulated/0/我的压缩", store.get(StorageKeys.OUTPUT))
        store.bucketFor(StorageKeys.OUTPUT).mmkv.removeValueForKey("zip_custom_output_dir")
        assertEquals("", PreferenceStore().get(StorageKeys.OUTPUT))
    }
}
