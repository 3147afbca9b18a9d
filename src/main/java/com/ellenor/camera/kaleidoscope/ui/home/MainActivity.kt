/*
 * Runs a bottom tab bar whose tabs ll_two (home), ll_three (me) and ll_four switch fragments
 * inside fl_content. initV creates the home fragment and installs it as the default, then wires
 * the tab listeners. Each working listener hides every fragment created so far in one transaction,
 * resets all tabs with updateDefault, adds its fragment the first time or shows it afterwards,
 * then marks its tab selected and commits. The fragment fields act as a cache, so each fragment is
 * added once and only hidden or shown later. A back press must be repeated within 2000 ms to
 * finish the activity.
 */
package com.ellenor.camera.kaleidoscope.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.ellenor.camera.kaleidoscope.R
import com.ellenor.camera.kaleidoscope.ui.base.BaseActivity
import com.ellenor.camera.kaleidoscope.ui.mine.MeFragment
import com.ellenor.camera.kaleidoscope.util.AuthService

import kotlinx.android.synthetic.main.activity_main.*

import com.gyf.immersionbar.ImmersionBar

class MainActivity : BaseActivity() {
    /**
     * Stays null until initV or onNewIntent creates it; setDefaultFragment dereferences it with
     * !!, so it must be set before that call.
     */
    private var homeFragment: HomeFragment? = null
    private var newsFragment: Fragment? = null
    private var meFragment: MeFragment? = null
    /**
     * Time of the last back press that showed the toast; starting at 0 makes the first press
     * always show it.
     */
    private var firstTime: Long = 0
    var loadTime: Long = 0
    override fun initD() {
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Only switches to home when ll_four is the selected tab; otherwise the new intent changes
        // nothing here.
        if (ll_four.isSelected) {
            //获取Fragment事务（frangment的增删改查是通过事务对象进行的）
            val transaction = supportFragmentManager.beginTransaction()
            //撤藏所有的Fragment
            hideFragment(transaction)
            //恢复3个控件为初始效果
            updateDefault()
            //更新状态栏
            ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init()
            //判断原始Fragment对象是否为空
            if (homeFragment == null) {
                //如果是，则新建目标Fragment对象，并添加到管理器
                homeFragment = HomeFragment()
                // The fragment is added only when first created; after that it is kept in the
                // field and shown, so the container never gets a second copy.
                transaction.add(
                    R.id.fl_content,
                    homeFragment!!
                )
            } else {
                //显示Fragment对象
                transaction.show(homeFragment!!)
            }
            //设置第二个控件的信息
            tv_two.setTextColor(resources.getColor(R.color.tab_text_select))
            iv_two.setImageResource(R.mipmap.ic_home)
            ll_two.isSelected = true
            // Hides, the add or show, and the tab change take effect together in this one commit.
            transaction.commit()
        }
    }

