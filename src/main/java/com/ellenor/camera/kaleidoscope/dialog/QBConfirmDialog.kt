package com.ellenor.camera.kaleidoscope.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.ellenor.camera.kaleidoscope.R

/** A message with two buttons: confirm runs onSure and closes, cancel only closes. */
open class QBConfirmDialog(context: Context, private val message: String) : QBBaseDialog(context) {
    override fun getContentViewId(): Int = R.layout.dialog_confirm

    override fun init() {
        findViewById<TextView>(R.id.tv_message).text = message
        findViewById<View>(R.id.tv_cancel).setOnClickListener { dismiss() }
        findViewById<View>(R.id.tv_sure).setOnClickListener {
            onSure()
            dismiss()
        }
    }

    override fun setEnterAnim(): Int? = null

    override fun setExitAnim(): Int? = null

    override fun setWidthScale(): Float = 0.8f

    /** What confirm does; each dialog's listener setter sets it. */
    protected var onSure: () -> Unit = {}
}
