/*
 * Runs the update check in the view model's scope, fetching from DataSource on the IO dispatcher
 * and posting a successful result to updateData for screens to observe.
 */
package com.ellenor.camera.kaleidoscope.model

import androidx.lifecycle.MutableLiveData
import com.ellenor.camera.kaleidoscope.bean.QBCommonResultData
import com.ellenor.camera.kaleidoscope.bean.QBUpdateBean
import com.ellenor.camera.kaleidoscope.bean.QBUpdateRequest
import com.ellenor.camera.kaleidoscope.model.base.BaseViewModel
import com.ellenor.camera.kaleidoscope.model.repository.datasource.DataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MainViewModel(private val dataSource: DataSource) : BaseViewModel() {
    val updateData: MutableLiveData<QBUpdateBean> = MutableLiveData()

    /** Only a Success sets updateData; an Error leaves it unchanged. */
    fun checkUpdate(request: QBUpdateRequest) = launch {
        // withContext resumes on the launching main dispatcher, so updateData.value is set on the
        // main thread, as LiveData requires.
        val result = withContext(Dispatchers.IO) { dataSource.getUpdateStatus(request) }
        if (result is QBCommonResultData.Success) {
            updateData.value = result.data
        }
    }
}
