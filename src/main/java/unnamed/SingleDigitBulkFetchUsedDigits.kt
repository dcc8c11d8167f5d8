/*
 * Requests the digits already used for this game and mobile number, then refreshes the digit views
 * and summary on the main thread.
 */
package unnamed

import android.util.Log

import com.meldatec.ui.SingleDigitBulkActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SingleDigitBulkActivity.fetchUsedDigitsFromServer(mobile: String) {
    
    try {
        val service = ApiClient.service
        val params = mapOf(
            "mobile" to mobile,
            "game_name" to gameName
        )
        val response = service.getUsedDigits(params)
        
        if (!response.isSuccess) return
        // A failed response or a body without data returns early, skipping the refresh.
        val body = response.data?.takeIf { it.hasData } ?: return
        val data = body.data
        
        withContext(Dispatchers.Main) {
            // Kept per session; updateDigitButtons highlights them with the screen's own bids.
            usedOpenDigits = (data?.openDigits ?: emptyList()).toSet()
            usedCloseDigits = (data?.closeDigits ?: emptyList()).toSet()
            
            updateDigitButtons()
            refreshBids()
        }
        
    } catch (e: Exception) {
        // Errors are logged and swallowed, leaving the views as they were.
        Log.e("SingleDigitBulk", "Failed to fetch used digits", e)
    }
}
