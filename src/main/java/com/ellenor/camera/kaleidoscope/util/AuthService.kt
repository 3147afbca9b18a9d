package com.ellenor.camera.kaleidoscope.util

import com.ellenor.camera.kaleidoscope.net.QBRetrofitClient

object AuthService {
    @Volatile
    var token: String? = null

    /** Asks the server for the authorisation token; blocks, so it is called off the main thread. */
    fun getAuth() {
        try {
            token = QBRetrofitClient(2).service.getAuth().execute().body()?.data
        } catch (e: Exception) {
            token = null
        }
    }
}
