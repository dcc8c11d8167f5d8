package unnamed

import android.content.Context

/** The languages the app offers and the user's saved choice, kept in PrefManager's preferences. */
object LanguageManager {
    private const val KEY_LANGUAGE = "app_language"

    /** (code, native name, English name) */
    @JvmField
    val languages: List<Triple<String, String, String>> = listOf(
        Triple("en", "English", "English"),
        Triple("hi", "हिन्दी", "Hindi"),
        Triple("mr", "मराठी", "Marathi"),
    )

    @JvmStatic
    fun getCurrentLanguage(context: Context): String =
        PrefManager(context).prefs.getString(KEY_LANGUAGE, null) ?: "en"

    @JvmStatic
    fun saveLanguage(context: Context, code: String) {
        PrefManager(context).prefs.edit().putString(KEY_LANGUAGE, code).apply()
    }
}
