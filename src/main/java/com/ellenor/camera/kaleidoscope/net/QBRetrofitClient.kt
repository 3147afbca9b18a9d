/*
 * Retrofit endpoints of the app's server, with Gson reading JSON into QBResponse; the feedback and
 * config calls suspend, while auth returns a Call for the caller to execute.
 */
package com.ellenor.camera.kaleidoscope.net

import com.ellenor.camera.kaleidoscope.App
import com.ellenor.camera.kaleidoscope.R
import com.ellenor.camera.kaleidoscope.bean.Feedback
import com.ellenor.camera.kaleidoscope.bean.QBResponse
import com.ellenor.camera.kaleidoscope.bean.QBUpdateBean
import com.ellenor.camera.kaleidoscope.bean.QBUpdateRequest
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface QBApiService {
    @POST("feedback")
    suspend fun getFeedResult(@Body feedback: Feedback): QBResponse<String>

    @POST("config")
    suspend fun getUpdate(@Body request: QBUpdateRequest): QBResponse<QBUpdateBean>

    /**
     * Run by AuthService with a blocking execute().
     */
    @GET("auth")
    fun getAuth(): Call<QBResponse<String>>
}

/** The client of the app's server, whose address is the server_url setting. */
class QBRetrofitClient(val type: Int) {
    /**
     * Built anew for each client from App.instance, so the application must exist first; Retrofit
     * needs the base URL to end with a slash.
     */
    val service: QBApiService = Retrofit.Builder()
        .baseUrl(App.instance.getString(R.string.server_url))
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(QBApiService::class.java)
}
