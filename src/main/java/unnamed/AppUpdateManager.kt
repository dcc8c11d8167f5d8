package unnamed

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import com.meldatec.R

/**
 * What checkForUpdate works through: the screen it runs on, where a skipped version is kept, and
 * the dialog that offers a newer version. "Later" skips that version until a newer one appears; a
 * forced update has no "Later" and cannot be dismissed.
 */
class AppUpdateManager(val context: Context) {
    val prefs: SharedPreferences = context.getSharedPreferences("app_update_prefs", Context.MODE_PRIVATE)
    var noUpdateCallback: (() -> Unit)? = null

    fun showUpdateDialog(update: UpdateInfo) {
        val builder = AlertDialog.Builder(context)
            .setTitle(R.string.update_title)
            .setMessage(context.getString(R.string.update_message, update.versionName))
            .setCancelable(!update.isForced)
            .setPositiveButton(R.string.update_now) { _, _ ->
                update.downloadUrl?.let { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
            }
        if (!update.isForced) {
            builder.setNegativeButton(R.string.update_later) { _, _ ->
                prefs.edit().putInt("skipped_server_version_code", update.versionCode).apply()
            }
        }
        builder.show()
    }
}
