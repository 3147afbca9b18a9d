/*
 * Robolectric tests of QBUseSpecialEffectDialog shown over the about screen: recommend mode shows
 * a hint and background for each type, a user share from 80 to 100 percent and an animated GIF;
 * normal mode shows a lock and, only when asked, the try label; and every tap closes the dialog,
 * calling the listener only if one is set.
 */
package com.ellenor.camera.kaleidoscope

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.ellenor.camera.kaleidoscope.dialog.QBUseSpecialEffectDialog
import com.ellenor.camera.kaleidoscope.ui.mine.QBAboutUsActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class QBUseSpecialEffectDialogTest {
    private val activity = Robolectric.buildActivity(QBAboutUsActivity::class.java).setup().get()
    /**
     * Hints for types 1 to 5; a type past them expects the second hint.
     */
    private val hints = listOf("风格转换 任你挑选", "网红打卡 爆款漫画", "黑白上色 轻松一键", "任意照片 大片处理", "想要变美 一键搞定")
    /**
     * Backgrounds for types 1 to 6, where type 6 reuses the second.
     */
    private val backgrounds = listOf(R.mipmap.bg_popup_1, R.mipmap.bg_popup_2, R.mipmap.bg_popup_3, R.mipmap.bg_popup_4, R.mipmap.bg_popup_5, R.mipmap.bg_popup_2)

    private fun show(type: Int, recommend: Boolean, showTry: Boolean) =
        QBUseSpecialEffectDialog(activity, type, recommend, showTry).apply { show() }

    private fun QBUseSpecialEffectDialog.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Robolectric's shadow tells which resource the background drawable was made from.
     */
    private fun QBUseSpecialEffectDialog.background() =
        shadowOf(findViewById<View>(R.id.iv_bg_home_popup).background).createdFromResId

    @Test
    fun recommendModeShowsTheTypesHintAShareAndTheGif() {
        // E.g. type 6 expects hints[1] and backgrounds[5], that is bg_popup_2.
        for (type in 1..6) {
            val dialog = show(type, true, false)
            assertEquals(hints.getOrElse(type - 1) { hints[1] }, dialog.text(R.id.tv_hint))
            assertEquals("试试看", dialog.text(R.id.tv_unlock_home_pop))
            // The whole text must match, and its number must be from 80 to 100.
            val share = Regex("(\\d+)%的用户都在玩").matchEntire(dialog.text(R.id.tv_try_home_popup))!!
            assertTrue(share.groupValues[1].toInt() in 80..100)
            assertFalse(dialog.findViewById<View>(R.id.iv_unlock_home_popup).isShown)
            assertEquals(backgrounds[type - 1], dialog.background())
            // The GIF loads asynchronously, so the test waits for it.
            waitFor { dialog.findViewById<ImageView>(R.id.iv_gif_recommend).drawable is GifDrawable }
        }
    }

    @Test
    fun normalModeShowsTheLockAndTheTryLabelOnlyWhenAsked() {
        for (showTry in listOf(true, false)) {
            val dialog = show(4, false, showTry)
            assertEquals("", dialog.text(R.id.tv_hint))
            assertEquals("立即使用", dialog.text(R.id.tv_unlock_home_pop))
            assertEquals("先试试", dialog.text(R.id.tv_try_home_popup))
            // The try label follows showTry, while the lock shows either way.
            assertEquals(showTry, dialog.findViewById<View>(R.id.tv_try_home_popup).isShown)
            assertTrue(dialog.findViewById<View>(R.id.iv_unlock_home_popup).isShown)
            assertFalse(dialog.findViewById<View>(R.id.iv_gif_recommend).isShown)
            assertEquals(backgrounds[3], dialog.background())
        }
    }

    @Test
    fun tapsCallTheListenerAndClose() {
        val calls = mutableListOf<String>()
        val listener = object : QBUseSpecialEffectDialog.OnSelectQuitListener {
            override fun sure() { calls += "sure" }
            override fun tryIt() { calls += "try" }
        }
        // Each button is tapped on a new dialog, with and without a listener.
        for (listening in listOf(true, false)) {
            for (id in listOf(R.id.ll_unlock_home_popup, R.id.tv_try_home_popup, R.id.iv_close_home_popup)) {
                val dialog = show(1, false, true)
                if (listening) dialog.setOnSelectButtonListener(listener)
                dialog.findViewById<View>(id).performClick()
                assertFalse(dialog.isShowing)
            }
        }
        // Only the listening round records calls: unlock gives sure, try gives tryIt, and close
        // gives neither.
        assertEquals(listOf("sure", "try"), calls)
    }
}
