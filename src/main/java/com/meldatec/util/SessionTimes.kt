package com.meldatec.util

import java.time.LocalTime
import java.util.Locale
import unnamed.SecondaryTimeFormat
import unnamed.TertiaryTimeFormat
import unnamed.TimeFormats

/**
 * When a jodi can still be bid on: until the open time of a main market (its jodi needs the open
 * digit still to come) or the close time of a Gali Disawar market, and never once the open result
 * is declared. A time that cannot be read sets no cutoff.
 */
object SessionTimes {
    fun closeTimeOf(openTime: String, closeTime: String, isGaliDisawar: Boolean): LocalTime? =
        parse(if (isGaliDisawar) closeTime else openTime)

    fun isOpen(openTime: String, closeTime: String, isGaliDisawar: Boolean, openResultDeclared: Boolean): Boolean {
        if (openResultDeclared) return false
        val end = closeTimeOf(openTime, closeTime, isGaliDisawar) ?: return true
        return LocalTime.now().isBefore(end)
    }

    /** A session time in any of the bid screens' four patterns; null when none reads it. */
    fun parse(time: String): LocalTime? {
        val text = time.trim().uppercase(Locale.ENGLISH)
        val formats = listOf(
            TimeFormats.primary(Locale.ENGLISH),
            SecondaryTimeFormat.forLocale(Locale.ENGLISH),
            TertiaryTimeFormat.forLocale(Locale.ENGLISH),
            TimeFormats.fallback(Locale.ENGLISH),
        )
        for (format in formats) {
            try {
                return LocalTime.parse(text, format)
            } catch (_: Exception) {
            }
        }
        return null
    }
}
