/*
 * Data holders for server requests and answers and for saved pictures, plus QBCommonResultData,
 * which wraps an outcome as Success with data or Error with its exception.
 */
package com.ellenor.camera.kaleidoscope.bean

class Feedback(val content: String, val contact: String)

abstract class QBCommonResultData<out T> {
    class Success<out T>(val data: T) : QBCommonResultData<T>()
    /**
     * Typed Nothing, so with out T one Error fits a result of any type.
     */
    class Error(val exception: Exception) : QBCommonResultData<Nothing>()
}

/** The server's answer: only code 200 carries data. */
class QBResponse<T>(val code: Int, val message: String?, val data: T)

class QBUpdateRequest {
    var appSource: String? = null
    var channelName: String? = null
    var configKey: String? = null
}

/** configValue holds a QBUpdateInfoBean as a JSON string. */
class QBUpdateBean(val configValue: String?, val status: Int)

class QBUpdateInfoBean(val versionId: String?, val versionBody: String?, val downloadUrl: String?, val mustUpdate: Boolean?)

class QBMinePicBean {
    var picUrl: String? = null
}
