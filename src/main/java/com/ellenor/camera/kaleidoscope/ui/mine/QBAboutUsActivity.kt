/*
 * About screen that shows the version name from AppInfoUtils after a "V " prefix, so 1.2.0 reads
 * "V 1.2.0", and closes on the back icon.
 */
package com.ellenor.camera.kaleidoscope.ui.mine

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.base.core.util.AppInfoUtils
import com.ellenor.camera.kaleidoscope.R
import com.ellenor.camera.kaleidoscope.ui.base.BaseActivity

class QBAboutUsActivity : BaseActivity() {
    override fun setLayoutId(): Int = R.layout.activity_about

    override fun initV(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tv_version).text = "V " + AppInfoUtils.getVersionName()
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
    }

    override fun initD() {}
}
