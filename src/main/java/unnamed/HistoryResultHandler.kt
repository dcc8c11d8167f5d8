/*
 * Turns a withdraw-history response into what the screen shows: the list with empty-state title
 * and subtitle texts, or an error message. WithdrawHistoryFetcher creates one for each response
 * and invokes it on the main thread.
 */
package unnamed

import com.meldatec.R
import com.meldatec.ui.WithdrawHistoryActivity
import retrofit2.Response

class HistoryResultHandler(
    private val response: Response<WithdrawResponse>,
    private val activity: WithdrawHistoryActivity,
) : Function0<Unit> {
    override fun invoke() {
        val body = response.body()
        // The list is shown only if the HTTP call succeeded and the body reports isSuccess; a null
        // list becomes an empty one.
        if (response.isSuccessful && body?.isSuccess == true) {
            activity.showHistory(
                body.data?.list.orEmpty(),
                activity.getString(R.string.empty_state_withdraw_title),
                activity.getString(R.string.empty_state_withdraw_subtitle)
            )
        } else {
            activity.showError(body?.message ?: "Unable to load history")
        }
    }
}
