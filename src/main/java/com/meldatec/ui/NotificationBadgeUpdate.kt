/*
 * Shows the badge only for positive counts and caps its text.
 */
package com.meldatec.ui

import android.view.View

/** Toggles and populates the notification badge view for a given count. */
internal fun HomeActivity.notificationBadgeUpdate(count: Int) {
    if (count > 0) {
        tvNotificationBadge.visibility = View.VISIBLE
        // For example, 150 shows "99+" and 42 shows "42"; zero or negative counts hide the badge.
        tvNotificationBadge.text = if (count > 99) "99+" else count.toString()
    } else {
        tvNotificationBadge.visibility = View.GONE
    }
}
