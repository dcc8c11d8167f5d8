/*
 * Turns a history response into what the activity shows, which is either the successful deposits
 * or an error message.
 */
package unnamed

import com.meldatec.R
import com.meldatec.ui.AddFundsHistoryActivity
import java.util.Locale

// AddFundsHistoryActivity - showHistoryResult (main dispatcher block)
fun showHistoryResult(response: ApiResponse<HistoryResponse>, activity: AddFundsHistoryActivity) {
    val body = response.body
    // A non-null body with success true is required, so an HTTP success whose body has success
    // false or null still takes the error branch.
    if (response.isSuccessful && body?.success == true) {
        val items = body.data?.items ?: emptyList()
        // Type and status are compared case-insensitively, and a null status becomes empty and is
        // dropped; a DEPOSIT entry with status Pending is excluded, while deposit/SUCCESS is kept.
        val depositOnly = items.filter {
            it.type?.lowercase(Locale.ROOT) == "deposit" &&
                (it.status?.lowercase(Locale.ROOT) ?: "") == "success"
        }
        val emptyTitle = activity.getString(R.string.empty_state_deposit_title)
        val emptySubtitle = activity.getString(R.string.empty_state_deposit_subtitle)
        activity.showHistory(depositOnly, emptyTitle, emptySubtitle)
    } else {
        activity.showError(body?.message ?: "Unable to load history")
    }
}
