/*
 * Calls fetchNotificationCount with the attempt number raised by one.
 */
package com.meldatec.ui

/** Single retry leg for the notification-count fetch; re-enters the bounded fetch. */
internal fun HomeActivity.notificationRetry(attempt: Int) {
    fetchNotificationCount(attempt + 1)
}
