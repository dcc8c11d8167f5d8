/*
 * Counts down to the selected session's time for MotorActivity, writing the time left into its
 * tvTimer every second and deciding what happens when it runs out. It reads and changes the
 * activity's session and availability fields directly, so it depends on the state that onCreate
 * and startTimer set up.
 */
package com.meldatec.ui;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.meldatec.R;

import java.util.Arrays;

import unnamed.ig;
import unnamed.ow;
import unnamed.y90;

public final class SessionTimer extends CountDownTimer {
    public final MotorActivity activity;

    /**
     * When Open runs out and Close is still available, it switches to Close, restyles the buttons,
     * starts a new countdown through startTimer and shows a toast. In every other case it clears
     * the ended session's flag, shows a toast and finishes the activity.
     */
    @Override
    public final void onFinish() {
        MotorActivity motorActivity = this.activity;
        TextView tvTimer = motorActivity.tvTimer;
        if (tvTimer != null) {
            tvTimer.setText("00:00:00");
            tvTimer = motorActivity.tvTimer;
            if (tvTimer != null) {
                tvTimer.setTextColor(ig.b(motorActivity, R.color.error));
                String message;
                if (ow.a(motorActivity.session, "Open")) {
                    motorActivity.openAvailable = false;
                    if (motorActivity.closeAvailable) {
                        motorActivity.session = "Close";
                        motorActivity.updateSessionButtons();
                        motorActivity.startTimer();
                        message = motorActivity.getString(R.string.session_open_switched);
                        ow.e(message, "getString(R.string.session_open_switched)");
                        motorActivity.showToast(message);
                        return;
                    }

                    message = motorActivity.getString(R.string.market_fully_closed);
                    ow.e(message, "getString(R.string.market_fully_closed)");
                } else {
                    motorActivity.closeAvailable = false;

                    message = motorActivity.getString(R.string.market_close_session_closed);
                    ow.e(message, "getString(R.string.market_close_session_closed)");
                }

                motorActivity.showToast(message);
                motorActivity.finish();
                return;
            }

            ow.m("tvTimer");
            throw null;
        }

        ow.m("tvTimer");
        throw null;
    }

    @Override
    public final void onTick(long remainingMillis) {
        // Splits the time left into hours, minutes and seconds; e.g. 3725000 ms is 3725 s, giving
        // 1 h, 2 min, 5 s and the text "01:02:05".
        long totalSeconds = remainingMillis / (long) 1000;
        long hours = totalSeconds / (long) 3600;
        long minutes = totalSeconds % (long) 3600 / (long) 60;
        long seconds = totalSeconds % (long) 60;
        MotorActivity motorActivity = this.activity;
        TextView mTimer = motorActivity.tvTimer;

        if (mTimer != null) {
            Object[] parts = new Object[]{hours, minutes, seconds};
            String text = String.format("%02d:%02d:%02d", Arrays.copyOf(parts, 3));
            ow.e(text, "format(format, *args)");
            mTimer.setText(text);
            mTimer = motorActivity.tvTimer;
            if (mTimer != null) {
                // Highlight the last five minutes
                mTimer.setTextColor(ig.b(motorActivity, totalSeconds < (long) 300 ? R.color.error : R.color.text_primary));
                return;
            }

            ow.m("tvTimer");
            throw null;
        }

        ow.m("tvTimer");
        throw null;
    }

    /**
     * Ticks every 1000 ms toward the total held in the value that startTimer built.
     */
    public SessionTimer(y90 millisInFuture, MotorActivity activity) {
        super(millisInFuture.a, 1000);
        this.activity = activity;
    }
}
