package app.util2

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.os.LocaleList
import java.util.Locale

/**
 * Adds nothing to ContextWrapper; every call goes to base.
 */
class AppContextWrapper(base: Context): ContextWrapper(base) {
    companion object {
        /**
         * A context whose resources use the given language (the screens' stored one), keeping the
         * rest of the base context's configuration; the default locale follows it.
         */
        @JvmStatic
        fun wrap(context: Context, locale: Locale): ContextWrapper {
            Locale.setDefault(locale)
            val configuration = Configuration(context.resources.configuration)
            configuration.setLocale(locale)
            configuration.setLocales(LocaleList(locale))
            return AppContextWrapper(context.createConfigurationContext(configuration))
        }
    }
}
