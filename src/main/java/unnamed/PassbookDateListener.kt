package unnamed

import android.app.DatePickerDialog
import android.widget.DatePicker
import com.meldatec.ui.PassbookActivity

/** The passbook's date picker: the picked day becomes the calendar's, and its entries load. */
class PassbookDateListener(private val activity: PassbookActivity) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        activity.calendar.set(year, month, dayOfMonth)
        activity.loadDay()
    }
}
