/*
 * Counts down to the activity's current session time in one-second ticks, showing hh:mm:ss and
 * switching to the error colour under five minutes. When it finishes, it marks that session
 * unavailable and either moves Open to Close with a fresh countdown or ends the activity.
 */
package com.meldatec.ui

import android.os.CountDownTimer
import com.meldatec.R
import unnamed.ColorCompat

class SessionCountdownTimer(millis: Long, val activity: SinglePanaBulkActivity) : CountDownTimer(millis, 1000) {
    override fun onTick(ms: Long) {
        // The remaining time is split into hours, minutes and seconds. For example, 3725000 ms is
        // 3725 s, shown as 01:02:05.
        val s = ms / 1000
        val h = s / 3600
        val m = (s % 3600) / 60
        val sec = s % 60
        activity.tvTimer.text = String.format("%02d:%02d:%02d", h, m, sec)
        activity.tvTimer.setTextColor(ColorCompat.getColor(activity, if (s < 300) R.color.error else R.color.text_primary))
    }
    override fun onFinish() {
        activity.tvTimer.text = "00:00:00"
        activity.tvTimer.setTextColor(ColorCompat.getColor(activity, R.color.error))

        // The switch only happens when an Open countdown ends while Close is still available.
        if (activity.sessionType == "Open") {
            activity.openSessionAvailable = false
            if (activity.closeSessionAvailable) {
                activity.sessionType = "Close"
                activity.updateSessionButtons()
                activity.startCountdown()
                activity.showToast(activity.getString(R.string.session_open_switched))
            } else {
                activity.showToast(activity.getString(R.string.market_fully_closed))
                activity.finish()
            }
        } else {
            activity.closeSessionAvailable = false
            activity.showToast(activity.getString(R.string.market_close_session_closed))
            activity.finish()
        }
    }
}
