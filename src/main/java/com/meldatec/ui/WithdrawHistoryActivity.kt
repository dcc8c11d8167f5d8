/*
 * Fills HistoryActivity's list with withdrawal requests by running WithdrawHistoryFetcher, for the
 * given mobile number, as an IO coroutine block.
 */
package com.meldatec.ui

import androidx.lifecycle.lifecycleScope
import com.meldatec.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.WithdrawHistoryFetcher

/** The user's withdrawal requests with their state, through WithdrawHistoryFetcher. */
class WithdrawHistoryActivity : HistoryActivity() {
    override fun getTitleRes() = R.string.wallet_withdraw_history

    override fun fetchHistory(mobile: String) {
        lifecycleScope.launch(Dispatchers.IO, block = WithdrawHistoryFetcher(mobile, this))
    }
}
