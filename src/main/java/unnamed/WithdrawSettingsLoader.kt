/*
 * Loads the activity's settings first and only afterwards refreshes its limit labels.
 */
package unnamed

import com.meldatec.ui.WithdrawFundsActivity

class WithdrawSettingsLoader(
    private val activity: WithdrawFundsActivity
) {
    suspend fun run() {
        activity.settingsManager.load()
        activity.updateLimitLabels()
    }
}
