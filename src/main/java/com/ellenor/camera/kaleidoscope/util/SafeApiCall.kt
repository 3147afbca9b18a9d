package com.ellenor.camera.kaleidoscope.util

import com.ellenor.camera.kaleidoscope.bean.QBCommonResultData

/** Runs a request; an exception, such as a server that can't be reached, becomes Error. */
suspend fun <T> safeApiCall(call: suspend () -> QBCommonResultData<T>): QBCommonResultData<T> =
    try {
        call()
    } catch (e: Exception) {
        QBCommonResultData.Error(e)
    }
