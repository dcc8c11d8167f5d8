/*
 * Sends a signup request for the activity and then, on the main thread, acts on the reply. A
 * success stores the returned user, marks the app as logged in and opens the home screen. A
 * rejection shows its message and may redirect to login. Any thrown exception becomes a
 * network-error toast.
 */
package unnamed

import com.meldatec.R
import android.content.Intent
import com.meldatec.ui.HomeActivity
import com.meldatec.ui.LoginActivity
import com.meldatec.ui.SignupActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SignupActivity.registerUserCoroutine(
    name: String,
    mobile: String,
    pass: String,
    firebaseToken: String?
) {
    try {
        val apiService = ApiClient.service
        // A missing Firebase token is sent as an empty string, so the request always carries all
        // four keys.
        val request = mapOf(
            "name" to name,
            "mobile" to mobile,
            "password" to pass,
            "firebase_token" to (firebaseToken ?: "")
        )
        val response = apiService.register(request)
        // Loading is cleared first in this block and in the catch block, so the spinner is turned
        // off whichever way the call ends.
        withContext(Dispatchers.Main) {
            setLoading(false)
            val res = response.data
            // The HTTP check and a non-null body are both required here. The body's own success
            // flag is then checked separately.
            if (response.isSuccessful() && res != null) {
                if (res.isSuccess() && res.user != null) {
                    val user = res.user
                    prefManager.saveUser(user.userId, user.name, user.mobile, user.token)
                    // The logged-in flag is stored next to the saved user details, so both are in
                    // place before the home screen is opened.
                    prefManager.prefs.edit().putBoolean("is_logged_in", true).apply()
                    showToast(getString(R.string.signup_success))
                    startActivity(Intent(this@registerUserCoroutine, HomeActivity::class.java))
                    finish()
                } else {
                    showToast(res.message ?: "Signup failed")
                    val msg = res.message ?: ""
                    // A rejection whose message contains "already", in any letter case (for
                    // example "Mobile already registered"), sends the user to login instead of
                    // leaving them on signup.
                    if (msg.contains("already", ignoreCase = true)) {
                        startActivity(Intent(this@registerUserCoroutine, LoginActivity::class.java))
                        finish()
                    }
                }
            } else {
                // Replies that fail at the HTTP level, or that have no body, only show the error
                // code and keep the user on this screen.
                showToast("Server error: " + response.error.code)
            }
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            setLoading(false)
            showToast("Network error: " + e.message)
        }
    }
}
