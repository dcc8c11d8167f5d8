/*
 * Loads settings, then on the main thread writes the session type to the activity, only when the
 * response succeeds and its data is present and valid.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * SettingsFetcher - fetches the settings and stores the session type in the activity
 */
class SettingsFetcher(private val activity: BasePageActivity) {
    suspend fun fetch() {
        try {
            val response = ApiClient.service.getSettings(emptyMap())
            // Only the field write moves to the main thread; the request runs on the caller's
            // dispatcher.
            withContext(Dispatchers.Main) {
                if (response.isSuccess() && response.data != null && response.data.isValid()) {
                    val settings = response.data?.getSettingsData()
                    if (settings != null) {
                        // Store session type in the activity
                        activity.sessionType = settings.sessionType ?: ""
                        val newNote = settings.sessionNote?.trim()
                    }
                }
            }
        } catch (e: Exception) {
            // Failures are ignored
        }
    }
}
