package unnamed

import android.app.Activity
import android.view.View
import androidx.annotation.StringRes
import com.meldatec.R

/** What a bid screen's info button explains. */
enum class InfoType(@StringRes val message: Int) {
    POINTS(R.string.info_points),
    DIGIT(R.string.info_digit),
    JODI(R.string.info_jodi),
    PANA(R.string.info_pana),
    MOTOR(R.string.info_motor),
}

/** Wires the info button with this id, when the layout has it, to show the explanation of type. */
fun showInfo(activity: Activity, viewId: Int, type: InfoType) {
    activity.findViewById<View?>(viewId)?.setOnClickListener(ActivityClickListener(16, type))
}
