package unnamed

import android.content.Context
import android.content.SharedPreferences

/** The app's one preferences file: login state, the user's details and the chosen language. */
class PrefManager(context: Context) {
    @JvmField
    val prefs: SharedPreferences = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

    /** Stores the logged-in user and marks the app as logged in. */
    fun save(id: Int, name: String?, mobile: String?, role: String?) {
        prefs.edit()
            .putString("user_id", id.toString())
            .putString("user_name", name)
            .putString("user_mobile", mobile)
            .putString("user_role", role)
            .putBoolean("is_logged_in", true)
            .apply()
    }
}
