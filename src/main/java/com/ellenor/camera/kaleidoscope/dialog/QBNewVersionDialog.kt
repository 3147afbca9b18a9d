package com.ellenor.camera.kaleidoscope.dialog

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.ellenor.camera.kaleidoscope.R

/** The new version and its notes; the button opens url. When mustUpdate, the button is the only way out. */
class QBNewVersionDialog(context: Context, versionId: String, body: String, url: String,
                         private val mustUpdate: Boolean) : QBConfirmDialog(context, "发现新版本 V$versionId\n$body") {
    override fun init() {
        super.init()
        findViewById<TextView>(R.id.tv_sure).text = "立即更新"
        if (mustUpdate) {
            findViewById<View>(R.id.tv_cancel).visibility = View.GONE
            setCancelable(false)
        }
    }

    init {
        onSure = { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
    }
}
