package unnamed

import android.content.Context
import android.content.SharedPreferences

/** The app's one preferences file: login state, the user's details and the chosen language. */
class PrefManager(context: Context) {
    @JvmField
    val prefs: SharedPreferences = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

    /** The logged-in user's mobile number, empty when nobody is logged in. */
    val mobile: String
        get() = prefs.getString("user_mobile", null) ?: ""

    /** Stores the logged-in user and marks the app as logged in. */
    fun save(id: Int, name: String?, mobile: String?, role: String?) {
        prefs.edit()
            .putInt("user_id", id)
            .putString("user_name", name)
            .putString("user_mobile", mobile)
            .putString("user_role", role)
            .putBoolean("is_logged_in", true)
            .apply()
    }
}
