/*
 * Drives SettingActivity under Robolectric against a local QBServer whose config answer is
 * rewritten per case through a temporary file, covering the version row, update check, feedback,
 * agreement pages and account removal. Each test starts from start(), which writes a default
 * update answer before the server opens, so the first check offers V1.1.0 against the app's
 * V1.0.0. The shared helpers advance the main looper's clock between taps and read started
 * intents, dialogs and toasts from Robolectric's shadows.
 */
package com.ellenor.camera.kaleidoscope

import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.ellenor.camera.kaleidoscope.bean.*
import com.ellenor.camera.kaleidoscope.dialog.QBNewVersionDialog
import com.ellenor.camera.kaleidoscope.model.repository.datasource.DataSource
import com.ellenor.camera.kaleidoscope.ui.home.MainActivity
import com.ellenor.camera.kaleidoscope.ui.mine.*
import com.ellenor.camera.kaleidoscope.ui.webview.WebActivity
import com.ellenor.camera.kaleidoscope.util.*
import kotlinx.coroutines.runBlocking
import org.junit.*
import org.junit.Assert.*
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.QBServer
import java.io.File
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {
    @get:Rule
    val folder = TemporaryFolder()
    /**
     * The server reads this file again on every config request, so rewriting it mid-test changes
     * the next answer without a restart.
     */
    private lateinit var config: File
    private lateinit var server: QBServer

    @Before
    fun start() {
        config = folder.newFile()
        // The answer must be written before the server starts, so the server never sees an empty
        // config.
        answer(1, "1.1.0", false)
        server = startServer(config)
    }

    @After
    fun stop() = server.stop()

    /**
     * configValue is a JSON object encoded as a string inside the outer JSON, so its quotes are
     * escaped twice over.
     */
    private fun answer(status: Int, version: String, must: Boolean) = config.writeText(
        """{"version_message_info": {"status": $status, "configValue": "{\"versionId\": \"$version\",
        \"versionBody\": \"notes\", \"downloadUrl\": \"http://127.0.0.1/app\", \"mustUpdate\": $must}"}}""")

    /**
     * The activity is built lazily on first use, so a test can set stored values first;
     * showsVersionKeepsSwitchAndCloses sets person_p before the first touch and the switch starts
     * checked.
     */
    private val activity by lazy { Robolectric.buildActivity(SettingActivity::class.java).setup().get() }

    /**
     * Robolectric's nextStartedActivity removes the intent it returns, so each call takes the
     * following started activity.
     */
    private fun next(type: Class<out android.app.Activity>) =
        Robolectric.buildActivity(type, shadowOf(activity).nextStartedActivity).setup().get()

    private fun dialogTap(id: Int) = ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()

    /**
     * Advancing the clock first lets a repeated tap through RxUtils.doubleClick, and clearing
     * toasts keeps an earlier message from satisfying a later waitFor.
     */
    private fun update() {
        later()
        ShadowToast.reset()
        activity.click(R.id.rl_update)
    }

    @Test
    fun showsVersionKeepsSwitchAndCloses() {
        MmkvUtil.set("person_p", true)
        assertEquals("V 1.0.0", activity.text(R.id.tv_version))
        val switch = activity.findViewById<CheckBox>(R.id.cb_switch)
        assertTrue(switch.isChecked)
        switch.performClick()
        assertFalse(MmkvUtil.getBoolean("person_p"))
        activity.click(R.id.iv_back)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun updateOffersOnlyANewerVersion() {
        update()
        waitFor { ShadowDialog.getLatestDialog() is QBNewVersionDialog }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("发现新版本 V1.1.0\nnotes", dialog.findViewById<TextView>(R.id.tv_message).text)
        assertTrue(dialog.findViewById<View>(R.id.tv_cancel).isShown)
        dialogTap(R.id.tv_sure)
        assertEquals("http://127.0.0.1/app", shadowOf(activity).nextStartedActivity.dataString)

        // With mustUpdate true the dialog hides its cancel button and cannot be dismissed.
        answer(1, "1.2", true)
        update()
        // The wait compares against the first dialog's instance because both dialogs are the same
        // class.
        waitFor { ShadowDialog.getLatestDialog() != dialog }
        assertFalse(ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_cancel).isShown)
        assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable)

        // An equal version (1.0.0 against V1.0.0) and a status other than 1, even with 2.0 on
        // offer, both end in the latest-version toast.
        for ((status, version) in listOf(1 to "1.0.0", 0 to "2.0")) {
            answer(status, version, false)
            update()
            waitFor { ShadowToast.getTextOfLatestToast() == "您已是最新版本" }
        }
        val shown = ShadowDialog.getShownDialogs().size
        // With "{}" the server finds no version_message_info and answers code 404. The sleep and
        // looper run give that reply time to arrive, and the test then checks that it produced
        // neither a toast nor a dialog.
        config.writeText("{}")
        update()
        Thread.sleep(500)
        later()
        assertNull(ShadowToast.getTextOfLatestToast())
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun feedbackIsRefusedWhenEmptyElseSentKeptAndAnswered() {
        activity.click(R.id.rl_fb)
        val feedback = next(QBFeedbackActivity::class.java)
        // An empty submit is refused on the screen, so the server's feedback list stays empty for
        // the single() check below.
        feedback.click(R.id.tv_submit)
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast())
        feedback.findViewById<EditText>(R.id.et_content).setText("滤镜很好用")
        // Advancing the clock lets the second tap on tv_submit through the double-click guard.
        later()
        feedback.click(R.id.tv_submit)
        waitFor { feedback.isFinishing }
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast())
        assertEquals("滤镜很好用", server.feedbacks.single()["content"].asString)
    }

    @Test
    fun aboutAndAgreementsOpenTheirScreens() {
        activity.click(R.id.rl_about)
        assertEquals("V 1.0.0", next(QBAboutUsActivity::class.java).text(R.id.tv_version))
        for ((row, title, key) in listOf(Triple(R.id.rl_ys, "隐私政策", "privacy_agreement"),
                Triple(R.id.rl_xy, "用户协议", "user_agreement"))) {
            activity.click(row)
            val web = next(WebActivity::class.java)
            assertEquals(title, web.text(R.id.tv_title))
            val url = shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl
            assertEquals(activity.getString(R.string.server_url) + key, url)
            // This fetches the page from the local server, whose body repeats the path key.
            assertTrue(URL(url).readText().contains(key))
        }
    }

    @Test
    fun leavingClearsUserDataAndClosesEveryActivity() {
        activity.click(R.id.rl_delete_user)
        // Cancelling the revoke dialog must leave the stored values untouched for the later
        // checks.
        dialogTap(R.id.tv_cancel)
        MmkvUtil.set("person_p", true)
        SharedPreUtils.getInstance().setDataList("templates", listOf("a.png"))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.click(R.id.rl_delete)
        // Deleting the account needs two confirmations, hence two taps on tv_sure.
        dialogTap(R.id.tv_sure)
        dialogTap(R.id.tv_sure)
        assertEquals("已注销，3s后将自动退出应用", ShadowToast.getTextOfLatestToast())
        // Two seconds in, nothing has closed yet. One more second reaches the announced three, and
        // then every open activity, MainActivity included, is finishing.
        later(2)
        assertFalse(activity.isFinishing)
        later()
        assertTrue(activity.isFinishing && main.isFinishing)
        assertFalse(MmkvUtil.getBoolean("person_p"))
        assertTrue(SharedPreUtils.getInstance().getDataList("templates").isEmpty())
        assertFalse(activity.getSharedPreferences("user_state", 0).getBoolean("active", true))

        activity.click(R.id.rl_delete_user)
        dialogTap(R.id.tv_sure)
        assertEquals("已撤销协议，3s后将自动退出应用", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun dataSourceGivesSuccessOnlyForCode200() = runBlocking {
        val source = DataSource()
        val request = QBUpdateRequest().apply { configKey = "version_message_info" }
        assertTrue(source.getUpdateStatus(request) is QBCommonResultData.Success)
        // Blank content makes the server answer code 400. An unknown configKey gets 404, and a
        // stopped server gives a connection failure. Each of these maps to Error.
        assertTrue(source.feedback(Feedback("", "")) is QBCommonResultData.Error)
        request.configKey = "unknown"
        assertTrue(source.getUpdateStatus(request) is QBCommonResultData.Error)
        server.stop()
        assertTrue(source.feedback(Feedback("ok", "")) is QBCommonResultData.Error)
    }

    @Test
    fun isUpdataComparesDottedNumbersPartByPart() {
        // The parts are compared as numbers, so 9 < 10 makes 1.10.0 newer. A missing part counts
        // as older, as 1.0 against 1.0.1 shows, yet 1.0.0 against 1.0 is not an update.
        assertTrue(AppSizeUtils.isUpdata("1.9.0", "1.10.0"))
        assertTrue(AppSizeUtils.isUpdata("1.0", "1.0.1"))
        assertFalse(AppSizeUtils.isUpdata("1.0.0", "1.0"))
        assertFalse(AppSizeUtils.isUpdata("2.0", "1.10"))
    }
}
