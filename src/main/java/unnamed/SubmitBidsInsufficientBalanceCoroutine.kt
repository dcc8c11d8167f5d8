/*
 * Re-enables the submit button and shows the available balance formatted to two decimals, so 48.5
 * appears as ₹48.50.
 */
package unnamed

import com.meldatec.R
import com.meldatec.ui.SPDPTPActivity

// SPDPTPActivity - showInsufficientBalance (main dispatcher block)
fun showInsufficientBalance(activity: SPDPTPActivity, total: Double) {
    activity.btnSubmit.isEnabled = true
    activity.btnSubmit.text = activity.getString(R.string.bet_submit_bids)
    FairPlayMessages.showFairPlayNoticeFor(
        activity,
        "Insufficient balance. Available: ₹" + "%.2f".format(total)
    )
}
