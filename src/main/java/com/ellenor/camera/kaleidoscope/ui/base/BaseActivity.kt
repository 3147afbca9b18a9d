/*
 * Base for screens: onCreate sets the subclass's layout, adds the activity to XIActivityUtil and
 * then calls initV before initD, so views exist before data setup; onDestroy removes it again.
 */
package com.ellenor.camera.kaleidoscope.ui.base

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.ellenor.camera.kaleidoscope.util.XIActivityUtil

abstract class BaseActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(setLayoutId())
        XIActivityUtil.addActivity(this)
        initV(savedInstanceState)
        initD()
    }

    override fun onDestroy() {
        XIActivityUtil.removeActivity(this)
        super.onDestroy()
    }

    abstract fun setLayoutId(): Int

    abstract fun initV(savedInstanceState: Bundle?)

    abstract fun initD()
}
