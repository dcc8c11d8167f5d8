/*
 * Fetches the game names for the activity's market and returns them trimmed, de-duplicated and
 * sorted case-insensitively; network errors give an empty or partial list instead of an exception.
 */
package unnamed

import com.meldatec.ui.WinningActivity
import java.util.Locale

internal class GameNamesLoader(
    private val activity: WinningActivity
) {

    suspend fun load(): List<String> {
        // A linked set drops exact duplicates, but names that differ only in case are both kept.
        val uniqueNames = linkedSetOf<String>()
        // Only galidesawar and starline, in any case, are sent as they are; any other or null
        // market name maps to Market.
        val marketType = when (activity.marketName?.lowercase(Locale.getDefault())) {
            "galidesawar" -> "galidesawar"
            "starline" -> "starline"
            else -> "Market"
        }

        try {
            val response = ApiClient.service.getGameNames(mapOf("market_type" to marketType))
            if (response.isSuccess) {
                response.data?.payload?.games?.forEach { game ->
                    val name = game.name.trim()
                    if (name.isNotEmpty()) {
                        uniqueNames.add(name)
                    }
                }
            }
        } catch (e: Exception) {
            // Failures are ignored; the names collected so far are still returned
        }

        return uniqueNames.sortedWith(String.CASE_INSENSITIVE_ORDER)
    }
}
