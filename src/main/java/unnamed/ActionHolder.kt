package unnamed

import android.content.Context
import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the app's screens: each is built in the language saved by LanguageManager, and a screen
 * that comes back to the front after the language changed hears it through onLanguageApplied.
 */
open class ActionHolder : AppCompatActivity() {
    private var builtLanguage: String? = null

    override fun attachBaseContext(newBase: Context) {
        builtLanguage = LanguageManager.getCurrentLanguage(newBase)
        super.attachBaseContext(LocaleContextProvider.wrap(newBase))
    }

    override fun onResume() {
        super.onResume()
        val current = LanguageManager.getCurrentLanguage(this)
        if (builtLanguage != null && builtLanguage != current) {
            builtLanguage = current
            onLanguageApplied()
        }
    }

    /** By default the screen is rebuilt in the new language. */
    open fun onLanguageApplied() {
        recreate()
    }

    open fun isBackEnabled(): Boolean = true

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (isBackEnabled()) super.onBackPressed()
    }
}
