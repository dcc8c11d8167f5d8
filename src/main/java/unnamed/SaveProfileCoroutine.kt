/*
 * Builds the profile update request and sends it through ApiClient, then switches to
 * Dispatchers.Main to pass the response to ProfileUpdateTask. If the request or that handling
 * throws, NetworkErrorTask runs on Dispatchers.Main instead.
 */
package unnamed

import com.meldatec.ui.ProfileActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveProfileCoroutine(
    private val phone: String,
    private val name: String,
    private val email: String,
    private val activity: ProfileActivity
) {

    suspend fun run() {
        try {
            val data = mutableMapOf<String, String>(
                "mobile" to phone,
                "name" to name
            )
            // Email is added only when non-empty, so a blank field is left out of the request.
            if (email.isNotEmpty()) data["email"] = email
            val response = ApiClient.service.updateProfile(data)
            withContext(Dispatchers.Main) {
                ProfileUpdateTask(activity, response, name, email).run()
            }
        } catch (e: Exception) {
            // Any failure, including one while showing the result, is reported as a network error
            withContext(Dispatchers.Main) {
                NetworkErrorTask(activity).run()
            }
        }
    }
}
