/*
 * Robolectric tests of the mine tab, which lists picture paths stored under "templates" through
 * SharedPreUtils: which paths are listed and when the list reloads, how edit mode marks, counts
 * and deletes pictures, and what tapping a picture or the settings icon opens. Helpers copy a real
 * image into temporary files and wait for tabs and list items.
 */
package com.ellenor.camera.kaleidoscope

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ellenor.camera.kaleidoscope.ui.home.MainActivity
import com.ellenor.camera.kaleidoscope.ui.mine.MeFragment
import com.ellenor.camera.kaleidoscope.ui.mine.QBShowPicActivity
import com.ellenor.camera.kaleidoscope.ui.mine.SettingActivity
import com.ellenor.camera.kaleidoscope.util.SharedPreUtils
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MeFragmentTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * A fresh main screen for each test, as JUnit builds a new test object each time.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * A new file on each call, each a copy of an app icon, so paths differ and all of them load.
     */
    private fun picture() = folder.newFile().also { File("src/main/res/mipmap/ic_home.png").copyTo(it, true) }.path

    private fun store(vararg paths: String) = SharedPreUtils.getInstance().setDataList("templates", paths.toList())

    private fun stored() = SharedPreUtils.getInstance().getDataList("templates")

    private fun meTab(): MeFragment {
        activity.click(R.id.ll_three)
        waitFor { activity.supportFragmentManager.fragments.any { it is MeFragment } }
        return activity.supportFragmentManager.fragments.first { it is MeFragment } as MeFragment
    }

    /**
     * Holders exist only after layout binds them, hence the wait.
     */
    private fun item(position: Int): View {
        val list = activity.findViewById<RecyclerView>(R.id.rv_mine_fragment)
        waitFor { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun listsExistingPicturesAndReloadsOnReturnAndRefresh() {
        val me = meTab()
        assertEquals("暂无照片内容\n快去首页试用特色相机吧", activity.text(R.id.textView))
        assertFalse(activity.shows(R.id.tv_edit))
        // A path with no file behind it.
        val gone = folder.root.path + "/gone.png"
        store(picture(), gone, picture())
        // Tapping the tab already shown does not reload the list.
        activity.click(R.id.ll_three)
        assertEquals(0, me.dataList.size)
        // Leaving and returning reloads: the two real files are listed, and the missing path is
        // skipped but kept in storage.
        activity.click(R.id.ll_two)
        activity.click(R.id.ll_three)
        waitFor { item(1).findViewById<ImageView>(R.id.iv_pic).drawable != null }
        assertEquals(2, me.dataList.size)
        assertTrue(gone in stored())
        assertTrue(activity.shows(R.id.tv_edit))

        store(picture())
        val refresh = activity.findViewById<SwipeRefreshLayout>(R.id.refresh)
        refresh.isRefreshing = true
        // The refresh listener is private, so reflection fetches it, and calling it stands in for
        // a swipe.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        later(2)
        // After refreshing stops, only the one newly stored picture is listed.
        assertFalse(refresh.isRefreshing)
        assertEquals(1, me.dataList.size)
    }

    @Test
    fun editMarksPicturesAndDeletesTheChosenOnConfirm() {
        val first = picture()
        store(first, picture())
        meTab()
        activity.click(R.id.tv_edit)
        assertEquals("取消", activity.text(R.id.tv_edit))
        assertTrue(activity.shows(R.id.rl_delete))
        // Two taps with nothing chosen give the prompt toast only once.
        activity.click(R.id.tv_delete)
        activity.click(R.id.tv_delete)
        assertEquals("请先选择要删除的图片~", ShadowToast.getTextOfLatestToast())
        assertEquals(1, ShadowToast.shownToastCount())
        // Choose both, then tap the second again to unchoose it; the count drops from two to one.
        item(0).performClick()
        item(1).performClick()
        assertEquals("选择2张照片", activity.text(R.id.tv_delete_number))
        item(1).performClick()
        assertEquals("选择1张照片", activity.text(R.id.tv_delete_number))
        // Only the still-chosen first item shows its mark.
        waitFor { item(0).findViewById<View>(R.id.v_choose).visibility == View.VISIBLE }
        assertEquals(View.GONE, item(1).findViewById<View>(R.id.v_choose).visibility)

        later()
        activity.click(R.id.tv_delete)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_cancel).performClick()
        assertEquals(2, stored().size)
        later()
        activity.click(R.id.tv_delete)
        // Confirm removes the chosen first path from storage and shows a success toast.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).performClick()
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast())
        assertFalse(first in stored())
        assertEquals(1, stored().size)

        // Leaving edit mode after choosing the remaining item clears its mark and hides the delete
        // bar.
        item(0).performClick()
        activity.click(R.id.tv_edit)
        assertEquals("编辑", activity.text(R.id.tv_edit))
        assertFalse(activity.shows(R.id.rl_delete))
        waitFor { item(0).findViewById<View>(R.id.v_choose).visibility == View.GONE }
    }

    @Test
    fun pictureOpensItsScreenAndHeaderOpensSettings() {
        val path = picture()
        store(path)
        meTab()
        item(0).performClick()
        // Outside edit mode, tapping a picture starts a screen with its path as the "url" extra.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(path, intent.getStringExtra("url"))
        // That intent then starts QBShowPicActivity, which must load the picture and finish on
        // back.
        val show = Robolectric.buildActivity(QBShowPicActivity::class.java, intent).setup().get()
        waitFor { show.findViewById<ImageView>(R.id.iv_pic).drawable != null }
        show.click(R.id.iv_back)
        assertTrue(show.isFinishing)

        activity.click(R.id.iv_setting)
        assertEquals(SettingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