    /**
     * Clears whatever fragments the manager already holds, such as ones it restored, then adds
     * homeFragment as the only content.
     */
    private fun setDefaultFragment() {

        //获取Fragment管理器
        val fm: FragmentManager = supportFragmentManager

        for (fragment in fm.fragments) {
            val ft = fm.beginTransaction()
            // Each removal goes in its own transaction; commit schedules the work, so the list
            // being looped over is not changed during the loop.
            ft.remove(fragment).commit()
        }

        //更新状态栏
        ImmersionBar.with(this).apply { statusBarDarkFont(false) }
            .init()
        //获取Fragment事务（frangment的增删改查是通过事务对象进行的）
        val transaction = fm.beginTransaction()

        // Throws if homeFragment is null, which is why initV creates it first.
        transaction.add(
            R.id.fl_content,
            homeFragment!!
        ).commit()
        //设置第二个控件的信息
        tv_two.setTextColor(resources.getColor(R.color.tab_text_select))
        iv_two.setImageResource(R.mipmap.ic_home_select)
        ll_two.setSelected(true)


    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun onBackPressed() {
        val secondTime = System.currentTimeMillis()
        // Example: presses at 10000 and then 11500 ms give a difference of 1500, which is not over
        // 2000, so the second press finishes; a press at 12500 instead would only show the toast
        // again.
        if (secondTime - firstTime > 2000) {
            Toast.makeText(this, "请再按一次退出程序", Toast.LENGTH_SHORT).show()
            firstTime = secondTime
        } else {
            finish()
        }
    }



    /**
     * Null fields are skipped, so this can run before a tab's fragment has ever been created.
     */
    private fun hideFragment(transaction: FragmentTransaction) {
        meFragment?.let { transaction.hide(it) }
        homeFragment?.let { transaction.hide(it) }
        newsFragment?.let { transaction.hide(it) }
    }

    override fun initV(savedInstanceState: Bundle?) {

        //更新状态栏颜色
        ImmersionBar.with(this).statusBarDarkFont(true)
            .statusBarColor(R.color.status_bar)
            .init()
        loadTime = System.currentTimeMillis()
        // Must come before setDefaultFragment, which needs a non-null homeFragment.
        if (homeFragment == null) {
            homeFragment = HomeFragment()
        }

        //设置默认的fragment
        setDefaultFragment()

        ll_two.setOnClickListener(object : View.OnClickListener {


            override fun onClick(v: View?) {
                // Tapping the tab that is already shown does nothing, so no extra transaction is
                // built.
                if (ll_two.isSelected) return
                //获取Fragment管理器
                val fm: FragmentManager = supportFragmentManager
                //获取Fragment事务（frangment的增删改查是通过事务对象进行的）
                val transaction = fm.beginTransaction()
                //撤藏所有的Fragment
                hideFragment(transaction)
                //恢复3个控件为初始效果
                updateDefault()
                //更新状态栏
                ImmersionBar.with(this@MainActivity)
                    .statusBarDarkFont(false)
                    .init()
                // Same add-once, show-later rule as in onNewIntent.
                if (homeFragment == null) {
                    //如果是，则新建目标Fragment对象，并添加到管理器
                    homeFragment = HomeFragment()
                    transaction.add(
                        R.id.fl_content,
                        homeFragment!!
                    )
                } else {
                    //显示Fragment对象
                    transaction.show(homeFragment!!)
                }
                //设置第二个控件的信息
                tv_two.setTextColor(resources.getColor(R.color.tab_text_select))
                iv_two.setImageResource(R.mipmap.ic_home_select)
                ll_two.setSelected(true)
                transaction.commit()
            }
        })
        ll_four.setOnClickListener(object : View.OnClickListener {



            override fun onClick(v: View?) {
                // This tab only checks its selection state; it opens no fragment.
                if (ll_four.isSelected) return
            }
        })
        ll_three.setOnClickListener(object : View.OnClickListener {


            override fun onClick(v: View?) {
                if (ll_three.isSelected) return
                //获取Fragment管理器
                val fm: FragmentManager = supportFragmentManager
                //获取Fragment事务（frangment的增删改查是通过事务对象进行的）
                val transaction = fm.beginTransaction()
                //撤藏所有的Fragment
                hideFragment(transaction)
                //恢复3个控件为初始效果
                updateDefault()
                //更新状态栏
                ImmersionBar.with(this@MainActivity)
                    .statusBarDarkFont(true)
                    .init()
                //判断原始Fragment对象是否为空
                if (meFragment == null) {
                    //如果是，则新建目标Fragment对象，并添加到管理器
                    meFragment = MeFragment()
                    transaction.add(
                        R.id.fl_content,
                        meFragment!!
                    )
                } else {
                    //显示Fragment对象
                    meFragment!!.getData()
                    transaction.show(meFragment!!)
                }
                //设置第三个控件的信息
                tv_three.setTextColor(resources.getColor(R.color.tab_text_select))
                iv_three.setImageResource(R.mipmap.ic_me_select)
                ll_three.setSelected(true)
                transaction.commit()
            }
        })
        // getAuth runs on a separate thread, started after the listeners are set, so it does not
        // hold up the main thread; its result is not used in this class.
        Thread(
            {
                AuthService.getAuth();
            }
        ).start()
    }

    //恢复3个控件为初始效果
    private fun updateDefault() {
        // Clears selection, colours and icons on all three tabs; callers must run this before
        // marking their own tab selected, or that selection would be wiped.
        ll_three.setSelected(false)
        ll_four.setSelected(false)
        ll_two.setSelected(false)
        ll_bot.setBackgroundColor(resources.getColor(R.color.bottom_bar))
        tv_two.setTextColor(resources.getColor(R.color.tab_text))
        tv_four.setTextColor(resources.getColor(R.color.tab_text))
        tv_three.setTextColor(resources.getColor(R.color.tab_text))
        iv_two.setImageResource(R.mipmap.ic_home)
        iv_four.setImageResource(R.mipmap.ic_four)
        iv_three.setImageResource(R.mipmap.ic_me)
    }
}
