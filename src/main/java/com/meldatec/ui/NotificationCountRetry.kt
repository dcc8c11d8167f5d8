/*
 * Raises the notification attempt number by one and asks the activity to fetch again.
 */
package com.meldatec.ui

class NotificationCountRetry(
    private val activity: HomeActivity,
    private val count: Int
) {
    fun run() {
        val nextAttempt = count + 1
        activity.fetchNotificationCount(nextAttempt)
    }
}
