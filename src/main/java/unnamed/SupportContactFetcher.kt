/*
 * Fetches the support contact with empty parameters and, when the call succeeds with contact data,
 * copies its WhatsApp value onto the login activity; exceptions are only logged.
 */
package unnamed

import android.util.Log
import com.meldatec.ui.LoginActivity

class SupportContactFetcher(private val activity: LoginActivity) {
    suspend fun fetch() {
        try {
            val response = ApiClient.service.getSupportContact(emptyMap())
            if (response.isSuccess()) {
                if (response.data != null) {
                    val contact = response.data.getContactData()

                    if (contact != null) {
                        // A missing whatsapp value still overwrites supportContact, as an empty
                        // string.
                        activity.supportContact = contact.whatsapp ?: ""
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("Login", "Failed to fetch support contact: " + e.message)
        }
    }
}
