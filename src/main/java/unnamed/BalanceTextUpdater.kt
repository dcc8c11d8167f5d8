/*
 * Writes maxAllowedPoints into balanceView rounded to whole units, so 1234.6 shows as 1235.
 */
package unnamed

import com.meldatec.ui.JodiBulkActivity

class BalanceTextUpdater(
    private val activity: JodiBulkActivity
) {
    fun run() {
        activity.balanceView.text = "\u20b9" + String.format("%.0f", activity.maxAllowedPoints)
    }
}
