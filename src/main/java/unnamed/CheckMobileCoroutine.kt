/*
 * Asks the API whether a mobile number is registered, then switches the login screen on the main
 * thread. An active account gets password entry (loginMode 2), and an unknown number gets sign-up
 * (loginMode 3). An existing but inactive account gets a notice instead. Loading is cleared on
 * every path before any outcome, including failed responses and thrown exceptions.
 */
package unnamed

import com.meldatec.R
import com.meldatec.ui.LoginActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import android.view.View

// Looks up the mobile number and switches the screen to login or sign-up mode
suspend fun checkMobile(mobile: String, loginActivity: LoginActivity) {
    try {
        val response = ApiClient.service.checkMobile(mapOf("mobile" to mobile))
        withContext(Dispatchers.Main) {
            loginActivity.setLoading(false)
            if (response.isSuccessful && response.data != null) {
                // A missing mobileData counts as not existing, so it leads to sign-up mode.
                val exists = response.data.mobileData?.exists == true
                // A missing status is read as "Inactive", so an existing number without a status
                // gets the inactive notice. The comparison ignores case, so "ACTIVE" still counts
                // as active.
                val status = response.data.mobileData?.status ?: "Inactive"
                val isActive = status.equals("Active", ignoreCase = true)
                if (exists && isActive) {
                    loginActivity.loginMode = 2
                    loginActivity.passwordSection.visibility = View.VISIBLE
                    loginActivity.signupSection.visibility = View.GONE
                    loginActivity.btnAction.text = loginActivity.getString(R.string.login_action_login)
                    loginActivity.etPassword.requestFocus()
                } else if (!exists) {
                    loginActivity.loginMode = 3
                    loginActivity.passwordSection.visibility = View.GONE
                    loginActivity.signupSection.visibility = View.VISIBLE
                    loginActivity.btnAction.text = loginActivity.getString(R.string.login_action_signup)
                    loginActivity.etName.requestFocus()
                } else {
                    showFairPlayNoticeFor(loginActivity,"Account inactive. Contact support.")
                }
            } else {
                // Reached when the call fails or returns no data, and the message comes from
                // response.error.
                showFairPlayNoticeFor(loginActivity,"Check failed: ${response.error.message}")
            }
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            loginActivity.setLoading(false)
            showFairPlayNoticeFor(loginActivity,"Network error: ${e.message}")
        }
    }
}
