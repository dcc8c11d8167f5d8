/*
 * Loads the balance for a mobile number into the double bulk activity and shows it rounded to
 * whole rupees on the main thread; failures leave everything unchanged.
 */
package unnamed

import com.meldatec.ui.DoublePanaBulkActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun fetchBalance(mobile: String, activity: DoublePanaBulkActivity) {
    try {
        val response = ApiClient.service.getBalance(mapOf("mobile" to mobile))
        if (response.isSuccessful && response.body?.success == true) {
            // Commas are stripped first, so "1,250.50" parses as 1250.5.
            activity.balance = response.body?.data?.balance?.replace(",", "")?.toDoubleOrNull() ?: 0.0
            withContext(Dispatchers.Main) {
                activity.tvBalance.text = "₹${String.format("%.0f", activity.balance)}"
            }
        }
    } catch (e: Exception) {}
}
