package com.ellenor.camera.kaleidoscope.dialog

import android.content.Context

/** Type 0 asks to delete the account; type 1 asks once more. */
class QBDeleteDialog(context: Context, type: Int) : QBConfirmDialog(
    context, if (type == 0) "注销账号将清除本机的全部数据，确定注销吗？" else "注销后数据无法恢复，请再次确认"
) {
    interface OnClickListen {
        fun onClickAgree()
    }

    fun setSureListen(l: OnClickListen) {
        onSure = { l.onClickAgree() }
    }
}
