package com.meldatec.ui

import java.text.SimpleDateFormat
import unnamed.Game

/** Orders games by their close time as the parser reads it; a time it cannot read goes last. */
class TimeComparator(private val parser: SimpleDateFormat) : Comparator<Game> {
    private fun minutes(game: Game): Long = try {
        parser.parse(game.closeTime.trim().uppercase())!!.time / 60_000
    } catch (e: Exception) {
        Long.MAX_VALUE
    }

    override fun compare(a: Game, b: Game) = minutes(a).compareTo(minutes(b))
}
