/*
 * Viewer that loads the "url" extra, such as a local file path, into iv_pic with Glide and closes
 * on the back icon.
 */
package com.ellenor.camera.kaleidoscope.ui.mine

import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import com.ellenor.camera.kaleidoscope.R
import com.ellenor.camera.kaleidoscope.ui.base.BaseActivity

/** Shows the picture whose path is the extra "url". */
class QBShowPicActivity : BaseActivity() {
    override fun setLayoutId(): Int = R.layout.activity_show_pic

    override fun initV(savedInstanceState: Bundle?) {
        // Glide loads asynchronously, tied to this activity's lifecycle.
        Glide.with(this).load(intent.getStringExtra("url")).into(findViewById(R.id.iv_pic))
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
    }

    override fun initD() {}
}
