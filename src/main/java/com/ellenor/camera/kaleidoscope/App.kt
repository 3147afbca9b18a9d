/*
 * Application that stores itself in instance and starts Koin: one shared DataSource, and a new
 * MainViewModel or FeedbackViewModel, built on it, for each request.
 */
package com.ellenor.camera.kaleidoscope

import android.app.Application
import com.ellenor.camera.kaleidoscope.model.FeedbackViewModel
import com.ellenor.camera.kaleidoscope.model.MainViewModel
import com.ellenor.camera.kaleidoscope.model.repository.datasource.DataSource
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        instance = this
        // Clears any earlier Koin context, since startKoin fails when one is already running.
        stopKoin()
        startKoin {
            modules(module {
                single { DataSource() }
                factory { MainViewModel(get()) }
                factory { FeedbackViewModel(get()) }
            })
        }
    }

    companion object {
        lateinit var instance: App
    }
}
