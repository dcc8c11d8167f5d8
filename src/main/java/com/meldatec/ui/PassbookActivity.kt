/*
 * Shows one day of wallet entries, where the day is the calendar field. The date label routes taps
 * to ClickActionDispatcher 15, and refreshContent reloads the day. loadDay fetches the current
 * balance on the IO dispatcher and hands it, with the mobile and the formatted date, to
 * PassbookFundHistoryFetcher. PassbookAdapter draws each PassbookEntry with a signed amount, its
 * non-blank detail lines and its running balance.
 */
package com.meldatec.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.meldatec.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ClickActionDispatcher
import unnamed.ApiClient
import unnamed.BaseActivity
import unnamed.PassbookFundHistoryFetcher
import unnamed.PrefManager

/**
 * The wallet's entries of a day, newest first, each with the balance it left: the current balance
 * is fetched first, then PassbookFundHistoryFetcher and FundHistoryRenderer walk back from it.
 */
class PassbookActivity : BaseActivity() {
    /** The day shown. */
    @JvmField
    val calendar: Calendar = Calendar.getInstance()
    lateinit var emptyTransactionsContainer: View
    lateinit var rvTransactions: RecyclerView

    /** One line of the passbook. */
    data class PassbookEntry(
        val title: String,
        val amount: Double,
        val isCredit: Boolean,
        val line1: String,
        val line2: String,
        val line3: String,
        val balanceAfterTx: Double,
        val currentAmount: Double,
        val status: String,
    )

    override fun getTitleRes() = R.string.wallet_passbook

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val content = inflateContent(R.layout.activity_passbook)
        emptyTransactionsContainer = content.findViewById(R.id.emptyContainer)
        rvTransactions = content.findViewById(R.id.rvTransactions)
        content.findViewById<View>(R.id.tvPassbookDate).setOnClickListener(ClickActionDispatcher(15, this))
        refreshContent()
    }

    /**
     * super runs first, then the day reloads. onCreate also reaches loadDay through this method.
     */
    override fun refreshContent() {
        super.refreshContent()
        loadDay()
    }

    /** Shows the entries of the calendar's day. */
    fun loadDay() {
        // With no stored mobile, nothing loads and the date label keeps its old text.
        val mobile = PrefManager(this).getMobile() ?: return
        // Locale.ROOT keeps the date in ASCII yyyy-MM-dd whatever the device language.
        val date = SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(calendar.time)
        findViewById<TextView>(R.id.tvPassbookDate).text = date
        lifecycleScope.launch(Dispatchers.IO) {
            val balance = try {
                // Commas are stripped before parsing, so "1,234.50" becomes 1234.5. A failed or
                // unparsable reply falls back to 0.0, and the history is then walked back from
                // zero.
                ApiClient.service.getBalance(mapOf("mobile" to mobile)).body()?.data?.balance?.replace(",", "")?.toDoubleOrNull()
            } catch (e: Exception) {
                null
            } ?: 0.0
            PassbookFundHistoryFetcher(mobile, date, this@PassbookActivity, balance).run()
        }
    }

    class PassbookAdapter(val entries: List<PassbookEntry>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_passbook, parent, false)
        ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val entry = entries[position]
            val view = holder.itemView
            view.findViewById<TextView>(R.id.tvEntryTitle).text = entry.title
            view.findViewById<TextView>(R.id.tvEntryAmount).apply {
                // Example: a credit of 50 shows as "+ ₹50.00" in the open-market colour, and a
                // debit shows as "- ₹" in the error colour.
                text = (if (entry.isCredit) "+ ₹" else "- ₹") + "%.2f".format(entry.amount)
                setTextColor(ContextCompat.getColor(context, if (entry.isCredit) R.color.market_open else R.color.error))
            }
            // Blank detail lines are dropped and the rest are joined with two spaces.
            view.findViewById<TextView>(R.id.tvEntryDetails).text =
                listOf(entry.line1, entry.line2, entry.line3).filter { it.isNotBlank() }.joinToString("  ")
            // The balance line shows currentAmount; balanceAfterTx is not used here.
            view.findViewById<TextView>(R.id.tvEntryBalance).text =
                view.context.getString(R.string.passbook_balance_after_fmt, entry.currentAmount)
        }

        override fun getItemCount() = entries.size
    }

    /**
     * With no " - ", substringAfterLast gives "", so the result is null, as with "Deposit". With
     * "A - B - C", only "C" is kept.
     */
    companion object {
        /** The game a bid or win was on: the text after the last " - ", such as "DAY BAZAR" in "Bid Placed - DAY BAZAR". */
        fun extractGameName(description: String): String? =
            description.substringAfterLast(" - ", "").trim().takeIf { it.isNotEmpty() }
    }
}
