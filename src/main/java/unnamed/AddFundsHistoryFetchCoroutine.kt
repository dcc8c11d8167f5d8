/*
 * Fetches the add-funds history in the caller's coroutine context, then always switches to
 * Dispatchers.Main before touching the activity: a response goes to showHistoryResult, and any
 * exception goes to showHistoryNetworkError.
 */
package unnamed

import com.meldatec.ui.AddFundsHistoryActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// AddFundsHistoryActivity - coroutine launched from fetchHistory
suspend fun fetchAddFundsHistory(mobile: String, activity: AddFundsHistoryActivity) {
    try {
        // Requests at most 100 entries for the given mobile.
        val response = ApiClient.service.getHistory(mapOf(
            "mobile" to mobile,
            "limit" to 100
        ))

        withContext(Dispatchers.Main) {
            showHistoryResult(response, activity)
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            showHistoryNetworkError(activity)
        }
    }
}

// showHistoryResult(response, activity) - see AddFundsHistoryResultCoroutine.kt

// showHistoryNetworkError(activity) - see AddFundsHistoryNetworkErrorCoroutine.kt
