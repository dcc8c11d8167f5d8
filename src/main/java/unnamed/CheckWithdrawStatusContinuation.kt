/*
 * Fetches the withdraw status and, on the main thread, sets the activity's enabled flag and shows
 * a notice when withdrawals are off; an exception is swallowed and the flag stays as it was.
 */
package unnamed

import com.meldatec.ui.WithdrawFundsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun WithdrawFundsActivity.checkWithdrawStatus() {
        try {
            val response = ApiClient.service.getWithdrawStatus(EmptyRequest)
            val body = if (response.isSuccessful) response.body() else null
            withContext(Dispatchers.Main) {
                if (body != null && body.valid) {
                    // A reply with no status block counts as enabled.
                    withdrawAllowed = body.status?.enabled ?: true
                    if (!withdrawAllowed) {
                        showError(body.message ?: "Withdrawals not available today")
                    }
                }
            }
        } catch (e: Exception) {
        }
    }
