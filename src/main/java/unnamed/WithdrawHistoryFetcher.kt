/*
 * Requests up to 100 withdraw-history entries for a mobile number and switches to the main thread
 * to pass the response to HistoryResultHandler.
 */
package unnamed

import com.meldatec.ui.WithdrawHistoryActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WithdrawHistoryFetcher(
    private val mobile: String,
    private val activity: WithdrawHistoryActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val response = ApiClient.service.withdrawHistory(mapOf("mobile" to mobile, "limit" to 100))
            withContext(Dispatchers.Main) {
                HistoryResultHandler(response, activity).invoke()
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                NetworkErrorHandler(activity).invoke()
            }
        }
    }
}
