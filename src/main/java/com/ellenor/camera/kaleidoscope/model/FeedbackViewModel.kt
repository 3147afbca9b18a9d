/*
 * Sends a Feedback through the injected DataSource and publishes any successful reply text to
 * observers through the message LiveData.
 */
package com.ellenor.camera.kaleidoscope.model

import androidx.lifecycle.MutableLiveData
import com.ellenor.camera.kaleidoscope.bean.Feedback
import com.ellenor.camera.kaleidoscope.bean.QBCommonResultData
import com.ellenor.camera.kaleidoscope.model.base.BaseViewModel
import com.ellenor.camera.kaleidoscope.model.repository.datasource.DataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FeedbackViewModel(private val feedbackRepository: DataSource) :
    BaseViewModel() {
    val message: MutableLiveData<String> = MutableLiveData()

    fun getFeedback(feedback: Feedback) = launch {
        // The repository call runs on Dispatchers.IO, and withContext hands its result back to the
        // launching coroutine.
        when (val result = withContext(Dispatchers.IO) {
            feedbackRepository.feedback(feedback)

        }) {
            is QBCommonResultData.Success -> {
                // Only a Success result sets message; other results leave its previous value
                // unchanged.
                message.value = result.data

            }
        }
    }

}
