/*
 * Fetches app settings from the server, stores limits, withdrawal hours and links in a private
 * preferences file, then hands the settings object to the activity on the main thread. An
 * unsuccessful or invalid response, or a thrown exception, leads to another fetchSettings call on
 * the main thread after a 1.5 second pause, with attempt raised by one, as long as attempt is
 * below maxAttempts.
 */
package com.meldatec.ui

import android.content.Context
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import unnamed.ApiClient
import unnamed.ApiParams

suspend fun HomeActivity.fetchSettingsCoroutine(attempt: Int, maxAttempts: Int) {
    try {
        val response = ApiClient.service.getSettings(ApiParams.EMPTY_BODY)
        val envelope = response.data
        // All three checks must pass, or the else branch retries; a valid envelope whose settings
        // are null ends here with no retry.
        if (response.isSuccessful && envelope != null && envelope.isValid) {
            val s = envelope.getSettings()
            if (s != null) {
                val prefs = getSharedPreferences("app_settings_prefs", Context.MODE_PRIVATE)
                // Each numeric field falls back to its default when the server value is null, so a
                // missing max bid is stored as 10000; last_fetch_time records when this write
                // happened, and apply() commits the batch asynchronously.
                prefs.edit().apply {
                    putInt("min_deposit", s.getMinDeposit()?.toIntOrNull() ?: 100)
                    putInt("max_deposit", s.getMaxDeposit()?.toIntOrNull() ?: 50_000)
                    putInt("min_withdraw", s.getMinWithdraw()?.toIntOrNull() ?: 500)
                    putInt("max_withdraw", s.getMaxWithdraw()?.toIntOrNull() ?: 50_000)
                    putInt("min_transfer", s.getMinTransfer()?.toIntOrNull() ?: 100)
                    putInt("max_transfer", s.getMaxTransfer()?.toIntOrNull() ?: 10_000)
                    putInt("min_bid", s.getMinBid()?.toIntOrNull() ?: 10)
                    putInt("max_bid", s.getMaxBid()?.toIntOrNull() ?: 10_000)
                    putInt("welcome_bonus", s.getWelcomeBonus()?.toIntOrNull() ?: 0)
                    putString("withdraw_open_time", s.getWithdrawOpenTime() ?: "09:00")
                    putString("withdraw_close_time", s.getWithdrawCloseTime() ?: "18:00")
                    putString("share_link", s.getShareLink() ?: "")
                    putString("website", s.getWebsite() ?: "")
                    putLong("last_fetch_time", System.currentTimeMillis())
                    apply()
                }
                // onSettingsLoaded runs on the main thread, after the preferences edit has been
                // queued.
                withContext(Dispatchers.Main) {
                    onSettingsLoaded(s)
                }
            }
        } else {
            if (attempt < maxAttempts) {
                delay(1500L)
                withContext(Dispatchers.Main) { fetchSettings(attempt + 1) }
            }
        }
    } catch (e: Exception) {
        Log.e("HomeActivity", "Error fetching settings: ${e.message}")
        if (attempt < maxAttempts) {
            delay(1500L)
            withContext(Dispatchers.Main) { fetchSettings(attempt + 1) }
        }
    }
}
