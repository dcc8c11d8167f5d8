/*
 * Requests up to 200 results and, when the response has results, applies them on the main thread
 * through ResultsApplier. Empty or null data, an unsuccessful response and a thrown exception each
 * wait 1.5 seconds and go to their own retry class. All three retry classes call fetchResults with
 * attempt plus one.
 */
package com.meldatec.ui

import unnamed.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ResultsFetcher(
    private val attempt: Int,
    private val maxAttempts: Int,
    private val activity: HomeActivity
) {
    suspend fun run() {
        try {
            val response = ApiClient.service.results(mapOf("limit" to "200"))
            if (response.isSuccessful) {
                val data = response.data
                if (data != null && data.hasResults()) {
                    withContext(Dispatchers.Main) {
                        ResultsApplier(activity, data).run()
                    }
                } else if (attempt < maxAttempts) {
                    kotlinx.coroutines.delay(1500L)
                    withContext(Dispatchers.Main) {
                        ResultsRetryOne(activity, attempt).run()
                    }
                }
            } else if (attempt < maxAttempts) {
                kotlinx.coroutines.delay(1500L)
                withContext(Dispatchers.Main) {
                    ResultsRetryTwo(activity, attempt).run()
                }
            }
        } catch (e: Exception) {
            // Once attempt reaches maxAttempts no retry happens, and resultsMap keeps its previous
            // contents.
            if (attempt < maxAttempts) {
                kotlinx.coroutines.delay(1500L)
                withContext(Dispatchers.Main) {
                    ResultsRetryThree(activity, attempt).run()
                }
            }
        }
    }
}
