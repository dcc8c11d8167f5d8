/*
 * Fetches the balance for a mobile number. On a valid reply it stores the balance as the activity's points limit
 * and shows it rounded to whole rupees on the main thread, and any exception leaves both
 * unchanged.
 */
package unnamed

import com.meldatec.ui.SPDPTPActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fetches the current user balance and updates display.
 */
internal suspend fun SPDPTPActivity.fetchBalance(mobile: String, activity: SPDPTPActivity) {
    try {
        val response = ApiClient.service.getBalance(mapOf("mobile" to mobile))
        val body = response.body()
        if (response.isSuccessful && body?.isValid() == true) {
            // Commas are stripped first, so "1,234.56" parses to 1234.56 and shows as ₹1235, while
            // a missing or unparseable value becomes 0.0.
            val balance = body.data?.balance
                ?.replace(",", "")
                ?.toDoubleOrNull() ?: 0.0
            activity.pointsLimit = balance
            withContext(Dispatchers.Main) {
                activity.tvBalance.text = "₹${"%.0f".format(balance)}"
            }
        }
    } catch (e: Exception) {
        // Failures are ignored
    }
}
