/*
 * Supplies year rows for a date picker, one TextView per year. The row count comes from a_22.d,
 * and position p shows the year a_22.a.d plus p. Binding sets the text, a spoken description that
 * differs for the current year, a style, and a click listener that carries the year.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meldatec.R;

import java.util.Calendar;
import java.util.Locale;

public final class YearAdapter extends RecyclerView.e {

    public final com.google.android.material.datepicker.c<?> datePicker;

    public YearAdapter(com.google.android.material.datepicker.c<?> datePicker) {
        this.datePicker = datePicker;
    }

    @Override
    public final int a() {
        return datePicker.a_22.d;
    }

    @Override
    public final void f(RecyclerView.b0 viewHolder, int position) {
        YearViewHolder holder = (YearViewHolder) viewHolder;
        // Years run on from a_22.a.d; for example, a start of 1900 puts 1925 at position 25.
        int year = datePicker.a_22.a.d + position;
        // The number is formatted with the default locale, so its digits follow the user's locale.
        String format = String.format(Locale.getDefault(), "%d", Integer.valueOf(year));
        TextView yearText = holder.yearText;
        yearText.setText(format);
        Context context = yearText.getContext();
        String format2;
        // Field 1 is Calendar.YEAR, so the current year gets its own navigation description.
        if (CalendarUtil.today().get(1) == year) {
            String string = context.getString(R.string.mtrl_picker_navigate_to_current_year_description);
            format2 = String.format(string, Integer.valueOf(year));
        } else {
            String string = context.getString(R.string.mtrl_picker_navigate_to_year_description);
            format2 = String.format(string, Integer.valueOf(year));
        }
        yearText.setContentDescription(format2);
        CalendarItemStyles styles = datePicker.a_23;
        Calendar calendar = CalendarUtil.today();
        ItemStyle span;
        // The style starts as the today-year or plain year style. Any selected day from a_24.f()
        // that falls in this year switches it to selectedYear, so a selected year wins over today.
        if (calendar.get(1) == year) {
            span = styles.todayYear;
        } else {
            span = styles.year;
        }
        for (Long day : datePicker.a_24.f()) {
            // The calendar from today() is reused to read the year of each selected day, so after
            // the loop it no longer holds today.
            calendar.setTimeInMillis(day);
            if (calendar.get(1) == year) {
                span = styles.selectedYear;
            }
        }
        span.applyTo(yearText);
        // A new listener is made on every bind, so it always carries the year now shown in this
        // row.
        yearText.setOnClickListener(new YearClickListener(this, year));
    }

    @Override
    public final RecyclerView.b0 g(RecyclerView parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated with attachToRoot false, because RecyclerView attaches row views itself.
        TextView view = (TextView) inflater.inflate(R.layout.mtrl_calendar_year, parent, false);
        YearViewHolder yearViewHolder = new YearViewHolder(view);
        return yearViewHolder;
    }

    public static final class YearViewHolder extends RecyclerView.b0 {

        public final TextView yearText;

        public YearViewHolder(TextView yearText) {
            super(yearText);
            this.yearText = yearText;
        }
    }

}
