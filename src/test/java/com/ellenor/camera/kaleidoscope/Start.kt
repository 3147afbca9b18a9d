/*
 * Finds the launcher activity through the package manager's launch intent, loads its class by name
 * and starts it with that intent. It then prints the visible view tree depth first, one view per
 * line, indented by depth, with its resource name and any text.
 */
package com.ellenor.camera.kaleidoscope

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The README's start command: the server stand-in, then the launcher activity; prints the screen's views. */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun start() {
        val server = startServer()
        val app = RuntimeEnvironment.getApplication()
        // The launcher is found at run time from the manifest rather than named here.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(launcher, intent).setup().get()
        show(activity.window.decorView, "")
        server.stop()
    }

    private fun show(view: View, indent: String) {
        // A view that is not VISIBLE is skipped together with all of its children.
        if (view.visibility != View.VISIBLE) return
        // An id of 0 or below has no resource entry to look up, so it prints as "-".
        val id = if (view.id > 0) view.resources.getResourceEntryName(view.id) else "-"
        println("$indent${view.javaClass.simpleName} $id ${(view as? TextView)?.text ?: ""}")
        if (view is ViewGroup) (0 until view.childCount).forEach { show(view.getChildAt(it), "$indent  ") }
    }
}
