/*
 * Downloads random first and last names from a public JSON endpoint, formats them as display names
 * and hands them to FakeFeedNamesUpdater on the main thread. A failure part-way keeps the names
 * parsed up to that point, possibly none.
 */
package unnamed

import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray

private class RandomNameFetcher(
    private val controller: FakeActivityFeedController
) {
    suspend fun run() {
        val result = ArrayList<String>()
        try {
            val text = URL("https://random-indian-name-generator.vercel.app/api/random_names/30").readText(charset = Charsets.UTF_8)
            val names = JSONArray(text)
            for (i in 0 until names.length()) {
                val name = names.getJSONObject(i)
                val firstName = name.optString("firstName", "")
                val lastName = name.optString("lastName", "")
                // Entries without a first name are skipped.
                if (firstName.isNotEmpty()) {
                    // When NameAbbreviation allows it, the surname shrinks to an initial, so
                    // "Asha" and "Rao" give "Asha R."; a missing surname leaves just the first
                    // name.
                    val formattedName = if (NameAbbreviation.shouldAbbreviate() && lastName.isNotEmpty()) {
                        "$firstName ${lastName.first()}."
                    } else {
                        "$firstName $lastName".trim()
                    }
                    result.add(formattedName)
                }
            }
        } catch (e: Exception) {
        }
        // Runs even after a failure, so an empty list lets the updater fall back to its built-in
        // names.
        withContext(Dispatchers.Main) {
            FakeFeedNamesUpdater(controller, result).run()
        }
    }
}
