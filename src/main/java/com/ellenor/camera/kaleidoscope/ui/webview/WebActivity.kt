/*
 * Web screen started by WebConfig.showWeb: its heading is the "title" extra and its WebView loads
 * the "url" extra.
 */
package com.ellenor.camera.kaleidoscope.ui.webview

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.ellenor.camera.kaleidoscope.R
import com.ellenor.camera.kaleidoscope.ui.base.BaseActivity

class WebActivity : BaseActivity() {
    override fun setLayoutId(): Int = R.layout.activity_web

    override fun initV(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("title")
        // The url extra must be present; if it is absent, !! throws and onCreate fails.
        findViewById<WebView>(R.id.web_view).loadUrl(intent.getStringExtra("url")!!)
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
    }

    override fun initD() {}
}
