/*
 * Always restores the submit button first. On success it shows the placed count and closes the
 * activity; otherwise it shows a notice and calls onSubmitFailed.
 */
package unnamed

import com.meldatec.R
import com.meldatec.network.BidSubmitter
import com.meldatec.ui.SPDPTPActivity

// SPDPTPActivity - showSubmitResult (main dispatcher block)
fun showSubmitResult(activity: SPDPTPActivity, result: BidSubmitter.SubmitResult) {
    activity.btnSubmit.isEnabled = true
    activity.btnSubmit.text = activity.getString(R.string.bet_submit_bids)

    if (result.success) {
        val msg = activity.getString(R.string.bet_placed_success_count, result.count)
        activity.showSuccessMessage(msg)
        activity.finish()
    } else {
        // A null message from the submitter falls back to a generic failure text.
        FairPlayMessages.showFairPlayNoticeFor(activity, result.message ?: "Failed to place bid")
        activity.onSubmitFailed()
    }
}
