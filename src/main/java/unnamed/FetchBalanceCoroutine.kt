/*
 * Stores the balance for a mobile number on the single bulk activity and displays it with no
 * decimals on the main thread; a failed call changes nothing.
 */
package unnamed

import com.meldatec.ui.SinglePanaBulkActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun fetchBalance(mobile: String, activity: SinglePanaBulkActivity) {
    try {
        val response = ApiClient.service.getBalance(mapOf("mobile" to mobile))
        if (response.isSuccessful && response.body?.success == true) {
            // Unparsable or missing balances become 0.0 after comma removal.
            activity.balance = response.body?.data?.balance?.replace(",", "")?.toDoubleOrNull() ?: 0.0
            withContext(Dispatchers.Main) {
                activity.tvBalance.text = "₹${String.format("%.0f", activity.balance)}"
            }
        }
    } catch (e: Exception) {}
}
