/*
 * A QBConfirmDialog with a fixed message; once setOnSelectButtonListener is called, confirm calls
 * sure before closing.
 */
package com.ellenor.camera.kaleidoscope.dialog

import android.content.Context

class QBPermissionsTipDialogD(context: Context) :
    QBConfirmDialog(context, "拍照和选图需要相机与存储权限，请允许后再试") {
    interface OnSelectQuitListener {
        fun sure()
    }

    fun setOnSelectButtonListener(l: OnSelectQuitListener) {
        onSure = { l.sure() }
    }
}
