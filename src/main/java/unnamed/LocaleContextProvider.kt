package unnamed

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/** Wraps a context so that its resources use the language saved by LanguageManager. */
object LocaleContextProvider {
    @JvmStatic
    fun wrap(base: Context): Context {
        val locale = Locale.forLanguageTag(LanguageManager.getCurrentLanguage(base))
        Locale.setDefault(locale)
        val config = Configuration(base.resources.configuration)
        config.setLocale(locale)
        return base.createConfigurationContext(config)
    }
}
