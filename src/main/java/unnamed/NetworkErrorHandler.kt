/*
 * Shows the localized network-error text; WithdrawHistoryFetcher invokes it on the main thread
 * after any exception.
 */
package unnamed

import com.meldatec.R
import com.meldatec.ui.WithdrawHistoryActivity

class NetworkErrorHandler(private val activity: WithdrawHistoryActivity) : Function0<Unit> {
    override fun invoke() {
        activity.showError(activity.getString(R.string.history_network_error))
    }
}
