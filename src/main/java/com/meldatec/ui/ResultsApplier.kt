/*
 * Replaces the activity's results map with items whose resolved name is not empty and whose value
 * passes isValid, then refreshes the adapter and views.
 */
package com.meldatec.ui

class ResultsApplier(
    private val activity: HomeActivity,
    private val data: ResultsResponse
) {
    fun run() {
        activity.resultsMap.clear()
        val temp = mutableMapOf<String, ResultItem>()
        data.results()?.items()?.forEach { item ->
            val resolvedName = activity.resolveName(item.name())
            if (resolvedName.isNotEmpty() && isValid(item.value())) {
                // Items that resolve to the same name overwrite earlier ones, so the last one
                // wins.
                temp[resolvedName] = item
            }
        }
        val mutableResults = activity.resultsMap
        mutableResults.clear()
        mutableResults.putAll(temp)
        activity.gamesAdapter.refresh()
        activity.updateViews()
    }
}
