/*
 * Loads and saves the user's payout details through one request builder. send("get") runs on
 * create and send("save") runs on the button. Both post the mobile and the action to
 * withdrawDetails off the main thread, then refill all seven fields on the main thread from the
 * server's reply. A save therefore leaves the form showing what the server returned, not what was
 * typed.
 */
package com.meldatec.ui

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import com.meldatec.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ApiClient
import unnamed.BaseActivity
import unnamed.PrefManager

/**
 * Where withdrawals are paid: the bank account and the PhonePe, Paytm and GPay numbers, read and
 * saved through withdrawDetails ("get" and "save"); WithdrawFundsActivity offers what is saved here.
 */
class BankDetailsActivity : BaseActivity() {
    /**
     * Each request key maps to its EditText. The same keys name the values a save sends, and
     * linkedMapOf keeps them in the listed order.
     */
    private val fields = linkedMapOf(
        "account_number" to R.id.etAccountNumber, "ifsc" to R.id.etIfsc, "bank_name" to R.id.etBankName,
        "branch" to R.id.etBranch, "phonepe" to R.id.etPhonePe, "paytm" to R.id.etPaytm, "gpay" to R.id.etGpay,
    )

    override fun getTitleRes() = R.string.nav_bank

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val content = inflateContent(R.layout.activity_bank_details)
        content.findViewById<Button>(R.id.btnSaveDetails).setOnClickListener { send("save") }
        send("get")
    }

    /**
     * getValue throws for a key that is not in fields, so every key used below must be listed
     * there.
     */
    private fun field(key: String) = findViewById<EditText>(fields.getValue(key))

    private fun send(action: String) {
        // With no stored mobile, nothing is sent and the form stays as it is.
        val mobile = PrefManager(this).getMobile() ?: return
        val request = mutableMapOf("mobile" to mobile, "action" to action)
        // Only a save carries the trimmed field values; a get sends just the mobile and the
        // action.
        if (action == "save") fields.keys.forEach { request[it] = field(it).text.toString().trim() }
        lifecycleScope.launch(Dispatchers.IO) {
            // A thrown error becomes null, so it ends in the same network-error message as an
            // empty body.
            val body = try {
                ApiClient.service.withdrawDetails(request).body()
            } catch (e: Exception) {
                null
            }
            withContext(Dispatchers.Main) {
                // A reply that is not ok, or one with no details, counts as a failure; the
                // server's message is shown when it has one.
                val details = body?.takeIf { it.isOk }?.details()
                if (details == null) {
                    showError(body?.message ?: getString(R.string.toast_network_error))
                    return@withContext
                }
                field("account_number").setText(details.accountNumber().orEmpty())
                field("ifsc").setText(details.ifsc().orEmpty())
                field("bank_name").setText(details.bankName().orEmpty())
                field("branch").setText(details.branch().orEmpty())
                field("phonepe").setText(details.phonePeNumber().orEmpty())
                field("paytm").setText(details.paytmNumber().orEmpty())
                field("gpay").setText(details.gpayId().orEmpty())
                // The saved toast follows the refill, so it shows only when details came back.
                if (action == "save") showToast(getString(R.string.bank_details_saved))
            }
        }
    }
}
