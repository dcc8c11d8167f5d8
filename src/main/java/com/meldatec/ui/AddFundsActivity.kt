package com.meldatec.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.meldatec.R
import kotlinx.coroutines.launch
import unnamed.ActionClickListener
import unnamed.BaseActivity
import unnamed.fetchContactInfo
import unnamed.fetchSettings
import unnamed.PrefManager
import unnamed.SettingsManager
import unnamed.UiCallbackHandler

/**
 * Deposit by UPI: an amount within the deposit limits opens a deposit session on the server
 * (StartUpiFlow), the pay intent goes to the UPI app picked here or to the chooser, and the app's
 * "response" extra comes back through upiPaymentLauncher to UiCallbackHandler; a successful payment
 * is reported to the server for verification (SubmitVerifiedDeposit).
 */
class AddFundsActivity : BaseActivity() {
    companion object {
        /** The UPI apps the options name, by the key each option passes. */
        val UPI_PACKAGES = mapOf(
            "gpay" to "com.google.android.apps.nbu.paisa.user",
            "phonepe" to "com.phonepe.app",
            "paytm" to "net.one97.paytm",
        )
    }

    class InitDepositResult(val session: DepositSession?, val errorMessage: String?)

    class DepositSession(val utr: String, val payToken: String, val payExpiry: Long, val amount: String)

    enum class DepositStatus { OK, OK_PENDING, SUCCESS, ERROR, FAILED }

    lateinit var prefManager: PrefManager
    lateinit var settingsManager: SettingsManager
    var rootView: View? = null

    /** The UPI id that deposits are paid to, from the server's contact info. */
    var payeePhone = ""
    var statusMessage = ""
    val merchantName: String get() = getString(R.string.app_name)
    var selectedUpiKey = ""
    private val upiOptions = mapOf(R.id.optionGpay to "gpay", R.id.optionPhonePe to "phonepe", R.id.optionPaytm to "paytm")

    /** The open session: its utr, pay token, expiry and the amount the server confirmed. */
    var upiApp: String? = null
    var paymentRef: String? = null
    var sequence = 0L
    var referenceNote = ""
    val pendingCheckoutExpiresAt: Long get() = sequence
    var isSubmitting = false

    /** The UPI app's answer comes back to UiCallbackHandler, which submits a paid one. */
    val upiPaymentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), UiCallbackHandler(0, this))

    override fun getTitleRes() = R.string.add_funds_title

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        prefManager = PrefManager(this)
        settingsManager = SettingsManager(this)
        val content = inflateContent(R.layout.activity_add_funds)
        rootView = content
        val amountField = content.findViewById<EditText>(R.id.etDepositAmount)
        content.findViewById<View>(R.id.btnDeposit).setOnClickListener(ActionClickListener(amountField, 0, this))
        upiOptions.forEach { (id, key) -> content.findViewById<View>(id).setOnClickListener(ActionClickListener(this, key)) }
        lifecycleScope.launch {
            fetchSettings(this@AddFundsActivity)
            fetchUpiPhone()
        }
    }

    suspend fun fetchUpiPhone() = fetchContactInfo(this)

    fun updateDepositLimits() {
        rootView?.findViewById<TextView>(R.id.tvDepositLimits)?.text =
            getString(R.string.add_funds_limits_fmt, minDeposit(), maxDeposit())
    }

    /** The limits again, and why no payment was made. */
    fun updateDepositLimits(message: String) {
        updateDepositLimits()
        showMessage(message)
    }

    suspend fun submitVerifiedPayment(txnId: String) = SubmitVerifiedDeposit(this, txnId).invoke()

    fun minDeposit() = settingsManager.prefs.getInt("min_deposit", 100)

    fun maxDeposit() = settingsManager.prefs.getInt("max_deposit", 50_000)

    fun selectUpiOption(key: String) {
        selectedUpiKey = key
        for ((id, optionKey) in upiOptions) {
            rootView?.findViewById<View>(id)?.isSelected = optionKey == key
        }
    }

    /** The package of the picked UPI app when it is installed; else null, and the chooser opens. */
    fun findPaymentPackage(intent: Intent, chooserTitle: String): String? {
        val pkg = UPI_PACKAGES[selectedUpiKey] ?: return null
        return pkg.takeIf { packageManager.queryIntentActivities(Intent(intent).setPackage(it), 0).isNotEmpty() }
    }

    fun showMessage(message: String) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

    /** An amount within the deposit limits starts the UPI payment. */
    class ValidateDepositAmount(private val activity: AddFundsActivity, private val amount: Int, private val amountText: String) {
        suspend fun run() {
            when {
                amount < activity.minDeposit() -> activity.showMessage(activity.getString(R.string.add_funds_min_fmt, activity.minDeposit()))
                amount > activity.maxDeposit() -> activity.showMessage(activity.getString(R.string.add_funds_max_fmt, activity.maxDeposit()))
                else -> StartUpiFlow(activity, amountText, activity.getString(R.string.add_funds_pay_with)).invoke()
            }
        }
    }
}
