// Stand-in for the toast library: a short Toast on the application.
package com.common.toast.util

object ToastUtils {
    fun show(text: String) = app.base.core.util.ToastUtils.show(text)
}
