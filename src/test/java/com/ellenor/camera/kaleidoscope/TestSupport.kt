package com.ellenor.camera.kaleidoscope

import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.QBServer
import java.io.File
import java.time.Duration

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

/** Lets the looper's clock run on, past RxUtils.doubleClick's quiet second. */
fun later(seconds: Long = 1) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

fun Activity.click(id: Int) = findViewById<View>(id).performClick()

fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

fun Activity.shows(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
