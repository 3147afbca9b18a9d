package com.ellenor.camera.kaleidoscope.ui.webview

import android.content.Context
import android.content.Intent
import com.ellenor.camera.kaleidoscope.R

object WebConfig {
    /** Opens the web screen, titled title, on the server's page for key. */
    fun showWeb(context: Context, key: String, title: String, type: Int) {
        context.startActivity(
            Intent(context, WebActivity::class.java)
                .putExtra("title", title)
                .putExtra("url", context.getString(R.string.server_url) + key)
        )
    }
}
