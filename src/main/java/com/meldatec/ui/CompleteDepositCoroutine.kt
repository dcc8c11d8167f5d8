/*
 * Reports a finished deposit to the server and reduces the outcome to a status. The request map
 * carries the payment fields, the activity's pending checkout expiry and a fixed "success" status,
 * and invoking the object returns OK_PENDING or FAILED.
 */
package com.meldatec.ui

import unnamed.ApiClient

class CompleteDepositCoroutine(
    val mobile: String,
    val amount: String,
    val utr: String,
    val txnId: String,
    val payToken: String,
    val activity: AddFundsActivity
) {
    suspend operator fun invoke(): AddFundsActivity.DepositStatus {
        return try {
            val params = mapOf(
                "mobile"    to mobile,
                "amount"    to amount,
                "utr"       to utr,
                "txn_id"    to txnId,
                "pay_token" to payToken,
                "pay_exp"   to activity.pendingCheckoutExpiresAt,
                "status"    to "success"
            )
            val response = ApiClient.service.submitDeposit(params)
            val body = response.data
            // Both the HTTP response and the body's isSuccess flag must pass; a null body counts
            // as FAILED.
            if (response.isSuccessful && body?.isSuccess == true) {
                AddFundsActivity.DepositStatus.OK_PENDING
            } else {
                AddFundsActivity.DepositStatus.FAILED
            }
        } catch (_: Exception) {
            // Exceptions are turned into FAILED, so callers never get one.
            AddFundsActivity.DepositStatus.FAILED
        }
    }
}

/** The session's utr goes with the UPI app's own transaction id. */
suspend fun depositCompleteCoroutine(mobile: String, amount: String, upiApp: String, utr: String, payToken: String, activity: AddFundsActivity) =
    CompleteDepositCoroutine(mobile, amount, upiApp, utr, payToken, activity)()
