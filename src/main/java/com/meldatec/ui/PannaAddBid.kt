/*
 * Adds one panna bid, tagged with the current game name, once the settings allow its points. It then
 * clears the pana field, and the points field when asked, refreshes the list and reports success.
 */
package com.meldatec.ui

import com.meldatec.R
import com.meldatec.model.PannaBid
import unnamed.FairPlayMessages

suspend fun addPannaBid(
    activity: PannaActivity,
    points: Int,
    pana: String,
    clearPoints: Boolean,
    onAdded: (() -> Unit)?
) {
    activity.settingsManager.ensureLoaded()
    val check = activity.settingsManager.checkBid(points)
    if (!check.allowed) {
        FairPlayMessages.showFairPlayNoticeFor(activity, check.message)
        return
    }
    val bid = PannaBid(points, System.currentTimeMillis().toString(), pana, activity.gameName, activity.currentSession)
    activity.bids.add(bid)
    activity.bidsAdapter.notifyItemInserted(activity.bids.size - 1)
    activity.etPana.text.clear()
    // With clearPoints false, the entered points stay for the next bid.
    if (clearPoints) activity.etPoints.text.clear()
    activity.refreshBids()
    // The default toast includes the pana text.
    if (onAdded != null) onAdded() else activity.showToast(
        activity.getString(R.string.bet_toast_bid_added_pana_fmt, pana)
    )
}
