/*
 * Used after an exception; runs fetchResults again with the next attempt number.
 */
package com.meldatec.ui

class ResultsRetryThree(
    private val activity: HomeActivity,
    private val attempt: Int
) {
    fun run() {
        activity.fetchResults(attempt + 1)
    }
}
