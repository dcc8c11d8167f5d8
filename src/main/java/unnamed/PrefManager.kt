package unnamed

import android.content.Context
import android.content.SharedPreferences

/** The app's one preferences file: login state, the user's details and the chosen language. */
class PrefManager(context: Context) {
    @JvmField
    val prefs: SharedPreferences = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
}
