/*
 * Handles the forgot-password step of login by checking the mobile number with the API, then
 * switching to the main thread to clear the loading state and act on the result. A registered
 * number opens a prefilled chat message to the owner's number carrying the mobile and name. An
 * unregistered number turns the screen into the sign-up step. Failed checks and network errors
 * show a message, and every path calls setLoading(false) first.
 */
package unnamed

import com.meldatec.R
import android.content.Intent
import android.net.Uri
import android.view.View
import com.meldatec.ui.LoginActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.URLEncoder

internal suspend fun handleForgotPassword(mobile: String, activity: LoginActivity) {
    try {
        val response = ApiClient.service.checkMobile(
            mapOf("mobile" to mobile)
        )

        withContext(Dispatchers.Main) {
            activity.setLoading(false)
            if (response.success && response.data != null) {
                val mobileData = response.data.mobileData
                // A null mobileData counts as not registered, so a successful response without it
                // leads to sign-up rather than an error.
                val exists = mobileData != null && mobileData.exists
                val name = mobileData?.name ?: ""
                if (exists) {
                    try {
                        // Strips everything but digits, so "+12 345-6" becomes "123456".
                        val ownerNumber = activity.mobileNumber.replace(Regex("[^0-9]"), "")
                        val url =
                            "https://wa.me/" +
                                ownerNumber +
                                "?text=" +
                                URLEncoder.encode(
                                    "\nNumber: $mobile\nName: $name\nI forgot my password\n            ".trimIndent(),
                                    "UTF-8"
                                )
                        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } catch (e: Exception) {
                        UiMessages.showMessage(activity, "Could not open WhatsApp: " + e.message)
                    }
                } else {
                    // Step 3 with the sign-up section shown makes the same action button act as
                    // sign-up; the name field becomes visible before it requests focus.
                    activity.loginMode = 3
                    activity.passwordSection.visibility = View.GONE
                    activity.signupSection.visibility = View.VISIBLE
                    activity.btnAction.text = activity.getString(R.string.login_action_signup)
                    activity.etName.requestFocus()
                    UiMessages.showMessage(activity, activity.getString(R.string.login_not_registered))
                }
            } else {
                // Reached when success is false or data is null.
                UiMessages.showMessage(activity, "Check failed: " + response.error.message)
            }
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            activity.setLoading(false)
            UiMessages.showMessage(activity, "Network error: " + e.message)
        }
    }
}
