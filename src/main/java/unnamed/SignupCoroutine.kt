/*
 * Registers a new user from LoginActivity. Name, mobile, password and the saved Firebase token are
 * sent as a plain string map to ApiClient's signup call, and the reply is handled on the main
 * dispatcher. Every path, including a thrown exception, first calls setLoading(false). A success
 * that carries a user stores it through prefManager, also sets the is_logged_in flag, shows a
 * toast and moves to HomeActivity; other outcomes show a FairPlayMessages notice.
 */
package unnamed

import com.meldatec.R
import android.content.Intent
import android.widget.Toast
import com.meldatec.ui.HomeActivity
import com.meldatec.ui.LoginActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Perform the user signup
 *
 * @receiver LoginActivity instance to perform signup in
 * @param name The full name of the user
 * @param mobile The mobile number of the user
 * @param password The password of the user
 */
suspend fun LoginActivity.performSignupRequest(name: String, mobile: String, password: String) {
    try {
        val api = ApiClient.service

        val fcm = prefManager.prefs.getString("firebase_token", null)

        // The map holds only strings, so a missing token is sent as an empty string rather than
        // null.
        val body = mapOf(
            "name" to name,
            "mobile" to mobile,
            "password" to password,
            "firebase_token" to (fcm ?: "")
        )

        val response = api.signup(body)

        withContext(Dispatchers.Main) {
            setLoading(false)

            val resBody = response.body()

            if (response.isSuccessful && resBody != null) {
                // Only an explicit true success together with a non-null user counts as a
                // completed signup.
                if (resBody.success == true && resBody.user != null) {

                    prefManager.save(
                        resBody.user.id,
                        resBody.user.name,
                        resBody.user.mobile,
                        resBody.user.role
                    )
                    prefManager.prefs.edit().putBoolean("is_logged_in", true).apply()

                    Toast.makeText(this@performSignupRequest, getString(R.string.signup_success), Toast.LENGTH_SHORT).show()

                    startActivity(Intent(this@performSignupRequest, HomeActivity::class.java))
                    finish()
                } else {
                    FairPlayMessages.showFairPlayNoticeFor(this@performSignupRequest, resBody.message ?: "Signup failed")
                }
            } else {
                FairPlayMessages.showFairPlayNoticeFor(this@performSignupRequest, "Server error: ${response.code()}")
            }
        }

    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            setLoading(false)
            FairPlayMessages.showFairPlayNoticeFor(this@performSignupRequest, "Network error: ${e.message}")
        }
    }
}
