/*
 * Applies a date picked in a DatePickerDialog to the owning WinningActivity: it sets the
 * activity's shared calendar, shows that day in tvBidHistoryDate, sets dateFilterMode to 1 and
 * refreshes the bid history.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.meldatec.ui.WinningActivity;

import java.util.Calendar;

import kotlin.jvm.internal.Intrinsics;

public final class BidHistoryDateListener implements DatePickerDialog.OnDateSetListener {
  public final WinningActivity activity;

  public BidHistoryDateListener(WinningActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
    WinningActivity activity = this.activity;
    Calendar calendar = activity.calendar;
    calendar.set(year, month, dayOfMonth);
    TextView textView = activity.tvBidHistoryDate;
    if (textView != null) {
      textView.setText(activity.dateFormat.format(calendar.getTime()));
      activity.dateFilterMode = 1;
      activity.refreshBidHistory();
      return;
    }
    // Reached only while tvBidHistoryDate is still null; this call throws, so the following throw
    // never runs.
    Intrinsics.throwUninitializedPropertyAccessException("tvBidHistoryDate");
    throw null;
  }
}
