/*
 * Loads the balance for a mobile number into this activity and its balance label, skipping
 * silently on any error.
 */
package unnamed

import com.meldatec.ui.PannaActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PannaActivity.fetchBalance(mobile: String) {
    try {
        val service = ApiClient.service
        val response = service.getBalance(mapOf("mobile" to mobile))
        
        if (response.isSuccess) {
            response.data?.takeIf { it.isValid }?.let { balanceResponse ->
                balance = balanceResponse.data()?.balance()?.replace(",", "")?.toDoubleOrNull() ?: 0.0
                
                // Only the label update runs on the main thread; %.0f rounds half up, so 1250.5
                // shows as ₹1251.
                withContext(Dispatchers.Main) {
                    tvBalance.text = "₹${String.format("%.0f", balance)}"
                }
            }
        }
    } catch (e: Exception) {
        // Failures leave the balance unchanged
    }
}
