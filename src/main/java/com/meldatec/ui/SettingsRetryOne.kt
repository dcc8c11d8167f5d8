/*
 * Runs the activity's settings fetch again with the attempt number raised by one.
 */
package com.meldatec.ui

class SettingsRetryOne(
    private val activity: HomeActivity,
    private val attempt: Int
) {
    fun run() {
        activity.fetchSettings(attempt + 1)
    }
}
