/*
 * Runs after a failed or disabled response and calls fetchContactInfo with attempt + 1.
 */
package com.meldatec.ui

/** First leg of the contact-info retry; re-enters the bounded fetch. */
internal fun HomeActivity.contactRetryOne(attempt: Int) {
    fetchContactInfo(attempt + 1)
}
