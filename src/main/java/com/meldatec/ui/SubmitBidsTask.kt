/*
 * Checks the wallet balance, then sends every pending bid from the activity in one request and
 * reports the outcome on the main thread. The activity supplies the bids, bid type, game type and
 * submit button. Every exit path restores the button, and only a successful placement closes the
 * activity.
 */
package com.meldatec.ui

import com.meldatec.R
import com.meldatec.network.BidSubmitter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiClient
import unnamed.UiMessages

/**
 * Checks the wallet balance and submits the pending Panna bids.
 */
class SubmitBidsTask(
    private val mobile: String,
    private val amount: Double,
    private val activity: PannaActivity
) {
    suspend fun submit() {
        try {
            val api = ApiClient.service
            val balanceResponse = api.getWalletBalance(mapOf("mobile" to mobile))
            // Stays 0.0 when the request fails, success is false or the balance can't be parsed,
            // so any positive amount then counts as insufficient.
            var availableBalance = 0.0
            if (balanceResponse.isSuccessful) {
                val body = balanceResponse.body()
                if (body != null && body.success) {
                    // Strips thousands separators before parsing, so "1,250.50" becomes 1250.5; a
                    // null or non-numeric balance falls back to 0.0.
                    availableBalance = body.data?.balance
                        ?.replace(",", "")
                        ?.toDoubleOrNull() ?: 0.0
                }
            }
            // Compares the balance against the total amount passed in, not each bid; an equal
            // balance is allowed through.
            if (availableBalance < amount) {
                withContext(Dispatchers.Main) {
                    activity.btnSubmit.isEnabled = true
                    activity.btnSubmit.text = activity.getString(R.string.bet_submit_bids)
                    UiMessages.showFairPlayNoticeFor(activity, "Insufficient balance. Available: ₹${"%.2f".format(availableBalance)}")
                }
                return
            }

            // Submit all bids in one request
            val result = BidSubmitter.placeBids(
                mobile = mobile,
                gameName = activity.gameName,
                bids = activity.bids.map { bid ->
                    val bidMap = mutableMapOf<String, Any>(
                        "game_type" to activity.gameType.toString(),
                        "amount" to bid.amount.toDouble(),
                        "session" to bid.session.lowercase()
                    )
                    // The panna number goes under either open_panna or close_panna, chosen by
                    // checking the bid's session against "Open", while the session itself is sent
                    // lowercased.
                    bidMap[if (bid.session.equals("Open", ignoreCase = true)) "open_panna" else "close_panna"] = bid.pannaNumber
                    bidMap
                }
            )

            withContext(Dispatchers.Main) {
                activity.btnSubmit.isEnabled = true
                activity.btnSubmit.text = activity.getString(R.string.bet_submit_bids)

                if (result.success) {
                    activity.showMessage(activity.getString(R.string.bet_placed_success))
                    // Finishing only on success leaves the bids in place for a retry after a
                    // failure.
                    activity.finish()
                } else {
                    UiMessages.showFairPlayNoticeFor(activity, result.message ?: "Failed to place bid")
                }
            }
        } catch (e: Exception) {
            // Network and parsing exceptions end here; the exception message is shown as is, and
            // the button is restored as on the other paths.
            withContext(Dispatchers.Main) {
                activity.btnSubmit.isEnabled = true
                activity.btnSubmit.text = activity.getString(R.string.bet_submit_bids)
                UiMessages.showFairPlayNoticeFor(activity, "Error: ${e.message}")
            }
        }
    }
}
