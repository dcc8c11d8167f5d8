/*
 * Fetches the wallet balance for a mobile number. On success it stores the balance in
 * maxAllowedPoints and then refreshes the label on the main thread. Network and parsing failures
 * are swallowed and leave the old value in place.
 */
package unnamed

import com.meldatec.ui.JodiBulkActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class JodiBalanceFetcher(
    private val mobile: String,
    private val activity: JodiBulkActivity
) {
    suspend fun run() {
        try {
            val response = ApiClient.service.getBalance(mapOf("mobile" to mobile))
            try {
                if (response.isSuccessful()) {
                    val body = response.body
                    // A false status or a missing body changes nothing.
                    if (body != null && body.status) {
                        // Commas are stripped, so "1,500" gives 1500.0; a missing or unparseable
                        // balance sets 0.
                        activity.maxAllowedPoints = body.data?.balance?.replace(",", "")?.toDoubleOrNull() ?: 0.0
                        withContext(Dispatchers.Main) {
                            BalanceTextUpdater(activity).run()
                        }
                    }
                }
            } catch (e: Exception) {
            }
        } catch (e: Exception) {
        }
    }
}
