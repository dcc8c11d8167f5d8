/*
 * Asks the server to open a deposit session for a mobile number and amount, and turns every
 * outcome into an InitDepositResult holding either a DepositSession or an error message, so
 * nothing is thrown to the caller. A non-success HTTP status, a missing or not-ok body, a data
 * payload that is absent or not a map, and a session missing any required field each give a null
 * session with a message. Any exception during the call becomes one network-error message.
 */
package com.meldatec.ui

import unnamed.ApiClient

class InitDepositSession(private val mobile: String, private val amount: String) {

    suspend fun invoke(): AddFundsActivity.InitDepositResult {
        return try {
            val response = ApiClient.service.init_deposit(
                mapOf(
                    "mobile" to mobile,
                    "amount" to amount,
                    "init_session" to "1"
                )
            )
            val apiRes = response.body()
            val code = response.raw().code
            when {
                !response.isSuccessful() -> {
                    // On an HTTP failure the server's own message is used when present; otherwise
                    // the status code is shown, so a 500 with no message gives "Server error
                    // (500)...".
                    val why = apiRes?.message()?.trim().orEmpty()
                    val msg = if (why.isBlank()) {
                        "Server error ($code). Upload api/init_deposit.php on server."
                    } else {
                        why
                    }
                    AddFundsActivity.InitDepositResult(null, msg)
                }
                apiRes == null || !apiRes.isOk() -> {
                    val msg = apiRes?.message()?.trim().orEmpty().ifBlank {
                        "Could not start payment session. Try again."
                    }
                    AddFundsActivity.InitDepositResult(null, msg)
                }
                else -> {
                    val data = apiRes.data ?: return AddFundsActivity.InitDepositResult(
                        null,
                        "Invalid server response (no data)."
                    )
                    @Suppress("UNCHECKED_CAST")
                    val dataMap = data as? Map<String, Any>
                        ?: return AddFundsActivity.InitDepositResult(null, "Invalid server response format.")
                    val utr = dataMap["utr"]?.toString()?.trim().orEmpty()
                    val payToken = dataMap["pay_token"]?.toString()?.trim().orEmpty()
                    // The expiry may arrive as a JSON number or as a string: "90" parses to 90,
                    // while null or a non-numeric string becomes 0, which the check below rejects.
                    val payExp = when (val n = dataMap["pay_exp"]) {
                        is Number -> n.toLong()
                        null -> 0L
                        else -> n.toString().toLongOrNull() ?: 0L
                    }
                    // The amount echoed by the server takes priority over the requested one; a
                    // missing or blank value falls back to the amount passed in.
                    val serverAmount = dataMap["amount"]?.toString()?.trim().orEmpty()
                        .ifBlank { amount }
                    // All three session fields are required: a blank utr, a blank token, or an
                    // expiry of zero or less counts as no session.
                    if (utr.isBlank() || payToken.isBlank() || payExp <= 0L) {
                        AddFundsActivity.InitDepositResult(
                            null,
                            "Server did not return payment session. Upload deposit_helpers.php on server."
                        )
                    } else {
                        AddFundsActivity.InitDepositResult(
                            session = AddFundsActivity.DepositSession(utr, payToken, payExp, serverAmount),
                            errorMessage = null
                        )
                    }
                }
            }
        } catch (e: Exception) {
            AddFundsActivity.InitDepositResult(null, "Network error. Check internet and try again.")
        }
    }
}
