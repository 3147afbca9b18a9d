// Stand-in for the UI library's starter: starts an activity with the pairs as extras.
package lib.ui.core.internals

import android.app.Activity
import android.content.Context
import android.content.Intent
import java.io.Serializable

object ActivityStarter {
    fun startActivity(context: Context, activity: Class<out Activity>, params: Array<Pair<String, Any?>>) {
        val intent = Intent(context, activity)
        params.forEach { (key, value) -> intent.putExtra(key, value as Serializable?) }
        context.startActivity(intent)
    }
}
