/*
 * Fetches the notification count for the stored user and shows it on the activity's badge on the
 * main thread. User and last-seen ids come from preferences and are sent as strings. On a failed
 * call, no notifications or an exception, it waits 1.5 seconds and hands off to
 * NotificationCountRetry.
 */
package com.meldatec.ui

import unnamed.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NotificationCountFetcher(
    private val attempt: Int,
    private val maxAttempts: Int,
    private val activity: HomeActivity
) {
    suspend fun run() {
        try {
            // Missing preference values default to 0 and are still sent.
            val userId = activity.prefManager.prefs.getInt("user_id", 0)
            val lastSeenId = activity.prefManager.prefs.getInt("last_seen_notification_id", 0)
            val body = mapOf("user_id" to userId.toString(), "last_seen_id" to lastSeenId.toString())
            val response = ApiClient.service.notificationCount(body)
            if (response.isSuccessful && response.data?.hasNotifications() == true) {
                val badgeValue = response.data?.summary()?.count() ?: 0
                withContext(Dispatchers.Main) {
                    activity.notificationBadgeUpdate(badgeValue)
                }
                return
            }
            // Reached when the call failed or reported no notifications, so the badge is left as
            // it was.
            if (attempt < maxAttempts) {
                kotlinx.coroutines.delay(1500L)
                withContext(Dispatchers.Main) {
                    val fallback = NotificationCountRetry(activity, attempt)
                    fallback.run()
                }
            }
        } catch (e: Exception) {
            if (attempt < maxAttempts) {
                kotlinx.coroutines.delay(1500L)
                withContext(Dispatchers.Main) {
                    val retry = NotificationCountRetry(activity, attempt)
                    retry.run()
                }
            }
        }
    }
}
