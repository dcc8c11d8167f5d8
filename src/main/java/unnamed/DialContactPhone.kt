/*
 * Fetches contact info and keeps the phone only when the response succeeded and the user is
 * active; any request error yields null. The dialer then opens on the main thread, and nothing
 * happens if no usable characters remain.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun dialContactPhone(context: Context) {
    val phone =
            try {
                val response = ApiClient.service.getContactInfo(emptyMap())
                if (response.success) {
                    (response.data as? UserWrapper)?.takeIf { it.isActive }?.contactData?.phone
                } else null
            } catch (_: Exception) {
                null
            }
    withContext(Dispatchers.Main) {
        // Keeps only digits and plus signs, so "+1 (234) 56" becomes "+123456".
        val clean = phone?.let { it.replace(Regex("[^0-9+]"), "") }
        if (clean != null && clean.isNotBlank()) {
            try {
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$clean"))
                // Needed when the context is not an Activity, since starting an activity from such
                // a context requires a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            } catch (_: Exception) {}
        }
    }
}
