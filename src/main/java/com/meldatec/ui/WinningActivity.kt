/*
 * Lists the user's bids for one day and market, optionally narrowed to one game, fetching them
 * page by page and appending each page. The day lives in calendar, which BidHistoryDateListener
 * receives together with this screen. The game comes from the spinner, whose names GameNamesLoader
 * fetches off the main thread. refreshBidHistory clears the list and returns to page one before
 * loadPage fetches. The More button shows only while the server reports further pages.
 */
package com.meldatec.ui

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meldatec.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ClickActionDispatcher
import unnamed.ApiClient
import unnamed.BaseActivity
import unnamed.BidHistoryDateListener
import unnamed.BidHistoryItem
import unnamed.GameNamesLoader
import unnamed.PrefManager

/**
 * The user's bids of one day, page by page, optionally of one game, each with its win state. The
 * market type comes from extra_market_type (main markets when absent); the date from the picker
 * (BidHistoryDateListener), the games from GameNamesLoader.
 */
class WinningActivity : BaseActivity() {
    /**
     * The chosen day; it starts as today and feeds both the label and the request date.
     */
    @JvmField
    val calendar: Calendar = Calendar.getInstance()
    @JvmField
    val dateFormat = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
    lateinit var tvBidHistoryDate: TextView
    /** 0 shows today's bids, 1 the picked date's. */
    @JvmField
    var dateFilterMode = 0
    /**
     * The page that loadPage requests next; refreshBidHistory puts it back to 1.
     */
    @JvmField
    var currentPage = 1
    var marketName: String? = null
    val bids = ArrayList<BidHistoryItem>()
    /**
     * Empty means every game and is sent as an empty game_name.
     */
    private var gameName = ""
    private lateinit var tvEmpty: TextView
    private lateinit var btnMore: View
    private lateinit var rvBids: RecyclerView

    override fun getTitleRes() = R.string.nav_winning

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        marketName = intent.getStringExtra("extra_market_type")
        val content = inflateContent(R.layout.activity_winning)
        tvBidHistoryDate = content.findViewById(R.id.tvBidHistoryDate)
        tvEmpty = content.findViewById(R.id.tvEmpty)
        btnMore = content.findViewById(R.id.btnMore)
        btnMore.setOnClickListener(ClickActionDispatcher(21, this))
        rvBids = content.findViewById(R.id.rvBids)
        rvBids.layoutManager = LinearLayoutManager(this)
        rvBids.adapter = BidsAdapter()
        tvBidHistoryDate.text = dateFormat.format(calendar.time)
        tvBidHistoryDate.setOnClickListener {
            DatePickerDialog(
                this, BidHistoryDateListener(this),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
            ).show()
        }
        val spGame = content.findViewById<Spinner>(R.id.spGame)
        spGame.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Position 0 is the "all games" entry added below, and it maps to the empty name
                // so the request is not narrowed by game.
                val picked = if (position == 0) "" else parent?.getItemAtPosition(position).toString()
                // The list is refetched only on a real change. The spinner reports position 0 once
                // its adapter is set, and that matches the initial empty name, so the first page
                // is not loaded a second time.
                if (picked != gameName) {
                    gameName = picked
                    refreshBidHistory()
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        lifecycleScope.launch(Dispatchers.IO) {
            val names = GameNamesLoader(this@WinningActivity).load()
            withContext(Dispatchers.Main) {
                spGame.adapter = ArrayAdapter(
                    this@WinningActivity, android.R.layout.simple_spinner_dropdown_item,
                    listOf(getString(R.string.bid_history_all_games)) + names,
                )
            }
        }
        // First load, for today and all games.
        refreshBidHistory()
    }

    override fun refreshContent() {
        super.refreshContent()
        refreshBidHistory()
    }

    /** Starts again from the first page of the chosen day and game. */
    fun refreshBidHistory() {
        currentPage = 1
        bids.clear()
        // Notifying right after the clear stops the list from binding positions that no longer
        // exist while the new page is in flight.
        rvBids.adapter?.notifyDataSetChanged()
        loadPage()
    }

    /** Fetches currentPage and appends it to the list. */
    fun loadPage() {
        val mobile = PrefManager(this).getMobile() ?: return
        // The request is built on the main thread when the call is made, so a later change of date
        // or game does not alter a fetch already started. The date uses Locale.ROOT so its digits
        // do not follow the device locale, and a missing market type is sent as "main".
        val request = mapOf(
            "mobile" to mobile,
            "date" to SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(calendar.time),
            "game_name" to gameName,
            "market_type" to (marketName ?: "main"),
            "page" to currentPage.toString(),
        )
        lifecycleScope.launch(Dispatchers.IO) {
            // A thrown error and a reply with success false both end up as null here.
            val page = try {
                ApiClient.service.getBidHistory(request).body()?.takeIf { it.success }?.data
            } catch (e: Exception) {
                null
            }
            withContext(Dispatchers.Main) {
                // On failure only a toast shows; the list and the More button keep their state.
                if (page == null) showToast(getString(R.string.toast_network_error)) else {
                    bids.addAll(page.bids)
                    rvBids.adapter?.notifyDataSetChanged()
                    btnMore.visibility = if (page.hasMore) View.VISIBLE else View.GONE
                }
                // This check runs in both cases, so a failed first page leaves the empty text
                // visible.
                tvEmpty.visibility = if (bids.isEmpty()) View.VISIBLE else View.GONE
            }
        }
    }

    inner class BidsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_bid_history, parent, false)
        ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val bid = bids[position]
            holder.itemView.findViewById<TextView>(R.id.tvGame).text = bid.gameName
            holder.itemView.findViewById<TextView>(R.id.tvDigits).text =
                getString(R.string.bid_history_digits_fmt, bid.session, bid.digits)
            // The amount is rounded to whole units, so 10.0 shows as ₹10 and 49.6 as ₹50.
            holder.itemView.findViewById<TextView>(R.id.tvAmount).text = "₹${"%.0f".format(bid.amount)}"
            holder.itemView.findViewById<TextView>(R.id.tvStatus).text = bid.status
        }

        override fun getItemCount() = bids.size
    }
}
