/*
 * Opens the phone dialer with a number prefilled, after removing every character that is not a
 * digit or a plus sign.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import java.util.regex.Pattern

class DialPhoneAction(
    private val phone: String?,
    private val context: Context
) {
    fun run() {
        val safePhone = phone?.let { Pattern.compile("[^0-9+]").matcher(it).replaceAll("") }
        // Nothing happens when the number is null or is left empty after stripping.
        if (safePhone.isNullOrBlank()) {
            return
        }
        try {
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$safePhone"))
            // NEW_TASK lets a non-Activity context start the dialer.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: Exception) {
        }
    }
}
