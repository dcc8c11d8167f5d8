package com.meldatec.ui

import com.meldatec.R
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StartUpiFlow(
    private val activity: AddFundsActivity,
    private val amount: String,
    private val chooserTitle: String
) {

    suspend fun invoke() {
        // The payee lookup runs only when no payee is loaded yet; if it is still blank afterwards
        // the flow stops.
        if (activity.payeePhone.isBlank()) {
            // Loads the UPI receiver settings into the activity.
            withContext(Dispatchers.IO) { activity.fetchUpiPhone() }
            if (activity.payeePhone.isBlank()) {
                activity.showMessage(activity.getString(R.string.upi_not_configured))
                return
            }
        }

        val mobile = activity.prefManager.getMobile()
        // A missing mobile skips the network call but is reported through the same result shape as
        // a server error.
        val session = if (mobile == null) {
            AddFundsActivity.InitDepositResult(null, activity.getString(R.string.user_not_logged_in))
        } else {
            withContext(Dispatchers.IO) {
                InitDepositSession(mobile, amount).invoke()
            }
        }

        val depositSession = session.session ?: run {
            activity.showMessage(session.errorMessage ?: "Could not start payment session. Try again.")
            return
        }

        // SubmitVerifiedDeposit later reads these four fields, so they are set before the payment
        // app opens.
        activity.upiApp = depositSession.utr
        activity.paymentRef = depositSession.payToken
        activity.sequence = depositSession.payExpiry
        activity.referenceNote = depositSession.amount

        // The session utr serves as both the transaction reference and part of the note, and the
        // amount sent is the server-confirmed value.
        val upiUri = Uri.parse(
            "upi://pay?" +
                "pa=${activity.payeePhone}" +
                "&pn=${Uri.encode(activity.merchantName)}" +
                "&tn=${Uri.encode("Deposit ${depositSession.utr}")}" +
                "&am=${activity.referenceNote}" +
                "&cu=INR" +
                "&tr=${depositSession.utr}"
        )

        val baseIntent = Intent(Intent.ACTION_VIEW).apply {
            data = upiUri
        }

        try {
            // When a preferred package is found it gets an explicit intent and the chooser is
            // skipped.
            val preferredPkg = activity.findPaymentPackage(baseIntent, chooserTitle)
            if (!preferredPkg.isNullOrBlank()) {
                val preferredIntent = Intent(Intent.ACTION_VIEW).apply {
                    data = upiUri
                    setPackage(preferredPkg)
                }
                activity.upiPaymentLauncher.launch(preferredIntent)
                return
            }

            val resolved = activity.packageManager.queryIntentActivities(baseIntent, 0)
            if (resolved.isEmpty()) {
                activity.showMessage(activity.getString(R.string.upi_no_app))
                activity.showMessage(activity.getString(R.string.upi_launch_failed))
                return
            }

            activity.showMessage(activity.getString(R.string.upi_opening))
            val chooser = Intent.createChooser(baseIntent, activity.getString(R.string.add_funds_pay_with))
            activity.upiPaymentLauncher.launch(chooser)
        } catch (e: ActivityNotFoundException) {
            activity.showMessage(activity.getString(R.string.upi_no_app))
            activity.showMessage(activity.getString(R.string.upi_launch_failed))
        }
    }
}
