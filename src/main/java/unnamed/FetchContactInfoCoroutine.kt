/*
 * Fetches contact details and, on the main thread, chooses the payee UPI value and fills the
 * deposit support phone view. It falls back to the default contact phone string when the reply
 * fails, is invalid, or an exception is thrown, and it leaves everything unchanged when the data
 * is null.
 */
package unnamed

import android.widget.TextView
import com.meldatec.R
import com.meldatec.ui.AddFundsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fetches contact info and updates UI.
 */
internal suspend fun AddFundsActivity.fetchContactInfo(activity: AddFundsActivity) {
    try {
        val response = ApiClient.service.getContactInfo(emptyMap())
        val body = response.body()
        withContext(Dispatchers.Main) {
            if (response.isSuccessful && body?.isValid() == true) {
                val contact = body.data
                if (contact != null) {
                    // The UPI id is preferred over the manual UPI, and blank or missing values
                    // fall through, so if both are unusable the existing payeePhone is kept.
                    payeePhone = contact.upiId?.takeIf { it.isNotBlank() }
                        ?: contact.manualUpi?.takeIf { it.isNotBlank() }
                        ?: payeePhone
                    statusMessage = contact.whatsapp.orEmpty()
                    val rawPhone = contact.whatsapp.orEmpty()
                    // Every non-digit is removed, so "+12 345-678" shows as "12345678", and if
                    // nothing remains the default string is shown instead.
                    val phoneDigits = rawPhone.replace(Regex("[^0-9]"), "")
                    val phoneView = rootView?.findViewById<TextView?>(R.id.tvDepositSupportPhone)
                    phoneView?.text = if (phoneDigits.isNotBlank()) {
                        phoneDigits
                    } else {
                        getString(R.string.default_contact_phone)
                    }
                }
            } else {
                val phoneView = rootView?.findViewById<TextView?>(R.id.tvDepositSupportPhone)
                phoneView?.text = getString(R.string.default_contact_phone)
            }
        }
    } catch (e: Exception) {
        rootView?.findViewById<TextView?>(R.id.tvDepositSupportPhone)
            ?.text = getString(R.string.default_contact_phone)
    }
}
