/*
 * Fetches the balance for a mobile number, stores it in MotorActivity's balance and shows it on
 * tvBalance from the main dispatcher.
 */
package unnamed

import com.meldatec.ui.MotorActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MotorActivity.fetchBalance(mobile: String) {
    try {
        val api = ApiClient.service
        val response = api.getBalance(mapOf("mobile" to mobile))

        val body = response.body()
        if (response.isSuccessful && body != null && body.success == true) {
            val balanceStr = body.data?.balance
            // Thousands separators are stripped, so "1,250.75" becomes 1250.75 and displays as
            // ₹1251; a missing or unparsable value becomes 0.0.
            maxPoints = balanceStr?.replace(",", "")
                ?.toDoubleOrNull() ?: 0.0
            withContext(Dispatchers.Main) {
                tvBalance.text = "₹" + String.format("%.0f", maxPoints)
            }
        }
    } catch (e: Exception) {
        // Failures are ignored; the shown balance stays unchanged
    }

}
