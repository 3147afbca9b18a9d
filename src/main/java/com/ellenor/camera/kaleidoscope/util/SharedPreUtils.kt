/*
 * Keeps string lists as JSON arrays in the private "shared_pre" preferences; each getInstance call
 * makes a new object on the same file.
 */
package com.ellenor.camera.kaleidoscope.util

import android.content.Context
import com.ellenor.camera.kaleidoscope.App
import com.google.gson.Gson

class SharedPreUtils private constructor() {
    private val prefs = App.instance.getSharedPreferences("shared_pre", Context.MODE_PRIVATE)

    /**
     * A missing key reaches Gson as null and comes back as an empty list.
     */
    fun getDataList(key: String): MutableList<String> =
        Gson().fromJson(prefs.getString(key, null), Array<String>::class.java)?.toMutableList() ?: mutableListOf()

    fun setDataList(key: String, list: List<String>) = prefs.edit().putString(key, Gson().toJson(list)).apply()

    fun clearAllData() = prefs.edit().clear().apply()

    companion object {
        fun getInstance() = SharedPreUtils()
    }
}
