/*
 * Applies a profile update response to ProfileActivity: it re-enables the save button, then either
 * confirms and stores the new name and email or shows an error toast.
 */
package unnamed

import com.meldatec.R
import com.meldatec.ui.ProfileActivity

class ProfileUpdateTask(
    private val activity: ProfileActivity,
    private val response: ApiResponse<ProfileResponse>,
    private val name: String,
    private val email: String
) {

    fun run() {
        activity.btnSaveProfile.isEnabled = true
        activity.btnSaveProfile.text = activity.getString(R.string.profile_save_changes)
        val body = response.data
        // The HTTP call, a non-null body and the body's own flag must all succeed.
        if (response.isSuccessful && body != null && body.isSuccess) {
            val msg = activity.getString(R.string.profile_updated)
            activity.showToast(msg)
            activity.prefManager.prefs.edit()
                .putString("user_name", name)
                .putString("user_email", email)
                .apply()
            // "ana" gives "A"; an empty name gives "U".
            activity.tvProfileInitial.text = name.firstOrNull()?.toString()?.uppercase() ?: "U"
            activity.tvProfileName.text = name
        } else {
            val errMsg = body?.errorMessage()  ?: "Failed to update profile"
            activity.showToast(errMsg)
        }
    }
}
