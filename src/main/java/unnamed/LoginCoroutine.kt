/*
 * Logs a user in from LoginActivity. The mobile number, password and any saved Firebase token go
 * to ApiClient's login call, and the reply is then handled on the main dispatcher. Loading is
 * switched off on every path, including a thrown exception. A successful reply that carries a user
 * has its id, name, mobile and role stored through prefManager, shows a toast and replaces the
 * screen with HomeActivity; any other outcome ends in a FairPlayMessages notice.
 */
package unnamed

import android.content.Intent
import android.widget.Toast
import com.meldatec.ui.HomeActivity
import com.meldatec.ui.LoginActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Perform the user login
 *
 * @receiver - LoginActivity instance to perform login in
 * @param mobile the mobile number of user to login
 */
suspend fun LoginActivity.performLoginRequest(mobile: String, password: String) {
    try{
        val api = ApiClient.service
        val fcm = prefManager.prefs.getString("firebase_token", null)
        val response = api.login(
            LoginRequest(
                mobile = mobile,
                password = password,
                firebase_token = fcm
            )
        )

        withContext(Dispatchers.Main) {
            setLoading(false)
            val body = response.body()

            // An HTTP failure or an empty body shows the status code, while a readable body with
            // success false or no user shows the server's own message instead.
            if (response.isSuccessful && body != null) {
                if (body.success && body.user != null) {
                    prefManager.save(
                        body.user.id,
                        body.user.name,
                        body.user.mobile,
                        body.user.role,
                        body.user.email
                    )


                    Toast.makeText(
                        this@performLoginRequest,
                        body.message ?: "Login successful!",
                        Toast.LENGTH_SHORT
                    ).show()

                    startActivity(Intent(this@performLoginRequest, HomeActivity::class.java))
                    finish()
                } else {
                    FairPlayMessages.showFairPlayNoticeFor(this@performLoginRequest, body.message ?: "Login failed")

                }
            } else {
                FairPlayMessages.showFairPlayNoticeFor(this@performLoginRequest, "Server error: ${response.code()}")
            }
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            setLoading(false)
            FairPlayMessages.showFairPlayNoticeFor(this@performLoginRequest, "Network error: ${e.message}")
        }
    }
}
