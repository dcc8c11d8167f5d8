/*
 * Adds one jodi bid once the settings allow its points, then clears the inputs, refreshes the bid
 * list and reports success.
 */
package com.meldatec.ui

import com.meldatec.model.Bid
import unnamed.FairPlayMessages

suspend fun addJodiBid(activity: JodiActivity, points: Int, jodi: String, onAdded: (() -> Unit)?) {
    // checkBid relies on settings being loaded first.
    activity.settingsManager.ensureLoaded()
    val check = activity.settingsManager.checkBid(points)
    if (!check.allowed) {
        FairPlayMessages.showFairPlayNoticeFor(activity, check.message)
        return
    }
    // The second field is the current time in milliseconds, as text.
    val bid = Bid(points, System.currentTimeMillis().toString(), jodi)
    activity.bids.add(bid)
    // After add, the new bid sits at the last index.
    activity.bidsAdapter.notifyItemInserted(activity.bids.size - 1)
    activity.jodiInput.text.clear()
    activity.pointsInput.text.clear()
    activity.refreshBidsUi()
    // A given callback replaces the default toast.
    if (onAdded != null) onAdded() else activity.showToast(
        activity.getString(com.meldatec.R.string.bid_added)
    )
}
