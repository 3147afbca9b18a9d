// Stand-in for the base library's app info: the running application and its version name.
package app.base.core.util

import android.app.Application

val application: Application
    get() = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application

object AppInfoUtils {
    fun getVersionName(): String = application.packageManager.getPackageInfo(application.packageName, 0).versionName ?: ""
}
