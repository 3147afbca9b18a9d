// Stand-in for RxPermissions: one combined Permission from the permissions' present state; it asks for none.
package com.tbruyelle.rxpermissions2

import android.content.pm.PackageManager
import androidx.fragment.app.Fragment
import io.reactivex.Observable

class Permission(val granted: Boolean, val shouldShowRequestPermissionRationale: Boolean)

class RxPermissions(private val fragment: Fragment) {
    fun requestEachCombined(vararg permissions: String): Observable<Permission> = Observable.fromCallable {
        val activity = fragment.requireActivity()
        Permission(permissions.all { activity.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED },
            permissions.any { activity.shouldShowRequestPermissionRationale(it) })
    }
}
