/*
 * Settings in the private "mmkv" preferences file, fetched from App.instance on each call; writes
 * apply asynchronously and an unset boolean reads false.
 */
package com.ellenor.camera.kaleidoscope.util

import android.content.Context
import com.ellenor.camera.kaleidoscope.App

/** Key-value settings, kept in SharedPreferences. */
object MmkvUtil {
    private val prefs get() = App.instance.getSharedPreferences("mmkv", Context.MODE_PRIVATE)

    fun set(key: String, value: Long) = prefs.edit().putLong(key, value).apply()

    fun set(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    fun getBoolean(key: String) = prefs.getBoolean(key, false)
}
