/*
 * Base for the app's dialogs: onCreate sets the subclass's layout, sizes the window, starts the
 * enter animation and then calls init; dismiss waits for the exit animation before closing.
 */
package com.ellenor.camera.kaleidoscope.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import android.view.animation.AnimationUtils

/** A dialog whose content, width (a share of the screen's) and animations come from its subclass. */
abstract class QBBaseDialog(context: Context) : Dialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getContentViewId())
        val window = window!!
        // Width is the screen width times the scale, truncated: 1080 px at 0.8 gives 864 px;
        // height wraps the content.
        window.setLayout((context.resources.displayMetrics.widthPixels * setWidthScale()).toInt(),
            WindowManager.LayoutParams.WRAP_CONTENT)
        setEnterAnim()?.let { window.decorView.startAnimation(AnimationUtils.loadAnimation(context, it)) }
        init()
    }

    override fun dismiss() {
        // Without an exit animation the dialog closes at once.
        val exit = setExitAnim() ?: return super.dismiss()
        val animation = AnimationUtils.loadAnimation(context, exit)
        window!!.decorView.startAnimation(animation)
        window!!.decorView.postDelayed({ super.dismiss() }, animation.duration)
    }

    abstract fun getContentViewId(): Int

    abstract fun init()

    /** An animation resource, or null for none. */
    abstract fun setEnterAnim(): Int?

    abstract fun setExitAnim(): Int?

    abstract fun setWidthScale(): Float
}
