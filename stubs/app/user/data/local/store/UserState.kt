// Stand-in for the user library's state: the signed-in user's active flag, kept in SharedPreferences "user_state".
package app.user.data.local.store

import android.content.Context
import app.base.core.util.application

class UserState private constructor() {
    fun setActive(active: Boolean) =
        application.getSharedPreferences("user_state", Context.MODE_PRIVATE).edit().putBoolean("active", active).apply()

    companion object {
        val instance = UserState()
    }
}
