/*
 * Sets the activity's userName from the profile and uses an empty string when the name is null.
 */
package com.meldatec.ui

class SettingsNameUpdater(
    private val activity: HomeActivity,
    private val profile: ProfileData
) {
    fun run() {
        val resolvedName = profile.name() ?: ""
        activity.userName = resolvedName
    }
}
