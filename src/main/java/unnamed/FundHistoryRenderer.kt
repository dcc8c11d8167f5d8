/*
 * Turns a fund-history response into passbook rows for PassbookActivity, or shows the empty-state
 * panel when there are no transactions. Each transaction is classed as credit or debit and given a
 * localized title. Each row also gets a running balance, computed from the supplied amount and
 * then stepped row by row. A failed response leaves the screen as it was. The code touches views,
 * so it must run on the main thread.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.meldatec.R
import com.meldatec.ui.PassbookActivity
import java.util.ArrayList
import java.util.Locale

class FundHistoryRenderer(
    private val response: ApiResponse<FundHistoryResponse>,
    private val activity: PassbookActivity,
    private val amount: Double
) {
    fun run() {
        // Returning early keeps whatever list or empty state was shown before.
        if (!response.isSuccessful()) {
            return
        }
        // A missing body, data or transaction list is handled the same way as an empty list.
        val items = response.body?.data?.transactions ?: emptyList()
        // Starts as the supplied balance and is shifted by each successful row's signed amount.
        var currentAmount = amount
        val mapped = ArrayList<PassbookActivity.PassbookEntry>(items.size)
        if (items.isEmpty()) {
            val title = activity.getString(R.string.empty_state_title_default)
            val subtitle = activity.getString(R.string.empty_state_passbook_subtitle)
            val container = activity.emptyTransactionsContainer
            container.findViewById<TextView>(R.id.tvEmptyTitle)?.text = title
            container.findViewById<TextView>(R.id.tvEmptySubtitle)?.text = subtitle
            container.findViewById<ImageView>(R.id.ivEmptyIcon)?.setImageResource(R.drawable.ic_empty_transactions)
            activity.emptyTransactionsContainer.visibility = View.VISIBLE
            activity.rvTransactions.visibility = View.GONE
        } else {
            for (item in items) {
                // Lowercasing makes "SUCCESS" and "Success" match; any other status counts as not
                // successful.
                val status = (item.status ?: "").lowercase(Locale.ROOT)
                val isSuccess = status == "success"
                val category = (item.type ?: "").lowercase(Locale.ROOT)
                // Commas are removed and the sign dropped, so "-1,250.50" gives 1250.5; a missing
                // or unparseable amount becomes 0.
                val rawAmount = item.amount?.replace(",", "")?.toDoubleOrNull() ?: 0.0
                val itemAmount = Math.abs(rawAmount)
                val direction = (item.direction ?: "").lowercase(Locale.ROOT)
                // An explicit direction wins over the type, so type "deposit" with direction
                // "paid" is a debit; anything unrecognised is treated as a debit.
                val isCredit = when {
                    direction == "received" -> true
                    direction == "paid" -> false
                    category == "deposit" || category == "winning" -> true
                    category == "withdraw" -> false
                    else -> false
                }
                // Only successful rows move the balance. With currentAmount 1000, a successful 200
                // credit gives balanceAfterTx 800, while a failed one keeps it at 1000.
                val signedAmount = if (isSuccess) {
                    if (isCredit) itemAmount else -itemAmount
                } else {
                    0.0
                }
                // The running balance is walked backwards from the newest entry
                val balanceAfterTx = currentAmount - signedAmount
                val typeText = item.type?.takeIf(String::isNotBlank)
                val statusText = item.status?.takeIf(String::isNotBlank)
                // Joins type and status with a bullet and skips blank parts; if both are blank the
                // line is empty.
                val line1 = when {
                    typeText != null && statusText != null -> "$typeText • $statusText"
                    typeText != null -> typeText
                    statusText != null -> statusText
                    else -> ""
                }
                val rawCategory = item.description ?: ""
                // The cases are checked in order, so a debit whose description contains "Bid
                // Placed" or starts with "Game " is titled as a bid even if its type is
                // "withdraw". The game name is inserted when extractGameName finds one.
                val title = when {
                    (rawCategory.contains("Bid Placed", ignoreCase = true) || rawCategory.startsWith("Game ", ignoreCase = true)) && !isCredit -> PassbookActivity.extractGameName(rawCategory)?.let { activity.getString(R.string.passbook_bid_placed_fmt, it) } ?: activity.getString(R.string.passbook_bid_placed)
                    category == "winning" -> PassbookActivity.extractGameName(rawCategory)?.let { activity.getString(R.string.passbook_won_fmt, it) } ?: activity.getString(R.string.passbook_game_winning)
                    category == "deposit" -> activity.getString(R.string.passbook_wallet_recharge)
                    category == "withdraw" -> activity.getString(R.string.passbook_withdrawal)
                    // Admin entries split on the resolved credit flag, which can come from
                    // direction alone.
                    category == "admin" && isCredit -> activity.getString(R.string.passbook_credit_admin)
                    category == "admin" && !isCredit -> activity.getString(R.string.passbook_debit_admin)
                    category == "bid" -> PassbookActivity.extractGameName(rawCategory)?.let { activity.getString(R.string.passbook_bid_placed_fmt, it) } ?: activity.getString(R.string.passbook_bid_placed)
                    // Unrecognised types fall back to a generic credit or debit title.
                    isCredit -> activity.getString(R.string.passbook_credit)
                    else -> activity.getString(R.string.passbook_debit)
                }
                val line2 = item.date ?: ""
                val line3 = item.time ?: ""
                // The amount is stored unsigned, and isCredit carries the sign; currentAmount is
                // the balance before this row is applied.
                val entry = PassbookActivity.PassbookEntry(
                    title = title,
                    amount = itemAmount,
                    isCredit = isCredit,
                    line1 = line1,
                    line2 = line2,
                    line3 = line3,
                    balanceAfterTx = balanceAfterTx,
                    currentAmount = currentAmount,
                    status = status
                )
                mapped.add(entry)
                // Carries the balance on to the next row in the list.
                currentAmount = balanceAfterTx
            }
            // Hides the empty state in case an earlier call showed it; a new layout manager and
            // adapter are built on every call.
            activity.emptyTransactionsContainer.visibility = View.GONE
            activity.rvTransactions.visibility = View.VISIBLE
            activity.rvTransactions.layoutManager = LinearLayoutManager(activity)
            activity.rvTransactions.adapter = PassbookActivity.PassbookAdapter(mapped)
        }
    }
}
