/*
 * Runs after an HTTP failure or null body and calls fetchGamesFromApi with attempt + 1.
 */
package com.meldatec.ui

/** Retry leg for an unsuccessful response or a missing body; re-enters the bounded fetch. */
internal fun HomeActivity.gamesRetryTwo(attempt: Int) {
    fetchGamesFromApi(attempt + 1)
}
