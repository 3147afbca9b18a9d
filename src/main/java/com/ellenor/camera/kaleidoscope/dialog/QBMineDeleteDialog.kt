/*
 * A QBConfirmDialog with a fixed message; confirm calls the listener's sure, or only closes when
 * none is set.
 */
package com.ellenor.camera.kaleidoscope.dialog

import android.content.Context

class QBMineDeleteDialog(context: Context) : QBConfirmDialog(context, "确定删除选中的照片吗？") {
    interface OnSelectQuitListener {
        fun sure()
    }

    fun setOnSelectButtonListener(l: OnSelectQuitListener) {
        onSure = { l.sure() }
    }
}
