/*
 * Signs up a fresh account and walks through the wallet's money screens under Robolectric: a
 * deposit through an installed UPI app that is cancelled or paid, a withdrawal request, and the
 * passbook with its date filter. Each screen is reached by clicking a wallet button and building
 * what it started. The balance is read straight from ApiClient.service, so the assertions see the
 * server's figure, not a screen's. The UPI app's answer is handed back with receiveResult as that
 * app's result.
 */
package com.meldatec.ui

import android.app.Activity
import android.app.DatePickerDialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.meldatec.R
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.ApiClient
import unnamed.StandIn
import unnamed.performSignupRequest

/** Deposit and withdrawal from the wallet screen against the stand-in, for a new user (balance ₹50). */
@RunWith(RobolectricTestRunner::class)
class WalletFlowTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() = StandIn.start()
    }

    /**
     * JUnit 4 builds a new instance for each test, so every test gets its own number: "8" plus
     * nine zero-padded digits of nanoTime.
     */
    private val mobile = "8" + (System.nanoTime() % 1_000_000_000).toString().padStart(9, '0')

    private fun balance(): String? {
        var balance: String? = null
        // The balance string as the server formats it, such as 50.00 or 1,050.00; null if the call
        // returned no body.
        StandIn.runJob { balance = ApiClient.service.getBalance(mapOf("mobile" to mobile)).body()?.data?.balance }
        return balance
    }

    private fun <T : Activity> fromWallet(button: Int, screen: Class<T>): T {
        val wallet = Robolectric.buildActivity(WalletActivity::class.java).setup().get()
        wallet.findViewById<View>(button).performClick()
        return Robolectric.buildActivity(screen, shadowOf(wallet).nextStartedActivity).setup().get()
    }

    /** Signs a new user up, installs a UPI app and opens the deposit screen. */
    private fun addFunds(): AddFundsActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        StandIn.runJob { login.performSignupRequest("Asha", mobile, "4321") }
        val upiApp = ComponentName("com.example.upi", "com.example.upi.Pay")
        // Registering an activity that handles ACTION_VIEW for the upi scheme gives the deposit
        // screen an app to resolve its payment intent.
        shadowOf(login.packageManager).addActivityIfNotPresent(upiApp)
        shadowOf(login.packageManager).addIntentFilterForActivity(upiApp, IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("upi") })
        return fromWallet(R.id.btnAddFunds, AddFundsActivity::class.java)
    }

    @Test
    fun aCancelledPaymentAddsNothingAndClearsTheSession() {
        val addFunds = addFunds()
        StandIn.waitFor { addFunds.payeePhone.isNotEmpty() }
        addFunds.findViewById<EditText>(R.id.etDepositAmount).setText("200")
        addFunds.findViewById<View>(R.id.btnDeposit).performClick()
        StandIn.waitFor { addFunds.upiApp != null }
        val payment = shadowOf(addFunds).nextStartedActivityForResult
        // A cancelled result must add nothing: the toast says so, upiApp is cleared and the
        // balance stays at the new account's 50.00.
        shadowOf(addFunds).receiveResult(payment.intent, Activity.RESULT_CANCELED, null)
        assertEquals("Payment cancelled — no amount added.", ShadowToast.getTextOfLatestToast())
        assertEquals(null, addFunds.upiApp)
        assertEquals("50.00", balance())
    }

    @Test
    fun aDepositIsPaidThroughTheUpiAppAndAWithdrawalWaitsAsPending() {
        val addFunds = addFunds()
        StandIn.waitFor { addFunds.payeePhone.isNotEmpty() }
        val amount = addFunds.findViewById<EditText>(R.id.etDepositAmount)
        amount.setText("50")
        addFunds.findViewById<View>(R.id.btnDeposit).performClick()
        // 50 is under the 100 minimum, so no payment starts.
        StandIn.waitFor { ShadowToast.getTextOfLatestToast() == "Minimum deposit is ₹100" }
        amount.setText("1000")
        addFunds.findViewById<View>(R.id.btnDeposit).performClick()
        StandIn.waitFor { addFunds.upiApp != null }
        val payment = shadowOf(addFunds).nextStartedActivityForResult
        // A successful reply in the query-string form the screen reads, with txnRef set to the
        // value upiApp holds.
        val answer = Intent().putExtra("response", "txnId=T1&responseCode=00&Status=SUCCESS&txnRef=${addFunds.upiApp}")
        shadowOf(addFunds).receiveResult(payment.intent, Activity.RESULT_OK, answer)
        // Crediting is asynchronous; 50 plus 1000 gives 1,050.00.
        StandIn.waitFor { balance() == "1,050.00" }
        assertEquals("1,050.00", balance())

        StandIn.runJob {
            // Bank details are saved through the API so the withdrawal screen has an account to
            // pay into.
            ApiClient.service.withdrawDetails(mapOf("mobile" to mobile, "action" to "save", "account_number" to "1234", "ifsc" to "BANK0001"))
        }
        // A window from 00:00 to 24:00 keeps withdrawals open whatever the time of the run.
        addFunds.getSharedPreferences("app_settings_prefs", Context.MODE_PRIVATE).edit()
            .putString("withdraw_open_time", "00:00").putString("withdraw_close_time", "24:00").commit()
        val withdraw = fromWallet(R.id.btnWithdraw, WithdrawFundsActivity::class.java)
        val supportPhone = withdraw.findViewById<TextView>(R.id.tvWithdrawSupportPhone)
        StandIn.waitFor { withdraw.bankDetails.isNotEmpty() && supportPhone.text.isNotEmpty() }
        assertEquals("919876543210", supportPhone.text.toString())
        withdraw.findViewById<View>(R.id.optionWithdrawBank).performClick()
        val withdrawAmount = withdraw.findViewById<EditText>(R.id.etWithdrawAmount)
        withdrawAmount.setText("100")
        withdraw.findViewById<View>(R.id.btnSubmitWithdraw).performClick()
        // 100 is refused with a dialog; that dialog is kept so the next wait can tell a new one
        // from it.
        StandIn.waitFor { ShadowDialog.getLatestDialog() != null }
        val refusal = ShadowDialog.getLatestDialog()
        withdrawAmount.setText("500")
        withdraw.findViewById<View>(R.id.btnSubmitWithdraw).performClick()
        // 500 is accepted and shows another dialog, yet the balance is unchanged while the request
        // is pending.
        StandIn.waitFor { ShadowDialog.getLatestDialog() !== refusal }
        assertEquals("1,050.00", balance())
        // The pending request moves no balance in the passbook, newest entry first.
        val passbook = fromWallet(R.id.btnPassbook, PassbookActivity::class.java)
        StandIn.waitFor { passbook.rvTransactions.adapter?.itemCount == 3 }
        val entries = (passbook.rvTransactions.adapter as PassbookActivity.PassbookAdapter).entries
        // The pending request and the deposit both leave 1,050; the opening credit leaves 50.
        assertEquals(listOf(1050.0, 1050.0, 50.0), entries.map { it.currentAmount })
    }

    @Test
    fun thePassbooksDatePickerShowsThePickedDay() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        StandIn.runJob { login.performSignupRequest("Asha", mobile, "4321") }
        val passbook = fromWallet(R.id.btnPassbook, PassbookActivity::class.java)
        val date = passbook.findViewById<TextView>(R.id.tvPassbookDate)
        // A new account's passbook holds only its opening entry before a day is picked.
        StandIn.waitFor { passbook.rvTransactions.adapter?.itemCount == 1 }
        date.performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePicker months are zero-based, so month 0 shows as 01 in the label; the picked day
        // has no entries, and the empty view appears.
        picker.updateDate(2026, 0, 5)
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick()
        StandIn.waitFor { passbook.emptyTransactionsContainer.visibility == View.VISIBLE }
        assertEquals("2026-01-05", date.text.toString())
    }
}
