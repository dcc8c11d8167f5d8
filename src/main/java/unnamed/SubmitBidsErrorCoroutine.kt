/*
 * Re-enables the submit button after submission throws and shows the exception's message; a null
 * message appears as "Error: null".
 */
package unnamed

import com.meldatec.R
import com.meldatec.ui.SPDPTPActivity

// SPDPTPActivity - showSubmitError (main dispatcher block)
fun showSubmitError(activity: SPDPTPActivity, e: Exception) {
    activity.btnSubmit.isEnabled = true
    activity.btnSubmit.text = activity.getString(R.string.bet_submit_bids)
    FairPlayMessages.showFairPlayNoticeFor(activity, "Error: ${e.message}")
}
