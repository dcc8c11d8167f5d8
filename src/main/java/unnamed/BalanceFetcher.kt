/*
 * Fetches the user's balance, stores it in the activity's balance field, and shows it on the main
 * thread rounded to whole rupees.
 */
package unnamed

import com.meldatec.ui.JodiActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun JodiActivity.fetchBalance(mobile: String) {
    try {
        val response = ApiClient.service.getBalance(
            request = mapOf("mobile" to mobile)
        )

        if (response.isSuccessful) {
            val balanceResponse = response.body()
            if (balanceResponse != null && balanceResponse.isSuccess) {
                // Commas are stripped so "1,250" parses. A missing or unparsable value becomes
                // 0.0.
                balance = balanceResponse.data?.balance
                    ?.replace(",", "")
                    ?.toDoubleOrNull() ?: 0.0
                withContext(Dispatchers.Main) {
                    tvBalance.text = "\u20B9${"%.0f".format(balance)}"
                }
            }
        }
    } catch (e: Exception) {
        // Ignored; the shown balance stays as it was
    }
}
