package unnamed

import com.meldatec.ui.JodiBulkActivity

private class BalanceTextUpdater(
    private val activity: JodiBulkActivity
) {
    fun run() {
        activity.tvBalance.text = "\u20b9" + String.format("%.0f", activity.balance)
    }
}
