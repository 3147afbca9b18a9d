/*
 * Feedback screen: submit sends the trimmed content and contact through FeedbackViewModel, and
 * each message the view model posts is shown as a toast before the screen closes.
 */
package com.ellenor.camera.kaleidoscope.ui.mine

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.lifecycle.Observer
import app.base.core.util.ToastUtils
import com.ellenor.camera.kaleidoscope.R
import com.ellenor.camera.kaleidoscope.bean.Feedback
import com.ellenor.camera.kaleidoscope.model.FeedbackViewModel
import com.ellenor.camera.kaleidoscope.ui.base.BaseVMActivity
import com.ellenor.camera.kaleidoscope.util.RxUtils
import org.koin.androidx.viewmodel.ext.android.getViewModel

class QBFeedbackActivity : BaseVMActivity<FeedbackViewModel>() {
    override fun setLayoutId(): Int = R.layout.activity_feedback

    override fun initV(savedInstanceState: Bundle?) {
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        // Later taps within a second are dropped, so a double tap sends once.
        RxUtils.doubleClick(findViewById(R.id.tv_submit), object : RxUtils.OnEvent {
            override fun onEventClick() {
                val content = findViewById<EditText>(R.id.et_content).text.toString().trim()
                // Content of only spaces trims to empty and gets a prompt; contact may stay empty.
                if (content.isEmpty()) {
                    ToastUtils.show("请输入反馈内容")
                } else {
                    val contact = findViewById<EditText>(R.id.et_contact).text.toString().trim()
                    mViewModel.getFeedback(Feedback(content, contact))
                }
            }
        })
    }

    override fun startObserve() {
        // Observed with this activity as owner, so toasts come only while it is started.
        mViewModel.message.observe(this, Observer { message ->
            ToastUtils.show(message)
            finish()
        })
    }

    /**
     * BaseVMActivity calls this before setContentView.
     */
    override fun initVM(): FeedbackViewModel = getViewModel(clazz = FeedbackViewModel::class)

    override fun initD() {}
}
