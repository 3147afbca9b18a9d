/*
 * Reads the app's manifest meta-data, giving an empty string when there is no meta-data or no
 * string under the key.
 */
package com.ellenor.camera.kaleidoscope.util

import android.content.Context
import android.content.pm.PackageManager

object ChannelUtil {
    /** The CHANNEL meta-data of the manifest. */
    fun getChannel(context: Context): String =
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString("CHANNEL") ?: ""
}
