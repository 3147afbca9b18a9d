/*
 * Sends feedback and update-status requests through a QBRetrofitClient service built on each call,
 * turning every response into QBCommonResultData. The request methods map code 200 to Success
 * carrying the response data, and any other code to Error wrapping an IOException with the server
 * message appended. The feedback and getUpdateStatus methods run those requests inside
 * safeApiCall.
 */
package com.ellenor.camera.kaleidoscope.model.repository.datasource

import com.ellenor.camera.kaleidoscope.bean.Feedback
import com.ellenor.camera.kaleidoscope.bean.QBCommonResultData
import com.ellenor.camera.kaleidoscope.bean.QBUpdateBean
import com.ellenor.camera.kaleidoscope.bean.QBUpdateRequest
import com.ellenor.camera.kaleidoscope.net.QBRetrofitClient
import com.ellenor.camera.kaleidoscope.util.safeApiCall
import java.io.IOException

class DataSource {
    suspend fun requestFeedback(feedback: Feedback): QBCommonResultData<String> {
        // A fresh client is built on every call, so nothing is reused between requests.
        val hsFeedbackResult = QBRetrofitClient(2).service.getFeedResult(feedback)
        return if (hsFeedbackResult.code == 200) {
            QBCommonResultData.Success(hsFeedbackResult.data)
        } else {
            // The server message follows the fixed text with no separator between them.
            QBCommonResultData.Error(IOException("Failed to get feedback" + hsFeedbackResult.message))
        }
    }

    suspend fun feedback(feedback: Feedback): QBCommonResultData<String> {
        return safeApiCall {
            requestFeedback(
                feedback
            )
        }
    }

    suspend fun updateStatus(update: QBUpdateRequest) : QBCommonResultData<QBUpdateBean> {
        val hsUpdateResult = QBRetrofitClient(2).service.getUpdate(update)
        return if (hsUpdateResult.code == 200) {
            QBCommonResultData.Success(hsUpdateResult.data)
        } else {
            QBCommonResultData.Error(IOException("Failed to ad" + hsUpdateResult.message))
        }
    }

    /**
     * Runs updateStatus inside safeApiCall rather than calling it bare.
     */
    suspend fun getUpdateStatus(body: QBUpdateRequest): QBCommonResultData<QBUpdateBean> {
        return safeApiCall {
            updateStatus(
                body
            )
        }
    }

}
