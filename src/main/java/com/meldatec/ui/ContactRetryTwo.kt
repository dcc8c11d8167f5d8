/*
 * Runs after the fetch throws and calls fetchContactInfo with attempt + 1.
 */
package com.meldatec.ui

/** Second leg of the contact-info retry; re-enters the bounded fetch. */
internal fun HomeActivity.contactRetryTwo(attempt: Int) {
    fetchContactInfo(attempt + 1)
}
