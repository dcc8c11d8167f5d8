/*
 * Checks the wallet balance against a minimum, then sends the activity's bids through BidService
 * as a list of maps. A short balance stops early with a notice; otherwise the single result either
 * closes the screen or shows its message. Every exit path restores the submit button on the main
 * thread.
 */
package unnamed

import com.meldatec.R
import com.meldatec.network.BidSubmitter as BidService
import com.meldatec.ui.SingleDigitBulkActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BidSubmitter(
    private val mobile: String,
    private val minimumAmount: Double,
    private val activity: SingleDigitBulkActivity
) {
    suspend fun submit() {
        try {
            val userService = ApiClient.service
            // Check wallet balance first
            val params = mapOf("mobile" to mobile)

            val balanceResponse = userService.getBalance(params)
            // Balance defaults to zero, so a failed, invalid or unparsable balance response counts
            // as insufficient unless minimumAmount is zero or below.
            var balance = 0.0

            if (balanceResponse.isSuccess()) {
                val balanceData = balanceResponse.data
                if (balanceData != null && balanceData.isValid()) {
                    val balanceStr = balanceData.getBalanceData()?.getBalance()
                    // Thousands separators are stripped before parsing, e.g. "1,250.50" becomes
                    // 1250.5; any other unparsable text yields 0.0.
                    balance = balanceStr?.replace(",", "")?.toDoubleOrNull() ?: 0.0
                }
            }

            if (balance < minimumAmount) {
                withContext(Dispatchers.Main) {
                    activity.btnSubmit.isEnabled = true
                    activity.btnSubmit.text = activity.getString(R.string.bet_submit_bids)
                    FairPlayMessages.showFairPlayNoticeFor(activity,
                        "Insufficient balance. Available: ₹" + String.format("%.2f", balance))
                }
                return
            }

            // Balance is sufficient, proceed with bid submission
            val betsList = activity.bids
            val bidsData: MutableList<Map<String, Any>> = ArrayList()

            // Each bid becomes one map with game_type, amount, session and a single digit key
            // chosen by type: "Open" in any case gives open_digit, anything else close_digit.
            for (b in betsList) {
                // Add base fields
                val bid: MutableMap<String, Any> = mutableMapOf(
                    "game_type" to activity.gameTypeCode.toString(),
                    "amount" to b.points,
                    "session" to b.session
                )

                // The selected digit goes under open_digit or close_digit by bid type
                bid.put(if (b.session.equals("Open", ignoreCase = true)) "open_digit" else "close_digit", b.digit)

                bidsData.add(bid)
            }

            // All bids are passed in one call, and a single result decides the outcome.
            val result = BidService.placeBids(mobile, activity.gameName, bidsData)

            withContext(Dispatchers.Main) {
                activity.btnSubmit.isEnabled = true
                activity.btnSubmit.text = activity.getString(R.string.bet_submit_bids)

                if (result.success) {
                    activity.showToast(activity.getString(R.string.bet_placed_success))
                    // On success the screen closes; on failure it stays open with the bids still
                    // in place.
                    activity.finish()
                } else {
                    // Single failure message
                    FairPlayMessages.showFairPlayNoticeFor(activity,
                        if (result.message != null) result.message else "Failed to place bid")
                }
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                activity.btnSubmit.isEnabled = true
                activity.btnSubmit.text = activity.getString(R.string.bet_submit_bids)
                FairPlayMessages.showFairPlayNoticeFor(activity, "Error: " + e.message)
            }
        }
    }
}
