/*
 * Places the activity's selected bids only after a balance check. A balance below requiredAmount
 * stops the flow with a notice; otherwise it builds one map per bid and posts them through
 * BidSubmitter. Every outcome, including exceptions, is reported on Dispatchers.Main.
 */
package unnamed

import com.meldatec.network.BidSubmitter
import com.meldatec.ui.SPDPTPActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// SPDPTPActivity - coroutine launched from submitBids
suspend fun submitBids(mobile: String, requiredAmount: Int, activity: SPDPTPActivity, bidAmount: Int) {
    try {
        val balanceResponse = ApiClient.service.getBalance(mapOf("mobile" to mobile))
        var currentBalance = 0.0
        val b = balanceResponse.body
        if (balanceResponse.isSuccessful && b?.success == true) {
            // Thousands separators are stripped, so "1,250.50" parses as 1250.5; a failed call or
            // an unparseable amount leaves 0.0.
            currentBalance = b.data?.amount?.replace(",", "")?.toDoubleOrNull() ?: 0.0
        }

        // Compares against requiredAmount, not bidAmount, and returns before any bid is sent.
        if (currentBalance < requiredAmount) {
            withContext(Dispatchers.Main) { showInsufficientBalance(activity, currentBalance) }
            return
        }

        val bidsData = activity.selectedBids.map { bid ->
            val isOpen = activity.session.contains("Open")
            // Every bid carries the same bidAmount as a Double, and the session is sent
            // lowercased.
            val bidMap = mutableMapOf<String, Any>(
                "game_type" to bid.gameType.toString(),
                "amount" to bidAmount.toDouble(),
                "session" to activity.session.lowercase()
            )
            // The session must contain "Open" with that exact casing for the number to go under
            // open_panna; any other session sends it as close_panna.
            if (isOpen) bidMap["open_panna"] = bid.number
            else bidMap["close_panna"] = bid.number
            bidMap
        }

        val result = BidSubmitter.placeBids(mobile = mobile, gameId = activity.gameId, bids = bidsData)
        withContext(Dispatchers.Main) { showSubmitResult(activity, result) }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) { showSubmitError(activity, e) }
    }
}
