/*
 * Loads settings through settingsManager and then recomputes the deposit limits once the load call
 * has returned.
 */
package unnamed

import com.meldatec.ui.AddFundsActivity

/**
 * 中文：拉取系统设置并应用到页面。
 * English: Fetches system settings and applies them to the page.
 */
internal suspend fun AddFundsActivity.FetchSettingsCoroutine(activity: AddFundsActivity) {
    settingsManager.load()
    updateDepositLimits()
}
