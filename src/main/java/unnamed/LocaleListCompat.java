/*
 * Wraps a list of locales in an iz, handing jz a platform LocaleList on API 24 and later and
 * handing hz the raw array before that. forLanguageTags splits a comma-separated tag string,
 * parses each tag and passes the array to forLocales; getLocale, equals, hashCode and toString all
 * defer to the wrapped iz. LocaleUtils.isEquivalent compares two locales by language first, then
 * by hv.a or by country.
 */
package unnamed;

import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListCompat {
    public final iz impl;

    public static final class Api24Impl {
        public static LocaleList fromLocales(Locale... localeArr) {
            return new LocaleList(localeArr);
        }

        public static LocaleList getAdjustedDefault() {
            return LocaleList.getAdjustedDefault();
        }

        public static LocaleList getDefault() {
            return LocaleList.getDefault();
        }
    }

    public static final class LocaleUtils {
        /**
         * Android's pseudo-locales; isEquivalent matches each of them only with an equal locale.
         */
        public static final Locale[] PSEUDO_LOCALES = {new Locale("en", "XA"), new Locale("ar", "XB")};

        public static Locale forLanguageTag(String str) {
            return Locale.forLanguageTag(str);
        }

        /**
         * Example: en vs en-GB is true when hv.a(en) is empty, because an empty first country
         * matches any country; en-GB vs en is false, because GB must equal the empty country, so
         * the check is not symmetric.
         */
        public static boolean isEquivalent(Locale locale, Locale locale2) {
            if (locale.equals(locale2)) {
                return true;
            }
            if (!locale.getLanguage().equals(locale2.getLanguage())) {
                return false;
            }
            boolean firstIsPseudo = false;
            boolean secondIsPseudo = false;
            for (Locale pseudo : PSEUDO_LOCALES) {
                if (pseudo.equals(locale)) {
                    firstIsPseudo = true;
                }
                if (pseudo.equals(locale2)) {
                    secondIsPseudo = true;
                }
            }
            // Reached only when the two locales differ, so a pseudo-locale on either side never
            // counts as equivalent.
            if (firstIsPseudo || secondIsPseudo) {
                return false;
            }
            String script = hv.a(locale);
            if (script.isEmpty()) {
                String country = locale.getCountry();
                return country.isEmpty() || country.equals(locale2.getCountry());
            }
            return script.equals(hv.a(locale2));
        }
    }

    public LocaleListCompat(iz impl) {
        this.impl = impl;
    }

    public static LocaleListCompat forLanguageTags(String str) {
        // Null or empty input returns the shared EMPTY instance and skips parsing.
        if (str == null || str.isEmpty()) {
            return EMPTY;
        }
        // The -1 limit keeps trailing empty entries, so "en,fr," yields three entries and every
        // one of them is parsed.
        String[] split = str.split(",", -1);
        int length = split.length;
        Locale[] localeArr = new Locale[length];
        for (int i = 0; i < length; i++) {
            localeArr[i] = LocaleUtils.forLanguageTag(split[i]);
        }
        return forLocales(localeArr);
    }

    public static LocaleListCompat forLocales(Locale... localeArr) {
        // LocaleList exists only from API 24, so older devices take the hz path.
        if (Build.VERSION.SDK_INT >= 24) {
            LocaleList list = Api24Impl.fromLocales(localeArr);
            return new LocaleListCompat(new jz(list));
        }
        return new LocaleListCompat(new hz(localeArr));
    }

    /**
     * Built with zero locales; static fields initialize in source order, so EMPTY exists once the
     * class has loaded.
     */
    public static final LocaleListCompat EMPTY = forLocales();

    public final Locale getLocale(int i) {
        return this.impl.b(i);
    }

    @Override
    public final boolean equals(Object obj) {
        // Only another LocaleListCompat can be equal, and only when the wrapped iz values are
        // equal.
        return (obj instanceof LocaleListCompat) && this.impl.equals(((LocaleListCompat) obj).impl);
    }

    @Override
    public final int hashCode() {
        return this.impl.hashCode();
    }

    @Override
    public final String toString() {
        return this.impl.toString();
    }
}
