package com.ellenor.camera.kaleidoscope.util

import android.os.SystemClock
import android.view.View

object RxUtils {
    interface OnEvent {
        fun onEventClick()
    }

    /** Passes on a click, and ignores the clicks that follow it within a second. */
    fun doubleClick(view: View, event: OnEvent) {
        var next = 0L
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (now >= next) {
                next = now + 1000
                event.onEventClick()
            }
        }
    }
}
