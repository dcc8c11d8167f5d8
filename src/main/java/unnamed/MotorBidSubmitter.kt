/*
 * Checks the user's balance, then places all of the activity's bids in one batch and reports the
 * outcome on the main thread. The balance comes from the API service; a failed reply, a failed
 * flag or an unparsable value all count as zero. If the balance is short, a notice is shown and
 * nothing is sent. Otherwise each bid becomes a map that BidSubmitter.placeBids receives. Every
 * exit path, including exceptions, re-enables the submit button and restores its label.
 */
package unnamed

import com.meldatec.R
import com.meldatec.network.BidSubmitter
import com.meldatec.ui.MotorActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MotorActivity.submitBids(mobile: String, amount: Double) {
    try {
        val api = ApiClient.service

        val balanceResponse = api.getBalance(request = mapOf("mobile" to mobile))
        val availableBalance = if (balanceResponse.isSuccessful) {
            val balanceData = balanceResponse.body()
            if (balanceData != null && balanceData.isSuccess) {
                (balanceData.data?.balance?.replace(",", "")?.toDoubleOrNull() ?: 0.0)
            } else 0.0
        } else 0.0

        // For example, a balance of "1,250.50" parses to 1250.5, so an amount of 1300 stops here.
        if (availableBalance < amount) {
            withContext(Dispatchers.Main) {
                btnSubmit.isEnabled = true
                btnSubmit.text = getString(R.string.bet_submit_bids)

                FairPlayMessages.showFairPlayNoticeFor(
                    this@submitBids,
                    "Insufficient balance. Available: \u20B9${"%.2f".format(availableBalance)}"
                )
            }
            return
        }

        val bidArray = bids.map { bid ->
            val base = mutableMapOf<String, Any>(
                "game_type" to gameTypeId.toString(),
                "amount" to bid.points.toDouble(),
                "session" to bid.session.lowercase()
            )
            // Only a type containing "Open", which is case-sensitive, gets open_panna. Any other
            // type gets close_panna.
            if (bid.session.contains("Open")) base["open_panna"] = bid.pana
            else base["close_panna"] = bid.pana
            base
        }

        val result = BidSubmitter.placeBids(
            mobile = mobile,
            gameName = gameName,
            bids = bidArray
        )

        withContext(Dispatchers.Main) {
            btnSubmit.isEnabled = true
            btnSubmit.text = getString(R.string.bet_submit_bids)

            if (result.success) {
                showToast(getString(R.string.bet_placed_success))
                // The activity closes only on success. On failure it stays open so the user can
                // retry.
                finish()
            } else {
                FairPlayMessages.showFairPlayNoticeFor(
                    this@submitBids,
                    result.message ?: "Failed to place bid"
                )
            }
        }

    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            btnSubmit.isEnabled = true
            btnSubmit.text = getString(R.string.bet_submit_bids)

            FairPlayMessages.showFairPlayNoticeFor(
                this@submitBids,
                "Error: ${e.message}"
            )
        }
    }
}
