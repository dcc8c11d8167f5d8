/*
 * Shows the wallet balance and sends the wallet's buttons to their screens. The balance is
 * requested on every onResume and every refreshContent from BaseActivity. It stays as last shown
 * whenever the request fails, the reply is rejected or no mobile number is saved. Add funds,
 * passbook and both histories open through openScreen, while withdraw is handed to
 * ClickActionDispatcher with kind 20.
 */
package com.meldatec.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.meldatec.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ApiClient
import unnamed.BaseActivity
import unnamed.ClickActionDispatcher
import unnamed.PrefManager

/** The wallet balance, fetched again on every return and on a pull, and the way to the wallet's screens. */
class WalletActivity : BaseActivity() {
    lateinit var tvBalance: TextView

    override fun getTitleRes() = R.string.nav_wallet

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val content = inflateContent(R.layout.activity_wallet)
        tvBalance = content.findViewById(R.id.tvBalance)
        content.findViewById<View>(R.id.btnAddFunds).setOnClickListener { openScreen(it, AddFundsActivity::class.java) }
        content.findViewById<View>(R.id.btnWithdraw).setOnClickListener(ClickActionDispatcher(20, this))
        content.findViewById<View>(R.id.btnPassbook).setOnClickListener { openScreen(it, PassbookActivity::class.java) }
        content.findViewById<View>(R.id.btnDepositHistory).setOnClickListener { openScreen(it, AddFundsHistoryActivity::class.java) }
        content.findViewById<View>(R.id.btnWithdrawHistory).setOnClickListener { openScreen(it, WithdrawHistoryActivity::class.java) }
    }

    override fun onResume() {
        super.onResume()
        // onResume also runs right after onCreate, so this call makes the first load too.
        loadBalance()
    }

    override fun refreshContent() {
        super.refreshContent()
        loadBalance()
    }

    /** Opens one of the wallet's screens from its button. */
    fun openScreen(view: View, screen: Class<*>) = view.context.startActivity(Intent(view.context, screen))

    private fun loadBalance() {
        // Without a saved mobile number no request is made and the label keeps its current text.
        val mobile = PrefManager(this).getMobile() ?: return
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val body = ApiClient.service.getBalance(mapOf("mobile" to mobile)).body()
                // A null body, or one that isValid rejects, leaves the label unchanged, the same
                // as a thrown error.
                if (body != null && body.isValid()) {
                    withContext(Dispatchers.Main) { tvBalance.text = "₹${body.data?.balance}" }
                }
            } catch (e: Exception) {
                // the shown balance stays
            }
        }
    }
}
