/*
 * Checks a withdrawal against a time window and amount limits from settings. If a check fails, it
 * shows a notice and stops. Otherwise it posts the request on the IO dispatcher and shows the
 * server's answer in a notice dialog. Settings must finish loading before any check reads them,
 * which is why the load is awaited first.
 */
package unnamed

import com.meldatec.R
import com.meldatec.ui.WithdrawFundsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.regex.Pattern

suspend fun WithdrawFundsActivity.submitWithdrawCoroutine(
    amount: Int,
    mobile: String,
    amountStr: String,
    method: String,
    remark: String
) {
    settingsManager.awaitReady()
    // The checks run in order and the first failure wins: closed time window, then below the
    // minimum, then above the maximum.
    val validation = when {
        !run {
            // Withdrawals are only open between the configured times; a failing check counts as open
            try {
                val sdf = SimpleDateFormat("HH:mm", Locale.ROOT)
                val currentTime = sdf.format(Calendar.getInstance().time)
                val openTime = settingsManager.prefs.getString("withdraw_open_time", "09:00") ?: "09:00"
                // Zero-padded "HH:mm" strings compare correctly as text. With the defaults,
                // "09:00" counts as open, while "18:00" already counts as closed.
                currentTime >= openTime &&
                    currentTime < (settingsManager.prefs.getString("withdraw_close_time", "18:00") ?: "18:00")
            } catch (_: Exception) { true }
        } -> SettingsManager.ValidationResult(settingsManager.closedMessage(), false)
        // An amount exactly equal to the minimum or the maximum passes, because only strict
        // less-than and greater-than are rejected.
        amount < settingsManager.minAmount() -> SettingsManager.ValidationResult(getString(R.string.withdraw_min_fmt, settingsManager.minAmount()), false)
        amount > settingsManager.maxAmount() -> SettingsManager.ValidationResult(getString(R.string.withdraw_max_fmt, settingsManager.maxAmount()), false)
        else -> SettingsManager.ValidationResult("Valid withdrawal amount", true)
    }

    if (!validation.isValid) {
        showNoticeDialog(validation.message, false)
        return
    }

    try {
        val requestBody = LinkedHashMap<String, Any>().apply {
            put("mobile", mobile)
            put("amount", amountStr)
            put("method", method)
            // The remark is sent as "<selected method>: <remark>", so the chosen method travels
            // inside the remark text.
            put("remark", "$selectedWithdrawMethod: $remark")
        }

        val response = withContext(Dispatchers.IO) {
            ApiClient.service.submitWithdraw(requestBody)
        }

        val body = response.data
        // A reply counts as a success only when the HTTP check passes, the body is present and the
        // body's own flag is set. Otherwise, the body's message is shown if there is one.
        if (response.isSuccessful() && body != null && body.isSuccess()) {
            val successMessage = body.message ?: ("Withdraw request sent successfully. Amount: ₹$amountStr")
            showNoticeDialog(successMessage, true)
        } else {
            var errorMessage = body?.message ?: "Withdraw request failed"
            // Removes a trailing bracketed part and the spaces around it, so "Insufficient balance
            // [E12]" becomes "Insufficient balance".
            val bracketPattern = Pattern.compile("\\s*\\[.*?]\\s*$")
            errorMessage = bracketPattern.matcher(errorMessage).replaceAll("").trim()
            showNoticeDialog(errorMessage, false)
        }
    } catch (_: Exception) {
        // Any exception, whether from the request or from handling the reply, shows this single
        // generic connection message.
        showNoticeDialog(getString(R.string.withdraw_no_connection), false)
    }
}
