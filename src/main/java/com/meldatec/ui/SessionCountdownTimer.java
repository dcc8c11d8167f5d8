/*
 * Counts down to the active session's deadline once per second, for SingleDigitBulkActivity or
 * SinglePanaBulkActivity, writing HH:MM:SS into the
 * activity's timer text. When time runs out it updates the activity's session flags. If the open
 * session ends while the close session is still available, it moves to Close and calls
 * startCountdown, which replaces this timer with a new one. Otherwise it shows a toast and
 * finishes the activity.
 */
package com.meldatec.ui;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.meldatec.R;


import androidx.core.content.ContextCompat;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.LongRef;

public final class SessionCountdownTimer extends CountDownTimer {
    public final SingleDigitBulkActivity activity;
    /** Set instead of activity when the countdown runs for SinglePanaBulkActivity. */
    public final SinglePanaBulkActivity panaActivity;

    /**
     * The total duration comes from the LongRef filled in by startCountdown, and the tick interval
     * is fixed at 1000 ms.
     */
    public SessionCountdownTimer(LongRef longRef, SingleDigitBulkActivity singleDigitBulkActivity) {
        super(longRef.element, 1000L);
        this.activity = singleDigitBulkActivity;
        this.panaActivity = null;
    }

    public SessionCountdownTimer(long millis, SinglePanaBulkActivity activity) {
        super(millis, 1000L);
        this.activity = null;
        this.panaActivity = activity;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        if (panaActivity != null) {
            tickPana(millisUntilFinished);
            return;
        }
        // For example, 3725000 ms gives 3725 s, which is 1 hour, (3725 % 3600) / 60 = 2 minutes
        // and 5 seconds, shown as "01:02:05". Hours aren't capped, so deadlines more than a day
        // away would show more than 24.
        long totalSeconds = millisUntilFinished / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        SingleDigitBulkActivity singleDigitBulkActivity = this.activity;
        TextView textView = singleDigitBulkActivity.tvTimer;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvTimer");
            throw null;
        }
        textView.setText(String.format("%02d:%02d:%02d", hours, minutes, seconds));
        // Last five minutes are shown in the error colour
        if (totalSeconds < 300) {
            TextView textView2 = singleDigitBulkActivity.tvTimer;
            if (textView2 != null) {
                textView2.setTextColor(ContextCompat.getColor(singleDigitBulkActivity, R.color.error));
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("tvTimer");
                throw null;
            }
        }
        // Above the threshold the normal colour is set on every tick, so the text never stays in
        // error colour from an earlier state.
        TextView textView3 = singleDigitBulkActivity.tvTimer;
        if (textView3 != null) {
            textView3.setTextColor(ContextCompat.getColor(singleDigitBulkActivity, R.color.text_primary));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tvTimer");
            throw null;
        }
    }

    @Override
    public final void onFinish() {
        if (panaActivity != null) {
            finishPana();
            return;
        }
        SingleDigitBulkActivity singleDigitBulkActivity = this.activity;
        TextView textView = singleDigitBulkActivity.tvTimer;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvTimer");
            throw null;
        }
        textView.setText("00:00:00");
        TextView textView2 = singleDigitBulkActivity.tvTimer;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvTimer");
            throw null;
        }
        textView2.setTextColor(ContextCompat.getColor(singleDigitBulkActivity, R.color.error));
        // When the close session runs out, the close flag is cleared and the screen always
        // finishes, whatever the open flag is.
        if (!Intrinsics.areEqual(singleDigitBulkActivity.sessionType, "Open")) {
            singleDigitBulkActivity.isCloseSessionAvailable = false;
            String string = singleDigitBulkActivity.getString(R.string.market_close_session_closed);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.market_close_session_closed)");
            singleDigitBulkActivity.showToast(string);
            singleDigitBulkActivity.finish();
            return;
        }
        singleDigitBulkActivity.isOpenSessionAvailable = false;
        // The open session ended and the close session was already unavailable, so no bids can be
        // placed in either.
        if (!singleDigitBulkActivity.isCloseSessionAvailable) {
            String string2 = singleDigitBulkActivity.getString(R.string.market_fully_closed);
            Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.market_fully_closed)");
            singleDigitBulkActivity.showToast(string2);
            singleDigitBulkActivity.finish();
            return;
        }
        // Open session ended: switch to the close session and restart the countdown
        singleDigitBulkActivity.sessionType = "Close";
        singleDigitBulkActivity.updateSessionButtons();
        // startCountdown cancels this timer, which has already finished, and starts a fresh one
        // toward the close time.
        singleDigitBulkActivity.startCountdown();
        String string3 = singleDigitBulkActivity.getString(R.string.session_open_switched);
        Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.session_open_switched)");
        singleDigitBulkActivity.showToast(string3);
    }

    private void tickPana(long ms) {
        // The remaining time is split into hours, minutes and seconds. For example, 3725000 ms is
        // 3725 s, shown as 01:02:05.
        long s = ms / 1000;
        long h = s / 3600;
        long m = (s % 3600) / 60;
        long sec = s % 60;
        panaActivity.tvTimer.setText(String.format("%02d:%02d:%02d", h, m, sec));
        panaActivity.tvTimer.setTextColor(ContextCompat.getColor(panaActivity, s < 300 ? R.color.error : R.color.text_primary));
    }

    private void finishPana() {
        SinglePanaBulkActivity activity = panaActivity;
        activity.tvTimer.setText("00:00:00");
        activity.tvTimer.setTextColor(ContextCompat.getColor(activity, R.color.error));

        // The switch only happens when an Open countdown ends while Close is still available.
        if (Intrinsics.areEqual(activity.getSessionType(), "Open")) {
            activity.setOpenSessionAvailable(false);
            if (activity.getCloseSessionAvailable()) {
                activity.setSessionType("Close");
                activity.updateSessionButtons();
                activity.startCountdown();
                activity.showToast(activity.getString(R.string.session_open_switched));
            } else {
                activity.showToast(activity.getString(R.string.market_fully_closed));
                activity.finish();
            }
        } else {
            activity.setCloseSessionAvailable(false);
            activity.showToast(activity.getString(R.string.market_close_session_closed));
            activity.finish();
        }
    }
}
