/*
 * Runs after a false success flag or null data and calls fetchGamesFromApi with attempt + 1.
 */
package com.meldatec.ui

/** First leg of the games-fetch retry; re-enters the bounded fetch. */
internal fun HomeActivity.gamesRetryOne(attempt: Int) {
    fetchGamesFromApi(attempt + 1)
}
