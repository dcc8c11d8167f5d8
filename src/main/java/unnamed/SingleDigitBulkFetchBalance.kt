/*
 * Fetches the balance for a mobile number, stores it on the activity and shows it rounded to whole
 * rupees; failures change nothing.
 */
package unnamed

import com.meldatec.ui.SingleDigitBulkActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SingleDigitBulkActivity.fetchBalance(mobile: String) {
    try {
        val service = ApiClient.service
        val response = service.getBalance(mapOf("mobile" to mobile))
        
        if (response.isSuccess) {
            // Commas are stripped before parsing, so "1,250.5" becomes 1250.5; an unparseable or
            // missing value stores 0.0.
            response.data?.takeIf { it.isValid }?.let { balanceResponse ->
                pointsLimit = balanceResponse.data()?.balance()?.replace(",", "")?.toDoubleOrNull() ?: 0.0
                
                withContext(Dispatchers.Main) {
                    tvBalance.text = "₹${String.format("%.0f", pointsLimit)}"
                }
            }
        }
    } catch (e: Exception) {
        // Failures leave the balance unchanged
    }
}
