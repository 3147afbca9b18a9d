/*
 * Wraps one DataSource, exposed read-only as splashDataSource, adding no behaviour.
 */
package com.ellenor.camera.kaleidoscope.model.repository

import com.ellenor.camera.kaleidoscope.model.repository.datasource.DataSource

class SplashRepository constructor(val splashDataSource: DataSource) {
}
