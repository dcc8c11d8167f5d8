/*
 * Checks the user's balance, then places one bid per jodi from JodiBulkActivity and reports the
 * outcome on the main thread. The balance comes from the API service, and the bids go out together
 * through BidSubmitter. Every path, whether success, refusal or exception, re-enables the submit
 * button and restores its label before showing a toast or a notice.
 */
package unnamed

import com.meldatec.R
import com.meldatec.network.BidSubmitter
import com.meldatec.ui.JodiBulkActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun submitBids(
        mobileNumber: String,
        requiredAmount: Int,
        activity: JodiBulkActivity,
        selectedAmount: Int
) {
    try {
        val balanceResponse = ApiClient.service.fetchBalance(mapOf("mobile" to mobileNumber))
        val balanceBody = balanceResponse.data
        val balanceVal = if (balanceResponse.isSuccessful && balanceBody?.isSuccess == true) {
            // Commas are stripped, so "1,250.50" becomes 1250.5; a failed response, a missing
            // field or unparsable text all count as 0.0.
            balanceBody.data?.balance?.replace(",", "")?.toDoubleOrNull() ?: 0.0
        } else 0.0

        // The balance is compared with requiredAmount, so a balance of 100.0 against a
        // requiredAmount of 150 stops before any bid is sent.
        if (balanceVal < requiredAmount) {
            withContext(Dispatchers.Main) {
                activity.submitButton.isEnabled = true
                activity.submitButton.text = activity.getString(R.string.bet_submit_bids)
                FairPlayMessages.showFairPlayNoticeFor(activity, "Insufficient balance. Available: ₹${String.format("%.2f", balanceVal)}")
            }
            return
        }

        // Each jodi becomes one bid with the same game type code and amount, so three jodis at 10
        // give three bids of 10.0.
        val betData = activity.jodis.map { jodi ->
            mapOf(
                "game_type" to activity.gameTypeCode.toString(),
                "amount" to selectedAmount.toDouble(),
                "open_digit" to jodi
            )
        }

        val result = BidSubmitter.placeBids(mobileNumber, activity.gameName, betData)
        withContext(Dispatchers.Main) {
            activity.submitButton.isEnabled = true
            activity.submitButton.text = activity.getString(R.string.bet_submit_bids)
            if (result.success) {
                activity.showToast(activity.getString(R.string.bet_placed_success_count, result.count))

                // The screen closes only on success, which leaves it open for another try after a
                // failure.
                activity.finish()
            } else {
                FairPlayMessages.showFairPlayNoticeFor(activity, result.message ?: "Failed to place bid")
            }
        }
    } catch (e: Exception) {
        // Any exception from the balance call or the bid submission lands here, and its message is
        // shown to the user.
        withContext(Dispatchers.Main) {
            activity.submitButton.isEnabled = true
            activity.submitButton.text = activity.getString(R.string.bet_submit_bids)
            FairPlayMessages.showFairPlayNoticeFor(activity, "Error: ${e.message}")
        }
    }
}
