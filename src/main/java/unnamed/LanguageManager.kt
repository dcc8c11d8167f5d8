package unnamed

import android.content.Context

/** The languages the app offers and the user's saved choice, kept in a file of its own so that log-out keeps it. */
object LanguageManager {
    private const val KEY_LANGUAGE = "app_language"

    /** (code, native name, English name) */
    @JvmField
    val languages: List<Triple<String, String, String>> = listOf(
        Triple("en", "English", "English"),
        Triple("hi", "हिन्दी", "Hindi"),
        Triple("mr", "मराठी", "Marathi"),
    )

    private fun prefs(context: Context) = context.getSharedPreferences("language_prefs", Context.MODE_PRIVATE)

    @JvmStatic
    fun getCurrentLanguage(context: Context): String =
        prefs(context).getString(KEY_LANGUAGE, null) ?: "en"

    @JvmStatic
    fun saveLanguage(context: Context, code: String) {
        prefs(context).edit().putString(KEY_LANGUAGE, code).apply()
    }
}
