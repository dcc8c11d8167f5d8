/*
 * Runs the withdraw screen: it inflates its layout into the base activity's content container,
 * wires the four payment-method rows, the amount field and the action buttons, and keeps two label
 * areas up to date. Saved payout details come from the server in fetchBankDetails, which fills one
 * string per method and then calls updatePaymentLabels; choosing a row only changes
 * selectedWithdrawMethod and calls the same method, so the labels combine the latest selection
 * with the latest loaded details. Validation problems go through showNoticeDialog, and limit text
 * is read from settingsManager each time updateLimitLabels runs.
 */
package com.meldatec.ui

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.meldatec.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ActionClickListener
import unnamed.ApiClient
import unnamed.BaseActivity
import unnamed.FairPlayMessages
import unnamed.LocaleContextProvider
import unnamed.PrefManager
import unnamed.SettingsManager
import unnamed.WithdrawSettingsLoader
import unnamed.checkWithdrawStatus
import unnamed.fetchContactInfo

class WithdrawFundsActivity : BaseActivity() {

    /**
     * Both managers are assigned early in onCreate, so fetchBankDetails, updateLimitLabels and the
     * click handlers rely on them being set; reading either earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var prefManager: PrefManager
    lateinit var settingsManager: SettingsManager

    /** Payment option row views keyed by method id. */
    val paymentOptionViews = LinkedHashMap<String, View>()

    /** Selected-payment label views. */
    var selectedPaymentTitle: TextView? = null
    var selectedPaymentSub:   TextView? = null

    val walletNavId = R.id.nav_wallet
    val walletBottomNavId = R.id.bottom_wallet

    /** BaseActivity contract: activity has a real bottom nav icon and drawer entry. */
    override fun getBottomNavItemId(): Int = walletBottomNavId
    override fun getNavItemId(): Int = walletNavId
    override fun getMenuResId(): Int? = null
    override fun getToolbarTitleRes(): Int = R.string.toolbar_withdraw_funds

    /** Saved payment details per method. */
    var bankDetails    = ""
    /**
     * Each string is the sub label for its method and is filled by fetchBankDetails; an empty
     * string means nothing is saved, and updatePaymentLabels then shows the no-details text.
     */
    var phonePeDetails = ""
    var paytmDetails   = ""
    var gpayDetails    = ""

    var withdrawAllowed = true
    var withdrawStatusMessage = ""

    /** The support contact's WhatsApp text, and the screen's content once set up. */
    var amountText = ""
    /**
     * Set by setupViews to the inflated content root; it stays null if inflation fails.
     */
    var rootView: View? = null

    /** Selected withdraw method id ("phonepe", "gpay", "paytm", "bank"). */
    var selectedWithdrawMethod = ""

    /**
     * An empty or unrecognised method id yields an empty string, which updatePaymentLabels shows
     * as the no-details message.
     */
    fun getSelectedDetails(): String = when (selectedWithdrawMethod) {
        "phonepe" -> phonePeDetails
        "bank"   -> bankDetails
        "gpay"   -> gpayDetails
        "paytm"  -> paytmDetails
        else     -> ""
    }

