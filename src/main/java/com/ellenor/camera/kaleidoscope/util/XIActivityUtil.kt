/*
 * Keeps open activities in a list; popAllActivity finishes each and empties it.
 */
package com.ellenor.camera.kaleidoscope.util

import android.app.Activity

/** The open activities, which BaseActivity adds and removes. */
object XIActivityUtil {
    private val activities = mutableListOf<Activity>()

    fun addActivity(activity: Activity) = activities.add(activity)

    fun removeActivity(activity: Activity) = activities.remove(activity)

    fun popAllActivity() {
        // Loops over a copy so removals during finishing cannot disturb the loop.
        activities.toList().forEach { it.finish() }
        activities.clear()
    }
}
