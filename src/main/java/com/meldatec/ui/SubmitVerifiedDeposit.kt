/*
 * Reports a completed UPI payment to the server, using the session fields StartUpiFlow stored on
 * AddFundsActivity plus the UTR passed in. The activity's isSubmitting flag makes a call return at
 * once while another submission is running.
 */
package com.meldatec.ui

import com.meldatec.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SubmitVerifiedDeposit(private val activity: AddFundsActivity, private val utr: String) {

    suspend fun invoke() {
        if (activity.isSubmitting) return

        activity.isSubmitting = true
        val mobile = activity.prefManager.getMobile()
        val upiApp = activity.upiApp
        val paymentRef = activity.paymentRef
        val amount = activity.referenceNote

        // Any missing piece, including an expiry of zero or less or a blank UTR, marks the deposit
        // FAILED locally without a network call.
        val result = if (mobile == null ||
            upiApp == null ||
            paymentRef == null ||
            amount.isBlank() ||
            activity.sequence <= 0L ||
            utr.isBlank()
        ) {
            AddFundsActivity.DepositStatus.FAILED
        } else {
            withContext(Dispatchers.IO) {
                depositCompleteCoroutine(
                    mobile = mobile,
                    amount = amount,
                    upiApp = upiApp,
                    utr = utr,
                    payToken = paymentRef,
                    activity = activity
                )
            }
        }

        activity.isSubmitting = false

        // Pending and success both show the same submitted message; ERROR includes the stored
        // upiApp value, and FAILED or any other status shows nothing here.
        when (result) {
            AddFundsActivity.DepositStatus.OK_PENDING, AddFundsActivity.DepositStatus.SUCCESS ->
                activity.showMessage(activity.getString(R.string.deposit_submitted))

            AddFundsActivity.DepositStatus.ERROR ->
                activity.showMessage(activity.getString(R.string.deposit_submit_failed_fmt, activity.upiApp.orEmpty()))

            else -> Unit
        }
    }
}
