/*
 * Requests contact info through ApiClient.service and, when the response succeeds and its body
 * reports isEnabled, passes it to contactInfoUpdate on the main thread. Otherwise, while attempt
 * is below maxAttempts, it waits 1.5 seconds and hands off on the main thread to a retry leg that
 * passes attempt + 1.
 */
package com.meldatec.ui

import unnamed.ApiClient
import com.meldatec.api.ContactInfoRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Background fetch job for contact info, with bounded retries on failure. */
internal suspend fun HomeActivity.contactInfoFetchJob(attempt: Int, maxAttempts: Int) {
    val request = ContactInfoRequest
    try {
        val response = ApiClient.service.getContactInfo(request)

        if (response.isSuccessful && response.body()?.isEnabled == true) {
            withContext(Dispatchers.Main) { contactInfoUpdate(response) }
        } else if (attempt < maxAttempts) {
            kotlinx.coroutines.delay(1500)
            withContext(Dispatchers.Main) { contactRetryOne(attempt) }
        }
    } catch (e: Exception) {
        // Thrown errors follow the same bounded path; for example, attempt 3 with maxAttempts 3
        // stops without a retry.
        if (attempt < maxAttempts) {
            kotlinx.coroutines.delay(1500)
            withContext(Dispatchers.Main) { contactRetryTwo(attempt) }
        }
    }
}
