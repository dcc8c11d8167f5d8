/*
 * Redraws every row of the starline games list every 30 seconds until the scope is cancelled.
 */
package com.meldatec.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

suspend fun refreshStarlineStatus(scope: CoroutineScope, activity: StarlineActivity) {
    while (scope.isActive) {
        delay(30_000)
        activity.gamesAdapter.notifyDataSetChanged()
    }
}
