package unnamed

import com.meldatec.ui.WithdrawFundsActivity

private class WithdrawSettingsLoader(
    private val activity: WithdrawFundsActivity
) {
    suspend fun run() {
        activity.settingsManager.loadSettings()
        activity.updateLimitLabels()
    }
}
