/*
 * Fetches games filtered by marketType and, when the body reports isSuccess with data, passes its
 * games to gamesListUpdate on the main thread. Each kind of failure uses its own retry leg, each
 * after a 1.5-second delay and only while attempt is below maxAttempts: a false success flag or
 * null data, an HTTP failure or null body, and a thrown exception.
 */
package com.meldatec.ui

import unnamed.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Background fetch job for the games list, with bounded retries on failure. */
internal suspend fun HomeActivity.gamesFetchJob(attempt: Int, maxAttempts: Int) {
    try {
        val params = mapOf("market_type" to marketType)
        val response = ApiClient.service.getGames(params)

        if (response.isSuccessful) {
            val body = response.body()
            if (body != null) {
                if (body.isSuccess && body.data != null) {
                    withContext(Dispatchers.Main) { gamesListUpdate(body.data.games) }
                } else if (attempt < maxAttempts) {
                    kotlinx.coroutines.delay(1500)
                    withContext(Dispatchers.Main) { gamesRetryOne(attempt) }
                }
                // Returning here stops a response that had a body from also reaching the
                // gamesRetryTwo path below.
                return
            }
        }
        if (attempt < maxAttempts) {
            kotlinx.coroutines.delay(1500)
            withContext(Dispatchers.Main) { gamesRetryTwo(attempt) }
        }
    } catch (e: Exception) {
        if (attempt < maxAttempts) {
            kotlinx.coroutines.delay(1500)
            withContext(Dispatchers.Main) { gamesRetryThree(attempt) }
        }
    }
}
