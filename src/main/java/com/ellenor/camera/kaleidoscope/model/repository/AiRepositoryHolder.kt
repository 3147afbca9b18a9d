/*
 * Holds one DataSource, exposed read-only as hsAiRepository, for callers.
 */
package com.ellenor.camera.kaleidoscope.model.repository

import com.ellenor.camera.kaleidoscope.model.repository.datasource.DataSource

class AiRepositoryHolder constructor(val hsAiRepository: DataSource)
