/*
 * Declares a ViewModel that holds an AiRepositoryHolder and adds no members beyond BaseViewModel.
 */
package com.ellenor.camera.kaleidoscope.model

import com.ellenor.camera.kaleidoscope.model.base.BaseViewModel
import com.ellenor.camera.kaleidoscope.model.repository.AiRepositoryHolder

class HsAiViewModel(private val hsRepository: AiRepositoryHolder) : BaseViewModel() {
}
