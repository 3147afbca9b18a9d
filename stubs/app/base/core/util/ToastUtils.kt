// Stand-in for the base library's toast: a short Toast on the application.
package app.base.core.util

import android.widget.Toast

object ToastUtils {
    fun show(text: String) = Toast.makeText(application, text, Toast.LENGTH_SHORT).show()
}
