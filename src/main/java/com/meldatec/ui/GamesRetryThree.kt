/*
 * Runs after the games fetch throws and calls fetchGamesFromApi with attempt + 1.
 */
package com.meldatec.ui

/** Error-recovery retry leg of the games-fetch flow; re-enters the bounded fetch. */
internal fun HomeActivity.gamesRetryThree(attempt: Int) {
    fetchGamesFromApi(attempt + 1)
}
