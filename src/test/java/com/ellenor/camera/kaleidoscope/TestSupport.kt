package com.ellenor.camera.kaleidoscope

import android.net.Uri
import android.os.Looper
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.QBServer
import java.io.File

/** The server stand-in at the port of the app's server_url setting. */
fun startServer(config: File = File("stubs/server/config.json")) =
    QBServer(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_url)).port, config)

/** Runs the main looper until the condition holds, for at most 5 s. */
fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(20)
    }
    assertTrue(condition())
}
