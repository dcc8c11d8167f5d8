/*
 * Loads the support contact and shows its WhatsApp number, stripped to digits, in the withdraw
 * support phone view. An unsuccessful reply, a blank result or an exception puts the default
 * contact phone string there instead.
 */
package unnamed

import android.widget.TextView
import com.meldatec.R
import com.meldatec.ui.WithdrawFundsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.regex.Pattern

suspend fun WithdrawFundsActivity.fetchContactInfo() {
        try {
            val response = ApiClient.service.getContactInfo(EmptyRequest)
            withContext(Dispatchers.Main) {
                if (response.isSuccessful && response.body()?.success == true) {
                    // A successful reply without a contact returns from the withContext block and
                    // leaves the view untouched.
                    val contact = response.body()?.contact ?: return@withContext
                    val whatsapp = contact.whatsapp.orEmpty()
                    amountText = whatsapp
                    // Every non-digit character is removed, so "+12 345-67" becomes "1234567",
                    // while amountText keeps the raw text.
                    val digits = Pattern.compile("[^0-9]").matcher(whatsapp).replaceAll("")
                    rootView?.findViewById<TextView>(R.id.tvWithdrawSupportPhone)?.run {
                        if (digits.isNotBlank()) text = digits else text = getString(R.string.default_contact_phone)
                    }
                } else {
                    rootView?.findViewById<TextView>(R.id.tvWithdrawSupportPhone)?.text = getString(R.string.default_contact_phone)
                }
            }
        } catch (e: Exception) {
            rootView?.findViewById<TextView>(R.id.tvWithdrawSupportPhone)?.text = getString(R.string.default_contact_phone)
        }
    }
