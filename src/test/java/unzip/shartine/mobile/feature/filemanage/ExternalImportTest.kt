/*
 * Gets the tutorial intent by opening AppFilesActivity for a home entry and tapping its tutorial
 * button. It then starts ExternalImportActivity with that intent. For a source that has a link
 * while the device is online, the screen is expected to start PrivacyActivity with a title and
 * link, finish, and log one analytics event. A Timber tree that keeps only messages tagged
 * Analytics.TAG captures that event. When the device is offline or the source has no link, the
 * screen stays open and shows the tutorial list.
 */
package unzip.shartine.mobile.feature.filemanage

import org.junit.After
import unzip.shartine.mobile.testing.settleCompose
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import timber.log.Timber
import unzip.shartine.mobile.core.common.analytics.Analytics
import unzip.shartine.mobile.feature.filemanage.appfiles.AppFilesActivity
import unzip.shartine.mobile.feature.viewer.screenText
import unzip.shartine.mobile.feature.webview.PrivacyActivity
import unzip.shartine.mobile.testing.clickText
import unzip.shartine.mobile.testing.homeEntryIntent

/**
 * Through the real App and graph, from the source-app screen's tutorial button: the import tutorial opens the
 * source app's illustrated page when online, else the tutorial list.
 */
@RunWith(RobolectricTestRunner::class)
class ExternalImportTest {
    @After
    fun settle() = settleCompose()

    private val app = RuntimeEnvironment.getApplication()

    /** The intent the tutorial button of the source-app screen (the home's entry [entry]) starts. */
    private fun guide(entry: String): Intent {
        // homeEntryIntent gives the intent the home screen sends for that entry, so
        // AppFilesActivity opens as it would from home.
        val files = Robolectric.buildActivity(AppFilesActivity::class.java, homeEntryIntent(entry)).setup().get()
        clickText(files, "导入教程")
        return shadowOf(files).nextStartedActivity
    }

    /**
     * The default argument runs guide only when no intent is passed; the online test passes one it
     * built earlier.
     */
    private fun open(entry: String, intent: Intent = guide(entry)) =
        Robolectric.buildActivity(ExternalImportActivity::class.java, intent).setup().get()

    @Test
    fun onlineSourceWithLinkOpensItsPage() {
        // The intent is built before the tree is planted, so events logged while opening
        // AppFilesActivity are not recorded and events.single() sees only the import screen's
        // event.
        val intent = guide("夸克")
        val events = ArrayList<String>()
        Timber.plant(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { if (tag == Analytics.TAG) events += message }
        })
        val activity = open("夸克", intent)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PrivacyActivity::class.java.name, started.component!!.className)
        assertEquals("夸克导入教程", started.getStringExtra("key_title"))
        assertEquals("https://cdn.example/kkdaoru.jpg", started.getStringExtra("key_link"))
        assertTrue(activity.isFinishing)
        assertEquals("import_tutorial_open {source_app=quark, entry=app_files}", events.single())
        // Removing the tree keeps it from capturing logs in later tests; this line is reached only
        // if the assertions before it pass.
        Timber.uprootAll()
    }

    @Test
    fun offlineOrWithoutLinkShowsTheListWithTheSourceOpen() {
        // With no active network, the first source is expected to stay on its list page even
        // though it has a link.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        val offline = open("夸克")
        assertFalse(offline.isFinishing)
        assertTrue(screenText(offline).containsAll(listOf("从夸克导入文件到解压缩", TUTORIAL_QUARK)))

        // The network is still unset here, so the second source also opens offline; it is expected
        // to show the list either way.
        val noLink = open("微信")
        assertFalse(noLink.isFinishing)
        assertTrue("从微信导入文件到解压缩" in screenText(noLink))
        // Tapping another source's header expands its steps and collapses the ones shown before,
        // as the next check expects.
        clickText(noLink, "从QQ导入文件到解压缩")
        val text = screenText(noLink)
        assertTrue(text.any { it.startsWith("在QQ中打开文件") } && text.none { it.startsWith("在微信聊天中") })
    }

    private companion object {
        const val TUTORIAL_QUARK = "在夸克中下载文件，下载完成后点“用其他应用打开”，选择本应用。"
    }
}