    /**
     * Fetches all linked payment details from the server.
     */
    fun fetchBankDetails() {
        // Without a stored mobile number no request is made, and the existing details stay as they
        // are.
        val mobile = prefManager.getMobile() ?: return
        // The request runs on IO and only the field updates and label refresh switch to Main,
        // since they touch views; lifecycleScope cancels the job if the activity is destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val response = ApiClient.service.withdrawDetails(
                    mapOf("mobile" to mobile, "action" to "get")
                )
                withContext(Dispatchers.Main) {
                    val body = response.data
                    // Both the HTTP status and the body's ok flag must pass; if either fails,
                    // details() is null or any exception is thrown, every stored string keeps its
                    // previous value.
                    if (response.isSuccessful && body?.isOk == true) {
                        val b = body.details() ?: return@withContext

                        // Bank
                        val accountNo = b.accountNumber().orEmpty()
                        val ifsc      = b.ifsc().orEmpty()
                        val bankName  = b.bankName().orEmpty()
                        val branch    = b.branch().orEmpty()
                        // The bank line is built only when an account number exists, e.g. name
                        // Bank, branch Main, account 1234 and IFSC ABCD0001 give "Bank | Main |
                        // A/C: 1234 | IFSC: ABCD0001"; a missing name or branch leaves an empty
                        // slot between the bars.
                        bankDetails = if (accountNo.isNotEmpty())
                            "$bankName | $branch | A/C: $accountNo | IFSC: $ifsc"
                        else ""

                        // PhonePe
                        phonePeDetails = b.phonePeNumber()?.trim().orEmpty()
                        // Paytm
                        paytmDetails   = b.paytmNumber()?.trim().orEmpty()
                        // GPay
                        gpayDetails    = b.gpayId()?.trim().orEmpty()

                        // Redraws the labels so an already selected method shows its newly loaded
                        // details.
                        updatePaymentLabels()
                    }
                }
            } catch (_: Exception) {
            }
        }
    }

    /**
     * Shows a full-screen notice card; isError picks the fair-play message type and decides
     * whether confirming the notice closes the screen.
     */
    fun showNoticeDialog(message: String, isError: Boolean) {
        val fairPlayType = if (isError) 9 else 8
        // Only the OK button runs this, so a non-error notice finishes the activity there, while
        // an overlay tap, the contact button or back dismisses without finishing.
        val onDismiss: () -> Unit = { if (!isError) finish() }
        // Skips the dialog entirely once the activity is finishing or destroyed.
        if (!isFinishing && !isDestroyed) {
            // Strings and the inflated card come from this wrapped context, while the dialog and
            // overlay use the activity itself.
            val context: Context = LocaleContextProvider.wrap(this)
            val dialog = Dialog(this, android.R.style.Theme_Translucent_NoTitleBar)
            dialog.setCancelable(true)

            // Full-screen dimmed overlay that hosts the notice card
            val overlay = FrameLayout(this)
            overlay.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            overlay.setBackgroundColor(Color.parseColor("#99000000"))
            overlay.isClickable = true

            val card = LayoutInflater.from(context).inflate(R.layout.dialog_formal_rules_notice, null)
            // Converts 20 dp to pixels for the card margin, e.g. a density of 2.0 gives 40 px on
            // every side.
            val margin = (20 * resources.displayMetrics.density).toInt()
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.gravity = Gravity.CENTER
            params.setMargins(margin, margin, margin, margin)

            card.findViewById<TextView>(R.id.tvFpBadge).text =
                context.getString(FairPlayMessages.badgeRes(fairPlayType))
            card.findViewById<TextView>(R.id.tvFpHeadline).text =
                context.getString(FairPlayMessages.headlineRes(fairPlayType))
            card.findViewById<TextView>(R.id.tvFpReassurance).text =
                context.getString(FairPlayMessages.reassuranceRes(fairPlayType))

            var text = message.trim()
            val messageView = card.findViewById<TextView>(R.id.tvFpMessage)
            // A blank message falls back to the headline string; since fairPlayType is only 8 or 9
            // here, any other message goes through toLocalizedMessage.
            if (text.isBlank()) {
                text = context.getString(FairPlayMessages.headlineRes(fairPlayType))
            } else if (fairPlayType != 5) {
                text = FairPlayMessages.toLocalizedMessage(context, text)
            }
            messageView.text = text
            card.findViewById<TextView>(R.id.tvFpTip).visibility = View.GONE

            val dismissAndRun = {
                dialog.dismiss()
                onDismiss()
            }
            card.findViewById<TextView>(R.id.btnFpOk).setOnClickListener { dismissAndRun() }
            card.findViewById<TextView>(R.id.btnFpContact).setOnClickListener {
                dialog.dismiss()
                openHelp()
            }
            // A tap on the dimmed area outside the card closes the notice without running
            // onDismiss.
            overlay.setOnClickListener { dialog.dismiss() }
            // Consume taps on the card so they don't reach the overlay
            card.setOnClickListener { }
            overlay.addView(card, params)
            dialog.setContentView(overlay)
            // An exception from show is swallowed so a failed notice does not crash the screen.
            try {
                dialog.show()
            } catch (_: Exception) {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
            .setBackgroundColor(ContextCompat.getColor(this, R.color.white))

        // The managers are created before the layout because setupViews calls updateLimitLabels,
        // which reads settingsManager.
        prefManager      = PrefManager(this)
        settingsManager  = SettingsManager(this)

        // A null container or any exception while inflating or in setupViews produces an error
        // message, which is shown before the activity finishes.
        val container = contentContainer
        val errorMessage = if (container == null) {
            Log.e("WithdrawFundsActivity", "contentContainer is null")
            "Could not load withdraw screen"
        } else {
            try {
                container.removeAllViews()
                val content = LayoutInflater.from(this)
                    .inflate(R.layout.activity_withdraw_funds, container, false)
                container.addView(content)
                setupViews(content)
                null
            } catch (e: Exception) {
                Log.e("WithdrawFundsActivity", "Failed to inflate withdraw layout", e)
                "Could not open withdraw screen"
            }
        }
        if (errorMessage != null) {
            showError(errorMessage)
            finish()
        }

        // These jobs start independently with no ordering between them, so the limit labels are
        // drawn several times with whatever settingsManager holds at each moment.
        lifecycleScope.launch { updateLimitLabels() }
        lifecycleScope.launch { WithdrawSettingsLoader(this@WithdrawFundsActivity).run() }
        lifecycleScope.launch(Dispatchers.IO) { checkWithdrawStatus() }
        lifecycleScope.launch(Dispatchers.IO) { fetchContactInfo() }
        lifecycleScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) { updatePaymentLabels() }
        }
        lifecycleScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) { updateLimitLabels() }
        }
    }

    /**
     * Redraws the limits and refetches the payout details, then hands over to the base refresh.
     */
    override fun refreshContent() {
        lifecycleScope.launch { updateLimitLabels() }
        fetchBankDetails()
        super.refreshContent()
    }

    override fun onResume() {
        super.onResume()
        // Details are refetched on every resume, so coming back from another screen such as
        // BankDetailsActivity reloads the server copy.
        fetchBankDetails()
    }

    /**
     * Stores the label views that updatePaymentLabels needs, so the labels stay untouched until
     * this has run.
     */
    fun setupViews(root: View) {
        rootView = root

        /* ── Payment option rows ─────────────────────────────── */
        selectedPaymentTitle = root.findViewById(R.id.tvSelectedPaymentTitle)
        selectedPaymentSub = root.findViewById(R.id.tvSelectedPaymentSub)

        root.findViewById<LinearLayout>(R.id.rowWithdrawSupport).setOnClickListener { openHelp() }

        // Clearing first stops a repeated setup from keeping entries for old views.
        paymentOptionViews.clear()
        paymentOptionViews["phonepe"] = root.findViewById(R.id.optionWithdrawPhonePe)
        paymentOptionViews["paytm"]   = root.findViewById(R.id.optionWithdrawPaytm)
        paymentOptionViews["gpay"]    = root.findViewById(R.id.optionWithdrawGpay)
        paymentOptionViews["bank"]    = root.findViewById(R.id.optionWithdrawBank)
        paymentOptionViews.forEach { (methodId, view) ->
            view.setOnClickListener {
                selectedWithdrawMethod = methodId
                updatePaymentLabels()
            }
        }
        updatePaymentLabels()

        /* ── Limits display ──────────────────────────────────── */
        updateLimitLabels()

        /* ── Action buttons ──────────────────────────────────── */
        root.findViewById<TextView>(R.id.btnAddWithdrawDetails)
            .setOnClickListener {
                // Adding details requires a chosen method; without one, the error notice appears
                // and the screen stays open.
                if (selectedWithdrawMethod.isEmpty()) {
                    showNoticeDialog(getString(R.string.withdraw_select_method_first), true)
                } else {
                    startActivity(Intent(this, BankDetailsActivity::class.java))
                }
            }

        val etWithdrawAmount = root.findViewById<EditText>(R.id.etWithdrawAmount)
        val btnSubmitWithdraw = root.findViewById<Button>(R.id.btnSubmitWithdraw)
        root.findViewById<TextView>(R.id.tvViewWithdrawHistory).apply {
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            setOnClickListener { startActivity(Intent(this@WithdrawFundsActivity, WithdrawHistoryActivity::class.java)) }
        }

        btnSubmitWithdraw.setOnClickListener {
            if (selectedWithdrawMethod.isEmpty()) {
                showNoticeDialog(getString(R.string.withdraw_select_method), true)
                return@setOnClickListener
            }
            val amount = etWithdrawAmount.text?.toString()?.trim()
            // The amount must parse as a positive Int: "abc", "12.5" and values beyond
            // Int.MAX_VALUE fail toIntOrNull, "0" and "-5" fail the sign check, and each shows the
            // same error notice.
            if (amount.isNullOrEmpty() || amount.toIntOrNull() == null || amount.toInt() <= 0) {
                showNoticeDialog(getString(R.string.withdraw_valid_amount), true)
                return@setOnClickListener
            }
            // Only input that passed both checks reaches ActionClickListener, which receives the
            // amount field itself rather than the parsed number.
            ActionClickListener(etWithdrawAmount, 8, this).onClick(it)
        }

    }

    fun updatePaymentLabels() {
        // Returns silently until setupViews has stored both label views.
        val titleView = selectedPaymentTitle ?: return
        val subView = selectedPaymentSub ?: return
        // With no selection yet, prompt text replaces any details.
        if (selectedWithdrawMethod.isBlank()) {
            titleView.text = getString(R.string.withdraw_select_payment_title)
            subView.text = getString(R.string.withdraw_select_payment_sub)
            return
        }

        // An unknown id is shown as its own label, unchanged.
        val label = when (selectedWithdrawMethod) {
            "phonepe" -> getString(R.string.withdraw_opt_phonepe)
            "bank" -> getString(R.string.withdraw_opt_bank)
            "gpay" -> getString(R.string.withdraw_opt_gpay)
            "paytm" -> getString(R.string.withdraw_opt_paytm)
            else -> selectedWithdrawMethod
        }
        val details = getSelectedDetails()
        titleView.text = label
        // A method picked before fetchBankDetails finishes shows the no-details string until that
        // fetch redraws the labels.
        subView.text = details.ifBlank { getString(R.string.withdraw_no_details) }
    }

    fun updateLimitLabels() {
        // Each view is looked up through contentContainer with safe calls, so a missing container
        // or view turns that line into a no-op; values are read fresh from settingsManager on
        // every call.
        contentContainer?.findViewById<TextView>(R.id.tvWithdrawMinPill)?.text = getString(R.string.withdraw_min_pill_fmt, settingsManager.minAmount())
        contentContainer?.findViewById<TextView>(R.id.tvWithdrawMaxPill)?.text = getString(R.string.withdraw_max_pill_fmt, settingsManager.maxAmount())
        contentContainer?.findViewById<TextView>(R.id.tvWithdrawTime)?.text = settingsManager.processingTime()
        contentContainer?.findViewById<TextView>(R.id.tvWithdrawLimits)?.text = getString(R.string.withdraw_limits_fmt, settingsManager.minAmount(), settingsManager.maxAmount())
    }

}
