/*
 * Robolectric test of the main screen's start-up and tabs: home is shown and styled as selected,
 * AuthService gets a token while a test server runs, tabs swap by hiding fragments, and only a
 * second back press exits.
 */
package com.ellenor.camera.kaleidoscope

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ellenor.camera.kaleidoscope.ui.home.HomeFragment
import com.ellenor.camera.kaleidoscope.ui.home.MainActivity
import com.ellenor.camera.kaleidoscope.ui.mine.MeFragment
import com.ellenor.camera.kaleidoscope.util.AuthService
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun startsOnHomeTabSwitchesTabsAndExitsOnSecondBack() {
        val server = startServer()
        // Cleared so the wait below shows a token fetched during this test.
        AuthService.token = null
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = activity.supportFragmentManager.findFragmentById(R.id.fl_content)
        assertTrue(home is HomeFragment)
        assertTrue(activity.findViewById<View>(R.id.ll_two).isSelected)
        assertEquals(activity.getColor(R.color.tab_text_select), activity.findViewById<TextView>(R.id.tv_two).currentTextColor)
        assertEquals(R.mipmap.ic_home_select, shadowOf(activity.findViewById<ImageView>(R.id.iv_two).drawable).createdFromResId)
        assertEquals(activity.getColor(R.color.status_bar), activity.window.statusBarColor)
        // The server is stopped once the token is in, before the tab checks.
        waitFor { AuthService.token != null }
        server.stop()

        activity.click(R.id.ll_three)
        waitFor { activity.supportFragmentManager.fragments.any { it is MeFragment && it.isVisible } }
        // The home fragment is hidden, not removed, so the same instance shows again.
        assertTrue(home!!.isHidden)
        activity.click(R.id.ll_two)
        waitFor { home.isVisible }

        // The first press only warns with a toast; the second finishes the activity.
        activity.onBackPressed()
        assertEquals("请再按一次退出程序", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
