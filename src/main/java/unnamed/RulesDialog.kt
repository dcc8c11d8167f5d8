package unnamed

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.meldatec.R

/** The rules of play, with the bid limits and withdrawal hours the home screen stored from the settings. */
object RulesDialog {
    @JvmStatic
    fun show(activity: Activity) {
        val settings = activity.getSharedPreferences("app_settings_prefs", Context.MODE_PRIVATE)
        val text = activity.getString(
            R.string.rules_text,
            settings.getInt("min_bid", 10),
            settings.getInt("max_bid", 10_000),
            settings.getString("withdraw_open_time", "09:00"),
            settings.getString("withdraw_close_time", "18:00"),
        )
        AlertDialog.Builder(activity)
            .setTitle(R.string.nav_rules)
            .setMessage(text)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
