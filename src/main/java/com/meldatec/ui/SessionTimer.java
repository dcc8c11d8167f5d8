/*
 * Drives the session countdown on DoublePanaBulkActivity, writing the remaining time to its timer
 * text once a second. When the time runs out, it updates the activity's session flags: an ended
 * open session hands over to the close session if that is still available. Otherwise it shows a
 * message and closes the screen.
 */
package com.meldatec.ui;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.meldatec.R;

import java.util.Arrays;

import unnamed.ColorCompat;
import unnamed.ow;
import unnamed.y90;

public final class SessionTimer extends CountDownTimer {
    public final DoublePanaBulkActivity activity;

    /**
     * Marks the session that just ended as unavailable. Only when the open session ends and the
     * close session is still available does the screen stay open: it switches to Close, restarts
     * the countdown and shows a toast. In every other case a toast is shown and the activity
     * finishes.
     */
    @Override
    public final void onFinish() {
        TextView textView = this.activity.tvTimer;
        if (textView != null) {
            textView.setText("00:00:00");
            TextView textView2 = this.activity.tvTimer;
            if (textView2 != null) {
                textView2.setTextColor(
                        ColorCompat.getColor(this.activity, R.color.error));
                if (ow.a(this.activity.sessionType, "Open")) {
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
                        ow.e(string, "getString(R.string.session_open_switched)");
                        doublePanaBulkActivity.showToast(string);
                        return;
                    }
                    DoublePanaBulkActivity doublePanaBulkActivity2 = this.activity;
                    String string2 = doublePanaBulkActivity2.getString(R.string.market_fully_closed);
                    ow.e(string2, "getString(R.string.market_fully_closed)");
                    doublePanaBulkActivity2.showToast(string2);
                } else {
                    this.activity.closeAvailable = false;
                    DoublePanaBulkActivity doublePanaBulkActivity3 = this.activity;
                    String string3 = doublePanaBulkActivity3.getString(R.string.market_close_session_closed);
                    ow.e(string3, "getString(R.string.market_close_session_closed)");
                    doublePanaBulkActivity3.showToast(string3);
                }
                this.activity.finish();
                return;
            }
            ow.m("tvTimer");
            throw null;
        }
        ow.m("tvTimer");
        throw null;
    }

    /**
     * Splits the remaining time into hours, minutes and seconds. Under 300 seconds, that is five
     * minutes, the text turns to the error colour.
     */
    @Override
    public final void onTick(long millisUntilFinished) {
        long totalSeconds = millisUntilFinished / 1000;
        long hours = totalSeconds / 3600;
        // Example: 3725000 ms is 3725 s, which is 1 h, 2 min and 5 s, shown as "01:02:05".
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        TextView textView = this.activity.tvTimer;
        if (textView != null) {
            Object[] args = {Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(seconds)};
            String format = String.format("%02d:%02d:%02d", Arrays.copyOf(args, 3));
            ow.e(format, "format(format, *args)");
            textView.setText(format);
            TextView textView2 = this.activity.tvTimer;
            if (textView2 == null) {
                ow.m("tvTimer");
                throw null;
            } else if (totalSeconds < 300) {
                // Less than five minutes left
                textView2.setTextColor(ColorCompat.getColor(this.activity, R.color.error));
            } else {
                textView2.setTextColor(
                        ColorCompat.getColor(this.activity, R.color.text_primary));
            }
        } else {
            ow.m("tvTimer");
            throw null;
        }
    }

    /**
     * The total length comes from the holder that startTimer filled; the tick interval is fixed at
     * 1000 ms.
     */
    public SessionTimer(y90 millisRef, DoublePanaBulkActivity doublePanaBulkActivity) {
        super(millisRef.a, 1000);
        this.activity = doublePanaBulkActivity;
    }
}
