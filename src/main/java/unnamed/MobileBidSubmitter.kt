/*
 * Checks the user's balance through the API, then submits one bid per panna number held by the
 * activity and reports the outcome on the main thread. Network work runs in the caller's coroutine
 * context, and only the UI updates switch to Dispatchers.Main. Every exit path, including
 * exceptions, re-enables the submit button and restores its label.
 */
package unnamed

import com.meldatec.R
import com.meldatec.network.BidSubmitter
import com.meldatec.ui.DoublePanaBulkActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class MobileBidSubmitter(
    private val phoneNumber: String,
    private val minAmount: Int,
    private val activity: DoublePanaBulkActivity,
    private val amount: Int
) {

    suspend fun submitBids() {
        try {
            val balanceResponse = ApiClient.service.getBalance(
                mapOf("mobile" to phoneNumber)
            )

            // The balance stays 0.0 when the call fails, the payload is invalid or the text does
            // not parse, so each of these cases is treated as insufficient funds.
            var currentBalance = 0.0
            if (balanceResponse.isSuccess) {
                val balanceData = balanceResponse.data
                if (balanceData?.isValid() == true) {
                    // Thousands separators are stripped before parsing, so "1,250.50" becomes
                    // 1250.5.
                    currentBalance = balanceData.data?.balance?.replace(",", "")?.toDoubleOrNull() ?: 0.0
                }
            }

            // The balance is compared only with minAmount, not with amount times the number of
            // pannas; for example, a minAmount of 10 and a balance of 9.99 stop here.
            if (currentBalance < minAmount.toDouble()) {
                withContext(Dispatchers.Main) {
                    activity.btnSubmit.isEnabled = true
                    activity.btnSubmit.text = activity.getString(R.string.bet_submit_bids)
                    FairPlayMessages.showFairPlayNoticeFor(
                        activity,
                        "Insufficient balance. Available: \u20b9" + "%.2f".format(currentBalance)
                    )
                }
                return
            }

            // Each panna number becomes its own bid map with the same game type, per-bid amount
            // and lower-cased session.
            val bidItems = activity.panas.map { pannaNo ->
                mutableMapOf<String, Any>(
                    "game_type" to activity.gameKind.toString(),
                    "amount" to amount.toDouble(),
                    "session" to activity.sessionType.lowercase()
                ).apply {
                    // The panna goes under open_panna when the session equals Open in any case,
                    // and under close_panna for every other session name.
                    put(if (activity.sessionType.equals("Open", ignoreCase = true)) "open_panna" else "close_panna", pannaNo)
                }
            }

            val result = BidSubmitter.placeBids(phoneNumber, activity.gameName, bidItems)
            withContext(Dispatchers.Main) {
                activity.btnSubmit.isEnabled = true
                activity.btnSubmit.text = activity.getString(R.string.bet_submit_bids)

                // On success the placed count is shown and the activity is closed; otherwise the
                // server's message or a default is shown.
                if (result.success) {
                    activity.showToast(activity.getString(R.string.bet_placed_success_count, result.count))
                    activity.finish()
                } else {
                    FairPlayMessages.showFairPlayNoticeFor(activity, result.message ?: "Failed to place bid")
                }
            }
        } catch (e: Exception) {
            // Any exception from the balance call, from building the bids or from submitting them
            // ends up here.
            withContext(Dispatchers.Main) {
                activity.btnSubmit.isEnabled = true
                activity.btnSubmit.text = activity.getString(R.string.bet_submit_bids)
                FairPlayMessages.showFairPlayNoticeFor(activity, "Error: ${e.message}")
            }
        }
    }
}
