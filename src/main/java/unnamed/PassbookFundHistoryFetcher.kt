/*
 * Requests fund history for a mobile number and date. The response goes to FundHistoryRenderer on
 * the main thread, together with the balance from which running balances are derived. Any
 * exception ends the call silently, and no views change.
 */
package unnamed

import com.meldatec.ui.PassbookActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PassbookFundHistoryFetcher(
    private val mobile: String,
    private val date: String,
    private val activity: PassbookActivity,
    private val amount: Double
) {
    suspend fun run() {
        try {
            val body = mapOf(
                "mobile" to mobile,
                "date" to date
            )
            val response = ApiClient.service.getFundHistory(body)
            try {
                // Rendering touches views, so it has to switch to the main thread.
                withContext(Dispatchers.Main) {
                    FundHistoryRenderer(response, activity, amount).run()
                }
            } catch (e: Exception) {
            }
        } catch (e: Exception) {
        }
    }
}
