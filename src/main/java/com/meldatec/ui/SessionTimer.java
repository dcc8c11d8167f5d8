/*
 * Drives the session countdown on DoublePanaBulkActivity or MotorActivity, writing the remaining
 * time to its timer text once a second. When the time runs out, it updates the activity's session flags: an ended
 * open session hands over to the close session if that is still available. Otherwise it shows a
 * message and closes the screen.
 */
package com.meldatec.ui;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.meldatec.R;


import androidx.core.content.ContextCompat;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.LongRef;

public final class SessionTimer extends CountDownTimer {
    public final DoublePanaBulkActivity activity;
    /** Set instead of activity when the countdown runs for MotorActivity. */
    public final MotorActivity motorActivity;

    /**
     * Marks the session that just ended as unavailable. Only when the open session ends and the
     * close session is still available does the screen stay open: it switches to Close, restarts
     * the countdown and shows a toast. In every other case a toast is shown and the activity
     * finishes.
     */
    @Override
    public final void onFinish() {
        if (motorActivity != null) {
            finishMotor();
            return;
        }
        TextView textView = this.activity.tvTimer;
        if (textView != null) {
            textView.setText("00:00:00");
            TextView textView2 = this.activity.tvTimer;
            if (textView2 != null) {
                textView2.setTextColor(
                        ContextCompat.getColor(this.activity, R.color.error));
                if (Intrinsics.areEqual(this.activity.sessionType, "Open")) {
                    this.activity.openAvailable = false;
                    // Switch to the close session if it is still available
                    if (this.activity.closeAvailable) {
                        this.activity.sessionType = "Close";
                        this.activity.updateSessionButtons();
                        // startTimer cancels this finished timer and counts down to the close time
                        // instead. If that time is unusable, it shows 00:00:00.
                        this.activity.startTimer();
                        DoublePanaBulkActivity doublePanaBulkActivity = this.activity;
                        String string = doublePanaBulkActivity.getString(R.string.session_open_switched);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.session_open_switched)");
                        doublePanaBulkActivity.showToast(string);
                        return;
                    }
                    DoublePanaBulkActivity doublePanaBulkActivity2 = this.activity;
                    String string2 = doublePanaBulkActivity2.getString(R.string.market_fully_closed);
                    Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.market_fully_closed)");
                    doublePanaBulkActivity2.showToast(string2);
                } else {
                    this.activity.closeAvailable = false;
                    DoublePanaBulkActivity doublePanaBulkActivity3 = this.activity;
                    String string3 = doublePanaBulkActivity3.getString(R.string.market_close_session_closed);
                    Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.market_close_session_closed)");
                    doublePanaBulkActivity3.showToast(string3);
                }
                this.activity.finish();
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("tvTimer");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("tvTimer");
        throw null;
    }

    /**
     * Splits the remaining time into hours, minutes and seconds. Under 300 seconds, that is five
     * minutes, the text turns to the error colour.
     */
    @Override
    public final void onTick(long millisUntilFinished) {
        if (motorActivity != null) {
            tickMotor(millisUntilFinished);
            return;
        }
        long totalSeconds = millisUntilFinished / 1000;
        long hours = totalSeconds / 3600;
        // Example: 3725000 ms is 3725 s, which is 1 h, 2 min and 5 s, shown as "01:02:05".
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        TextView textView = this.activity.tvTimer;
        if (textView != null) {
            String format = String.format("%02d:%02d:%02d", hours, minutes, seconds);
            Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
            textView.setText(format);
            TextView textView2 = this.activity.tvTimer;
            if (textView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvTimer");
                throw null;
            } else if (totalSeconds < 300) {
                // Less than five minutes left
                textView2.setTextColor(ContextCompat.getColor(this.activity, R.color.error));
            } else {
                textView2.setTextColor(
                        ContextCompat.getColor(this.activity, R.color.text_primary));
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tvTimer");
            throw null;
        }
    }

    /**
     * The total length comes from the holder that startTimer filled; the tick interval is fixed at
     * 1000 ms.
     */
    public SessionTimer(LongRef millisRef, DoublePanaBulkActivity doublePanaBulkActivity) {
        super(millisRef.element, 1000);
        this.activity = doublePanaBulkActivity;
        this.motorActivity = null;
    }

    /**
     * When Open runs out and Close is still available, it switches to Close, restyles the buttons,
     * starts a new countdown through startTimer and shows a toast. In every other case it clears
     * the ended session's flag, shows a toast and finishes the activity.
     */
    private void finishMotor() {
        MotorActivity motorActivity = this.motorActivity;
        TextView tvTimer = motorActivity.tvTimer;
        if (tvTimer != null) {
            tvTimer.setText("00:00:00");
            tvTimer = motorActivity.tvTimer;
            if (tvTimer != null) {
                tvTimer.setTextColor(ContextCompat.getColor(motorActivity, R.color.error));
                String message;
                if (Intrinsics.areEqual(motorActivity.session, "Open")) {
                    motorActivity.openAvailable = false;
                    if (motorActivity.closeAvailable) {
                        motorActivity.session = "Close";
                        motorActivity.updateSessionButtons();
                        motorActivity.startTimer();
                        message = motorActivity.getString(R.string.session_open_switched);
                        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.session_open_switched)");
                        motorActivity.showToast(message);
                        return;
                    }

                    message = motorActivity.getString(R.string.market_fully_closed);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.market_fully_closed)");
                } else {
                    motorActivity.closeAvailable = false;

                    message = motorActivity.getString(R.string.market_close_session_closed);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.market_close_session_closed)");
                }

                motorActivity.showToast(message);
                motorActivity.finish();
                return;
            }

            Intrinsics.throwUninitializedPropertyAccessException("tvTimer");
            throw null;
        }

        Intrinsics.throwUninitializedPropertyAccessException("tvTimer");
        throw null;
    }

    private void tickMotor(long remainingMillis) {
        // Splits the time left into hours, minutes and seconds; e.g. 3725000 ms is 3725 s, giving
        // 1 h, 2 min, 5 s and the text "01:02:05".
        long totalSeconds = remainingMillis / 1000;
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds % 3600 / 60;
        long seconds = totalSeconds % 60;
        MotorActivity motorActivity = this.motorActivity;
        TextView mTimer = motorActivity.tvTimer;

        if (mTimer != null) {
            String text = String.format("%02d:%02d:%02d", hours, minutes, seconds);
            Intrinsics.checkNotNullExpressionValue(text, "format(format, *args)");
            mTimer.setText(text);
            mTimer = motorActivity.tvTimer;
            if (mTimer != null) {
                // Highlight the last five minutes
                mTimer.setTextColor(ContextCompat.getColor(motorActivity, totalSeconds < 300 ? R.color.error : R.color.text_primary));
                return;
            }

            Intrinsics.throwUninitializedPropertyAccessException("tvTimer");
            throw null;
        }

        Intrinsics.throwUninitializedPropertyAccessException("tvTimer");
        throw null;
    }

    /**
     * Ticks every 1000 ms toward the total held in the value that startTimer built.
     */
    public SessionTimer(LongRef millisInFuture, MotorActivity activity) {
        super(millisInFuture.element, 1000);
        this.activity = null;
        this.motorActivity = activity;
    }
}
