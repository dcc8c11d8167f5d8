package unnamed

import android.content.Context
import android.content.SharedPreferences

/** The app's one preferences file: login state, the user's details and the chosen language. */
class PrefManager(context: Context) {
    @JvmField
    val prefs: SharedPreferences = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

    /** The logged-in user's mobile number; null when nobody is logged in. */
    fun getMobile(): String? = prefs.getString("user_mobile", null)

    fun userName(): String? = prefs.getString("user_name", null)

    /** Stores a user who signed up with their session token; the caller marks the app as logged in. */
    fun saveUser(id: Int, name: String?, mobile: String?, token: String?) {
        prefs.edit()
            .putInt("user_id", id)
            .putString("user_name", name)
            .putString("user_mobile", mobile)
            .putString("user_token", token)
            .apply()
    }

    /** This install's id, made once and kept, which bid requests carry. */
    fun getOrCreateDeviceId(): String = prefs.getString("device_id", null)
        ?: java.util.UUID.randomUUID().toString().also { prefs.edit().putString("device_id", it).apply() }

    /** Stores the logged-in user and marks the app as logged in. */
    fun save(id: Int, name: String?, mobile: String?, role: String?, email: String? = null) {
        prefs.edit()
            .putInt("user_id", id)
            .putString("user_name", name)
            .putString("user_mobile", mobile)
            .putString("user_role", role)
            .putString("user_email", email)
            .putBoolean("is_logged_in", true)
            .apply()
    }
}
