/*
 * Restores the save button and shows the network error toast after a failed profile save.
 */
package unnamed

import com.meldatec.R
import com.meldatec.ui.ProfileActivity

class NetworkErrorTask(private val activity: ProfileActivity) {

    fun run() {
        activity.btnSaveProfile.isEnabled = true
        activity.btnSaveProfile.text = activity.getString(R.string.profile_save_changes)
        val errMsg = activity.getString(R.string.toast_network_error)
        activity.showToast(errMsg)
    }
}
