// Stand-in for the status-bar library: sets the bar's colour and light or dark icons.
package lib.statusbar.core

import android.app.Activity
import android.view.View

class StatusBarConfig private constructor(private val activity: Activity) {
    private var dark = false
    private var colorRes = 0

    /** true: dark icons, for a light bar. */
    fun darkMode(dark: Boolean) = apply { this.dark = dark }

    fun colorRes(colorRes: Int) = apply { this.colorRes = colorRes }

    fun init() {
        val window = activity.window
        if (colorRes != 0) window.statusBarColor = activity.resources.getColor(colorRes)
        val flags = window.decorView.systemUiVisibility
        val light = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.decorView.systemUiVisibility = if (dark) flags or light else flags and light.inv()
    }

    companion object {
        fun with(activity: Activity) = StatusBarConfig(activity)
    }
}
