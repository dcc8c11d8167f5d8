package com.meldatec.ui

import android.os.CountDownTimer
import androidx.core.content.ContextCompat
import com.meldatec.R

/** Counts down to the jodi cutoff on the screen's timerView as HH:MM:SS, in the error colour for the last five minutes. */
class JodiCountdownTimer(millis: Long, private val activity: JodiActivity) : CountDownTimer(millis, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        val seconds = millisUntilFinished / 1000
        activity.timerView.text = String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)
        val color = if (seconds < 300) R.color.error else R.color.text_primary
        activity.timerView.setTextColor(ContextCompat.getColor(activity, color))
    }

    override fun onFinish() {
        activity.timerView.text = "00:00:00"
        activity.timerView.setTextColor(ContextCompat.getColor(activity, R.color.error))
    }
}
