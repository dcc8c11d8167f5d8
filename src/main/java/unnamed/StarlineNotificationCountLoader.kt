/*
 * Forwards notification-count loading to the activity and adds no logic of its own.
 */
package unnamed

import com.meldatec.ui.StarlineActivity

internal class StarlineNotificationCountLoader(
    private val activity: StarlineActivity
) {

    suspend fun load() {
        activity.loadNotificationCount()
    }
}
