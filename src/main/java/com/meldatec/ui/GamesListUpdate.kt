/*
 * Replaces the adapter's games in place, then notifies the adapter and calls refreshGamesView.
 */
package com.meldatec.ui

import unnamed.Game

/** Applies a freshly fetched games list, refreshing the adapter and the games view. */
internal fun HomeActivity.gamesListUpdate(newGames: List<Game>) {
    // Clearing first means an empty newGames leaves the adapter empty.
    gamesAdapter.games.clear()
    gamesAdapter.games.addAll(newGames)
    gamesAdapter.notifyDataSetChanged()
    refreshGamesView()
}
