package com.ellenor.camera.kaleidoscope.util

object AppSizeUtils {
    /** True when the server's dotted version is newer: numbers compared part by part, a missing part as 0. */
    fun isUpdata(current: String, server: String): Boolean {
        val currentParts = current.split(".").map { it.trim().toIntOrNull() ?: 0 }
        val serverParts = server.split(".").map { it.trim().toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(currentParts.size, serverParts.size)) {
            val a = currentParts.getOrElse(i) { 0 }
            val b = serverParts.getOrElse(i) { 0 }
            if (a != b) return b > a
        }
        return false
    }
}
