/*
 * Sends a password change for the stored mobile. When the call returns, the main thread hides the
 * progress bar and re-enables the button whatever the outcome, and only a success closes the
 * screen.
 */
package com.meldatec.ui

import android.view.View
import com.meldatec.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiClient
import unnamed.PrefManager

/** Sends a password change for the logged-in mobile; success closes the screen, a refusal tells the server's reason. */
class ChangePinTask(
    private val activity: ChangePasswordActivity,
    private val currentPin: String,
    private val newPin: String,
) {
    suspend fun run() {
        // Without a stored mobile, an empty string is sent; the call is not skipped.
        val mobile = PrefManager(activity).getMobile().orEmpty()
        // Any exception becomes null and falls through to the generic network error.
        val body = try {
            ApiClient.service.changePassword(
                mapOf("mobile" to mobile, "current_password" to currentPin, "new_password" to newPin)
            ).body()
        } catch (e: Exception) {
            null
        }
        withContext(Dispatchers.Main) {
            activity.progressBar.visibility = View.GONE
            activity.btnChangePassword.isEnabled = true
            when {
                body?.isSuccess == true -> {
                    activity.showToast(activity.getString(R.string.pin_changed))
                    activity.finish()
                }
                // A refusal shows the server's errorMessage(), or the generic text when that is
                // null.
                body != null -> activity.showError(body.errorMessage() ?: activity.getString(R.string.toast_network_error))
                else -> activity.showError(activity.getString(R.string.toast_network_error))
            }
        }
    }
}
