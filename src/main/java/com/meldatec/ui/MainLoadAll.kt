/*
 * Loads rates and pending games and sorts the games by their 12-hour time. Then, on the main
 * thread, it shows the rates, swaps the adapter's list and toggles the empty view.
 */
package com.meldatec.ui

import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadAll(activity: MainGaliDisawarActivity) {
    try {
        val rates = activity.fetchRates()
        val rawGames = activity.fetchPending()
        // Parses times such as 07:30 PM; Locale.US keeps the AM/PM markers in English.
        val parser = SimpleDateFormat("hh:mm a", Locale.US)
        val games = rawGames.sortedWith(TimeComparator(parser))
        activity.renderGames(0)
        withContext(Dispatchers.Main) {
            activity.tvRateSingleDigit.text = rates["single_digit"]
            activity.tvRateJodi.text = rates["jodi"]
            (activity.rv.adapter as? MainGaliDisawarActivity.GamesAdapter)?.let { adapter ->
                adapter.animators.forEach { it.cancel() }
                adapter.animators.clear()
                adapter.hasPendingAnimation = false
                adapter.games = games
                adapter.notifyDataSetChanged()
            }
            if (games.isEmpty()) {
                // With no games, the empty message replaces the list.
                activity.tvEmpty.visibility = android.view.View.VISIBLE
                activity.rv.visibility = android.view.View.GONE
            } else {
                activity.tvEmpty.visibility = android.view.View.GONE
                activity.rv.visibility = android.view.View.VISIBLE
            }
        }
    } finally {
        // Runs in finally, so a failed fetch still stops the pull-to-refresh spinner.
        withContext(Dispatchers.Main) {
            activity.swipeRefresh.isRefreshing = false
        }
    }
}
