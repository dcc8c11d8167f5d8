/*
 * Shows the remaining session time as HH:MM:SS every second, turns it red under five minutes, and
 * ends the activity's current session at zero. When an open session ends and a close session
 * exists, it switches over and restarts the timer; otherwise the activity finishes.
 */
package com.meldatec.ui

import android.os.CountDownTimer
import androidx.core.content.ContextCompat
import com.meldatec.R

/** Countdown timer for the current session. */
class PannaSessionTimer(
    millisUntilFinish: Long,
    private val activity: PannaActivity
) : CountDownTimer(millisUntilFinish, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        // Integer division truncates, so 3,725,400 ms gives 3725 s, shown as 01:02:05.
        val totalSeconds = millisUntilFinished / 1000
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds % 3600) / 60
        val seconds = totalSeconds % 60
        activity.tvTimer.text = String.format("%02d:%02d:%02d", hours, minutes, seconds)

        // Change color when less than 5 minutes remaining
        val colorRes = if (totalSeconds < 300) {
            // Below 300 s, for example at 04:59, the text turns to the error color.
            R.color.error
        } else {
            R.color.text_primary
        }
        activity.tvTimer.setTextColor(ContextCompat.getColor(activity, colorRes))
    }

    override fun onFinish() {
        activity.apply {
            tvTimer.text = "00:00:00"
            tvTimer.setTextColor(ContextCompat.getColor(activity, R.color.error))

            if (currentSession == "Open") {
                openSessionActive = false
                // Switch to close session if available
                if (hasCloseSession) {
                    currentSession = "Close"
                    refreshSessionViews()
                    startSessionTimer()
                    showMessage(getString(R.string.session_open_switched))
                } else {
                    showMessage(getString(R.string.market_fully_closed))
                    finish()
                }
            } else {
                // Ending the close session also clears hasCloseSession, and the activity always
                // finishes on this branch.
                hasCloseSession = false
                showMessage(getString(R.string.market_close_session_closed))
                finish()
            }
        }
    }
}
