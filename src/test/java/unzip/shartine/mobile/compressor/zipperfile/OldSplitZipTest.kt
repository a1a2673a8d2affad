/*
 * Runs ZipFileSplitActivity on files written to Download and checks where its start button leads.
 * Before each test storage is mounted and the active network gets the internet capability. The
 * server URL is set through the NetworkModule.BASE_URL_PROPERTY system property, and after each
 * test every action in stops runs and that property is cleared. The VIP test answers user info
 * from its own HttpServer with vip true. The other uses standInServer, whose users are not VIP,
 * and expects login first and purchase after, with no archive written.
 */
package unzip.shartine.mobile.compressor.zipperfile

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Environment
import android.widget.EditText
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import net.lingala.zip4j.core.ZipFile
import net.lingala.zip4j.model.FileHeader
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowNetworkCapabilities
import unzip.shartine.mobile.compressor.zipperfile.http.BizObservable
import unzip.shartine.mobile.compressor.zipperfile.model.PathUtils
import unzip.shartine.mobile.compressor.zipperfile.tools.MMKVCache
import unzip.shartine.mobile.compressor.zipperfile.ui.activity.edit.ZipFileSplitActivity
import unzip.shartine.mobile.core.network.NetworkModule
import unzip.shartine.mobile.core.network.request.LoginRequest
import unzip.shartine.mobile.feature.account.ComboActivity
import unzip.shartine.mobile.feature.account.LoginActivity
import unzip.shartine.mobile.feature.home.MainActivity
import unzip.shartine.mobile.feature.viewer.waitFor
import unzip.shartine.mobile.testing.standInServer

/** The old split-zip screen zips the files it is handed in parts for a VIP user; others go to login or purchase. */
@RunWith(RobolectricTestRunner::class)
class OldSplitZipTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Shutdown actions added by the helpers, run in order in tearDown so no server outlives its
     * test.
     */
    private val stops = ArrayList<() -> Unit>()

    @Before
    fun mountAndGoOnline() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val cm = app.getSystemService(ConnectivityManager::class.java)
        // Gives the active network the internet capability, so the screen finds the device online.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
    }

    @After
    fun tearDown() {
        stops.forEach { it() }
        System.clearProperty(NetworkModule.BASE_URL_PROPERTY)
    }

    private fun serveAt(url: String) = System.setProperty(NetworkModule.BASE_URL_PROPERTY, url)

    /** Answers user info for a VIP user (set by the test: the stand-in server keeps every user non-VIP). */
    private fun vipServer() = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        // Only user info is answered; any other path gets HttpServer's 404. vipEndTime lies one
        // day (86,400,000 ms) after now, so the membership is current.
        createContext("/api/user/user/info") { ex ->
            val body = ("{\"code\":200,\"msg\":\"success\",\"data\":{\"userId\":\"1\",\"name\":\"tester\",\"vip\":true,\"vipType\":3," +
                "\"vipEndTime\":${System.currentTimeMillis() + 86_400_000L}}}").toByteArray()
            ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        start()
        // Bound to port 0, which picks a free port; the caller reads it back from address.
        stops.add { stop(0) }
    }

    private fun open(vararg names: String): ZipFileSplitActivity {
        // Each file holds its own name as text, e.g. Download/a.txt holds "a.txt".
        val files = names.map { File(Environment.getExternalStorageDirectory(), "Download/$it").apply { parentFile!!.mkdirs(); writeText(it) } }
        val activity = Robolectric.buildActivity(ZipFileSplitActivity::class.java, Intent(app, ZipFileSplitActivity::class.java)
            .putStringArrayListExtra("ZIP_FILE_LIST", ArrayList(files.map { it.path }))).setup().get()
        // Waits until tempDir has as many entries as names were handed, e.g. 2 for a.txt and
        // b.txt.
        waitFor { File(PathUtils.tempDir).list()?.size == names.size }
        File(PathUtils.getl7ZipDir(), "parts.zip").delete() // left by an earlier test of this class
        // The typed name gives parts.zip in the 7zip folder, which both tests check.
        activity.findViewById<EditText>(R.id.et_input).setText("parts")
        return activity
    }

    private fun startZip(activity: ZipFileSplitActivity): String {
        activity.findViewById<android.view.View>(R.id.btn_start_zip).performClick()
        // Peeking does not take the intent off the queue, so nextStartedActivity still returns it
        // on the next line.
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        return shadowOf(app).nextStartedActivity.component!!.className
    }

    @Test
    fun vipUserGetsTheHandedFilesZippedInParts() {
        serveAt("http://127.0.0.1:${vipServer().address.port}/")
        MMKVCache.get().setLogin(true)
        MMKVCache.get().setToken("vip")
        val activity = open("a.txt", "b.txt")
        // A VIP user is sent on to MainActivity once the parts are written.
        assertEquals(MainActivity::class.java.name, startZip(activity))
        @Suppress("UNCHECKED_CAST")
        val entries = (ZipFile(File(PathUtils.getl7ZipDir(), "parts.zip")).fileHeaders as List<FileHeader>).map { File(it.fileName).name }
        // Only .txt entries are compared, so any other entries in the archive do not affect the
        // result.
        assertEquals(listOf("a.txt", "b.txt"), entries.filter { it.endsWith(".txt") }.sorted())
    }

    @Test
    fun withoutVipTheStartButtonGoesToLoginThenPurchase() {
        // Its stop is registered in stops so tearDown shuts it down.
        standInServer().also { stops.add { it.stop() } }
        MMKVCache.get().setLogin(false)
        val activity = open("a.txt")
        assertEquals(LoginActivity::class.java.name, startZip(activity))

        // A real login gets a token the server accepts; tapping the same activity again now leads
        // to ComboActivity instead of login.
        MMKVCache.get().setToken(BizObservable.login(LoginRequest("tester", "secret")).blockingFirst().data!!.token)
        MMKVCache.get().setLogin(true)
        assertEquals(ComboActivity::class.java.name, startZip(activity))
        // Neither refused attempt may leave parts.zip behind.
        assertFalse(File(PathUtils.getl7ZipDir(), "parts.zip").exists())
    }
}
