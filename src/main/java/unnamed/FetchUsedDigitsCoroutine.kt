/*
 * Requests the used digits of each session for the given mobile and the activity's game. On the main
 * thread it then replaces both sets on the activity and refreshes the digit hint,
 * while unsuccessful or invalid replies change nothing and exceptions are only logged.
 */
package unnamed

import android.util.Log
import com.meldatec.ui.SingleDigitActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fetches used digits list and updates the panel UI.
 */
internal suspend fun SingleDigitActivity.loadUsedDigits(mobile: String, activity: SingleDigitActivity) {
    try {
        val response = ApiClient.service.getUsedDigits(
            mapOf("mobile" to mobile, "game_name" to activity.gameName)
        )
        if (response.isSuccessful) {
            val body = response.body()
            if (body?.isValid() == true) {
                withContext(Dispatchers.Main) {
                    // Both sets are assigned before the two update calls so those calls read the
                    // new data, and a missing list becomes an empty set rather than keeping the
                    // old one.
                    activity.openDigits = body.data?.openDigits?.toMutableSet() ?: mutableSetOf()
                    activity.closeDigits = body.data?.closeDigits?.toMutableSet() ?: mutableSetOf()
                    activity.updateDigitHint()
                }
            }
        }
    } catch (e: Exception) {
        Log.e("SingleDigitActivity", "Failed to fetch used digits", e)
    }
}
