/*
 * Supplies the deposit history to HistoryActivity: the base class calls fetchHistory with the
 * stored mobile on start and on each refresh, and the request runs on the IO dispatcher.
 */
package com.meldatec.ui

import androidx.lifecycle.lifecycleScope
import com.meldatec.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.fetchAddFundsHistory

/** The user's successful deposits, through fetchAddFundsHistory. */
class AddFundsHistoryActivity : HistoryActivity() {
    override fun getTitleRes() = R.string.wallet_deposit_history

    override fun fetchHistory(mobile: String) {
        lifecycleScope.launch(Dispatchers.IO) { fetchAddFundsHistory(mobile, this@AddFundsHistoryActivity) }
    }
}
