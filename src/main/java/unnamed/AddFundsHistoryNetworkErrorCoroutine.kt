/*
 * Shows a fixed error message after the history fetch throws, and is called on the main
 * dispatcher.
 */
package unnamed

import com.meldatec.R
import com.meldatec.ui.AddFundsHistoryActivity

// AddFundsHistoryActivity - showHistoryNetworkError (main dispatcher block)
fun showHistoryNetworkError(activity: AddFundsHistoryActivity) {
    activity.showError(activity.getString(R.string.history_network_error))
}
