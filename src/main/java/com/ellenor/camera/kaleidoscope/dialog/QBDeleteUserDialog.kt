/*
 * A QBConfirmDialog with a fixed message whose confirm button calls the listener given to
 * setSureListen.
 */
package com.ellenor.camera.kaleidoscope.dialog

import android.content.Context

class QBDeleteUserDialog(context: Context) : QBConfirmDialog(context, "撤销协议后将退出应用并清除本机数据，确定撤销吗？") {
    interface OnClickListen {
        fun onClickSure()
    }

    fun setSureListen(l: OnClickListen) {
        onSure = { l.onClickSure() }
    }
}
