/*
 * Checks the user's balance through the API, then builds one bid per panna held by the activity
 * and submits them all in a single call. Network work runs on the caller's dispatcher, and the
 * code switches to Dispatchers.Main only to touch the activity's views. Every exit path re-enables
 * the submit button and restores its label.
 */
package unnamed

import com.meldatec.R
import com.meldatec.network.BidSubmitter
import com.meldatec.ui.SinglePanaBulkActivity
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun submitBids(
    mobile: String,
    minBalance: Int,
    activity: SinglePanaBulkActivity,
    amount: Int
) {
    try {
        val balResp = ApiClient.service.fetchBalance(mapOf("mobile" to mobile))

        var availableBalance: Double
        if (balResp.isSuccessful) {
            val resp =
                balResp.getData()
            if (resp != null && resp.isValid) {
                // Thousands separators are stripped before parsing, so "1,250.50" becomes 1250.5.
                // A missing or unparsable value gives 0.0, as do failed or invalid responses,
                // which sends them into the insufficient-balance branch below.
                availableBalance = resp.data?.balance?.replace(",", "")?.toDoubleOrNull() ?: 0.0
            } else {
                availableBalance = 0.0
            }
        } else {
            availableBalance = 0.0
        }

        // Only minBalance is checked here, not amount multiplied by the number of pannas.
        if (availableBalance < minBalance) {
            withContext(Dispatchers.Main) {
                activity.btnSubmit.isEnabled = true
                activity.btnSubmit.text = activity.getString(R.string.bet_submit_bids)
                showFairPlayNoticeFor(activity, "Insufficient balance. Available: ₹" + String.format("%.2f", availableBalance))
            }
            return
        }

        // Each map carries the same game type, amount as a Double and lowercased session. For two
        // pannas, the payload holds two maps that differ only in the panna value.
        val payload: MutableList<MutableMap<String, Any>> = ArrayList<MutableMap<String, Any>>()
        for (panna in activity.panas) {
            val bid: MutableMap<String, Any> = mutableMapOf(
                "game_type" to activity.gameType.toString(),
                "amount" to amount.toDouble(),
                "session" to activity.sessionType.lowercase(Locale.ROOT)
            )
            // The panna is sent under the key of the selected session
            bid[if (activity.sessionType.contains("Open")) "open_panna" else "close_panna"] = panna
            payload.add(bid)
        }

        val result = BidSubmitter.placeBids(mobile, activity.gameName, payload)

        withContext(Dispatchers.Main) {
            activity.btnSubmit.isEnabled = true
            activity.btnSubmit.text = activity.getString(R.string.bet_submit_bids)
            if (result.success) {
                activity.showToast(activity.getString(R.string.bet_placed_success_count, result.count))
                // On success the activity closes; on failure it stays open with its inputs
                // cleared.
                activity.finish()
            } else {
                showFairPlayNoticeFor(activity, result.message ?: "Failed to place bid")
                activity.resetBid()
            }
        }
    } catch (e: Exception) {
        // Exceptions from either the balance fetch or the submission end here.
        withContext(Dispatchers.Main) {
            activity.btnSubmit.isEnabled = true
            activity.btnSubmit.text = activity.getString(R.string.bet_submit_bids)
            showFairPlayNoticeFor(activity, "Error: " + e.message)
        }
    }
}
