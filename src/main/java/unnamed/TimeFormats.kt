package unnamed

import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * The session-time patterns that the bid screens' parseTime tries in order: "hh:mm a" (primary),
 * "h:mm a" (SecondaryTimeFormat), "HH:mm:ss" (TertiaryTimeFormat), then "HH:mm" (fallback).
 */
object TimeFormats {
    @JvmStatic
    fun primary(locale: Locale): DateTimeFormatter = DateTimeFormatter.ofPattern("hh:mm a", locale)

    @JvmStatic
    fun fallback(locale: Locale): DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm", locale)
}

object SecondaryTimeFormat {
    @JvmStatic
    fun forLocale(locale: Locale): DateTimeFormatter = DateTimeFormatter.ofPattern("h:mm a", locale)
}

object TertiaryTimeFormat {
    @JvmStatic
    fun forLocale(locale: Locale): DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm:ss", locale)
}
