/*
 * Loads settings through settingsManager and then recomputes the deposit limits once the load call
 * has returned.
 */
package unnamed

import com.meldatec.ui.AddFundsActivity

/**
 * Fetches system settings and applies them to the page.
 */
internal suspend fun AddFundsActivity.fetchSettings(activity: AddFundsActivity) {
    settingsManager.load()
    updateDepositLimits()
}
