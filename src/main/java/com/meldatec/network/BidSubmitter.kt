/*
 * Sends one mobile and game's bids as a single request and turns each outcome into a SubmitResult.
 * An empty list returns early with no request sent. HTTP errors, a missing or false success flag
 * and caught exceptions all give success false, a user-facing message and a count of 0.
 */
package com.meldatec.network

import java.util.UUID
import unnamed.ApiClient

/**
 * Shared bid placement. Each request carries a fresh client_request_id.
 */
object BidSubmitter {

    data class SubmitResult(val success: Boolean, val message: String?, val count: Int)

    suspend fun placeBids(
        mobile: String,
        gameName: String,
        bids: List<Map<String, Any>>,
    ): SubmitResult {
        if (bids.isEmpty()) {
            return SubmitResult(false, "No bids to place", 0)
        }

        val request = mapOf(
            "mobile" to mobile,
            "game_name" to gameName,
            "client_request_id" to UUID.randomUUID().toString(),
            "bids" to bids,
        )

        return try {
            val response = ApiClient.service.postBids(request)

            if (!response.isSuccessful) {
                // 408 and 429 give a plain retry prompt. The listed 5xx codes ask the user to
                // check Bid History first. Any other code, such as 400, shows its number in the
                // message.
                val msg = when (response.code) {
                    408, 429 -> "Server busy. Please try again in a moment."
                    500, 502, 503, 504 -> "Server busy. Please check Bid History — if missing, try again."
                    else -> "Request failed (${response.code}). Please try again."
                }
                return SubmitResult(false, msg, 0)
            }

            // A body that is not a map, or has no Boolean success, counts as failure.
            val m = response.body as? Map<*, *>
            val success = m?.get("success") as? Boolean ?: false
            val message = m?.get("message") as? String
            if (!success) {
                return SubmitResult(false, message ?: "Failed to place bids", 0)
            }

            // Fall back to the number of submitted bids when the server omits a count
            val data = m?.get("data") as? Map<*, *>
            // For example, three bids with no count in data give a count of 3, and a count of 2.0
            // becomes 2.
            val count = (data?.get("count") as? Number)?.toInt() ?: bids.size
            SubmitResult(true, message, count)
        } catch (e: Exception) {
            val em = e.message ?: ""
            // Matching is case-insensitive on the message text. A null message matches nothing, so
            // it falls to the generic branch and shows "Please try again".
            val msg = if (
                em.contains("timeout", ignoreCase = true) ||
                em.contains("Unable to resolve", ignoreCase = true) ||
                em.contains("failed to connect", ignoreCase = true) ||
                em.contains("Connection", ignoreCase = true)
            ) {
                "Network issue. Please check Bid History before retrying."
            } else {
                "Error: ${e.message ?: "Please try again"}"
            }
            SubmitResult(false, msg, 0)
        }
    }
}
