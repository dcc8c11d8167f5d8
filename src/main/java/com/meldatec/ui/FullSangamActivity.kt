/*
 * Lets the user build a list of Full Sangam bids, each pairing a three-character open panna with a
 * three-character close panna and a point stake, and submit them together while today's open time
 * from the launching intent has not passed. onCreate reads the intent extras, binds views,
 * attaches the adapter to the shared bids list, closes the screen if the open time has already
 * gone, and then starts a countdown to it and loads the balance. addBid validates input and
 * appends to bids, updateTotals redraws the count, sum and empty state, and submitBids checks the
 * sum against the loaded balance before sending every bid from an IO coroutine. The adapter holds
 * the same list instance, so every change to bids is followed by notifyDataSetChanged and
 * updateTotals.
 */
package com.meldatec.ui

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.meldatec.R
import com.meldatec.network.BidSubmitter
import java.text.SimpleDateFormat
import java.time.Duration
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ApiClient
import unnamed.ActionHolder
import unnamed.FairPlayMessages
import unnamed.InfoType
import unnamed.errorColor
import unnamed.primaryColor
import unnamed.inputText
import unnamed.showInfo

/**
 * Full Sangam - Open Panna → Close Panna
 * Only valid during Open session
 */
class FullSangamActivity : ActionHolder() {

    companion object {
        /**
         * Balance used when the server amount is missing or unparsable; at zero, submitBids
         * rejects any non-empty list because every bid carries at least 1 point.
         */
        const val DEFAULT_VALUE = 0
    }

    // Session Info
    private lateinit var tvGameName: TextView
    private lateinit var tvMarketName: TextView
    private lateinit var tvTimer: TextView
    private lateinit var tvDate: TextView

    // Bid Input
    private lateinit var etOpenPanna: EditText
    private lateinit var etClosePanna: EditText
    private lateinit var etPoints: EditText
    private lateinit var btnAdd: Button

    // Bids List
    private lateinit var rvBids: RecyclerView
    private lateinit var tvEmptyBids: TextView
    private lateinit var tvTotalBids: TextView
    private lateinit var tvTotalPoints: TextView
    private lateinit var tvBalance: TextView

    private lateinit var btnSubmit: Button
    private lateinit var btnBack: ImageView

    private var gameType: String = ""
    private var marketName: String = ""
    /**
     * Expected in "hh:mm a" form, such as "03:45 pm", because it is uppercased and parsed with
     * that pattern; any value that does not parse makes isSessionOpen return false, so onCreate
     * closes the screen.
     */
    private var openTime: String = ""

    private var countDownTimer: CountDownTimer? = null

    // Bids list
    private val bids = mutableListOf<Bid>()
    /**
     * Whole rupees, written by fetchBalance and read by submitBids and updateTotals; it stays 0
     * until the first fetch succeeds, so submission is refused before then.
     */
    private var balance = 0

    private lateinit var bidsAdapter: FullSangamAdapter

    /**
     * One bid row; pannas stay as text, so a value like "012" keeps its three characters and its
     * leading zero.
     */
    data class Bid(
        val openPanna: String,
        val closePanna: String,
        val points: Int
    ) {
        /**
         * Prints under the FullSangamBid label instead of the data class default, which would
         * print the Bid name.
         */
        override fun toString(): String =
            "FullSangamBid(openPanna=$openPanna, closePanna=$closePanna, points=$points)"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_full_sangam)

        // Get intent data
        intent.getIntExtra("game_id", 0)
        gameType = intent.getStringExtra("game_type") ?: "Full Sangam"
        marketName = intent.getStringExtra("game_name") ?: "Market"
        openTime = intent.getStringExtra("open_time") ?: ""
        intent.getStringExtra("close_time")

        initViews()
        setupClickListeners()
        setupRecyclerView()
        updateSessionInfo()

        // Check if Open session is still active
        if (!isSessionOpen()) {
            Toast.makeText(this, getString(R.string.fs_market_closed), Toast.LENGTH_LONG).show()
            finish()
        }

        startSessionTimer()

        fetchBalance()
    }

    private fun initViews() {
        btnBack = findViewById(R.id.btnBack)
        tvGameName = findViewById(R.id.tvGameName)
        tvMarketName = findViewById(R.id.tvMarketName)
        tvTimer = findViewById(R.id.tvTimer)
        tvDate = findViewById(R.id.tvDate)
        etOpenPanna = findViewById(R.id.etOpenPanna)
        etClosePanna = findViewById(R.id.etClosePanna)
        etPoints = findViewById(R.id.etPoints)
        btnAdd = findViewById(R.id.btnAdd)
        rvBids = findViewById(R.id.rvBids)
        tvEmptyBids = findViewById(R.id.tvEmptyBids)
        tvTotalBids = findViewById(R.id.tvTotalBids)
        tvTotalPoints = findViewById(R.id.tvTotalPoints)
        tvBalance = findViewById(R.id.tvBalance)
        btnSubmit = findViewById(R.id.btnSubmit)

        // Setup info buttons
        showInfo(this, R.id.btnInfoPoints, InfoType.POINTS)
        showInfo(this, R.id.btnInfoOpenPanna, InfoType.PANA)
        showInfo(this, R.id.btnInfoClosePanna, InfoType.PANA)
    }

    private fun setupClickListeners() {
        btnBack.setOnClickListener { finish() }
        // Passing null makes addBid show its default confirmation toast.
        btnAdd.setOnClickListener { addBid(null) }
        btnSubmit.setOnClickListener { submitBids() }
    }

    private fun setupRecyclerView() {
        // The adapter shares this list, so removing by position here is what deletes the row, and
        // the full refresh plus updateTotals keeps the count and sum in step.
        bidsAdapter = FullSangamAdapter(bids) { position ->
            bids.removeAt(position)
            bidsAdapter.notifyDataSetChanged()
            updateTotals()
        }
        rvBids.layoutManager = NonScrollingLinearLayoutManager(this)
        rvBids.adapter = bidsAdapter
    }

    private fun updateSessionInfo() {
        tvGameName.text = gameType
        tvMarketName.text = marketName

        // Set date
        val sdf = SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault())
        tvDate.text = sdf.format(Date())
    }

    private fun startSessionTimer() {
        // Cancels any earlier countdown so two timers never write to tvTimer at once.
        countDownTimer?.cancel()

        try {
            val formatter = DateTimeFormatter.ofPattern("hh:mm a", java.util.Locale.ENGLISH)
            val currentTime = LocalTime.now()
            val targetTime = LocalTime.parse(openTime.uppercase(Locale.ROOT), formatter)
            // Both times fall on the same day, with no wrap past midnight: at 14:00 with an open
            // time of 03:45 PM the duration is 1h45m, 6,300,000 ms, but with an open time of 01:00
            // PM it is negative.
            val duration = Duration.between(currentTime, targetTime)

            if (duration.isNegative) {
                tvTimer.text = "00:00:00"
                tvTimer.setTextColor(ContextCompat.getColor(this, R.color.error))
            } else {
                val millis = duration.toMillis()
                // Ticks once a second; 6,300,000 ms gives hours 1, minutes 105 % 60 = 45 and
                // seconds 6300 % 60 = 0, shown as 01:45:00.
                countDownTimer = object : CountDownTimer(millis, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        val hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished)
                        val minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60
                        val seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60
                        tvTimer.text = String.format("%02d:%02d:%02d", hours, minutes, seconds)
                    }

                    override fun onFinish() {
                        if (!isSessionOpen()) {
                            Toast.makeText(this@FullSangamActivity, getString(R.string.fs_open_closed), Toast.LENGTH_LONG).show()
                            finish()
                        } else {
                            tvTimer.text = "00:00:00"
                            tvTimer.setTextColor(ContextCompat.getColor(this@FullSangamActivity, R.color.error))
                        }
                    }
                }.start()
            }
        } catch (e: Exception) {
            // A parse failure leaves the timer at zero without the error colour and starts no
            // countdown.
            e.printStackTrace()
            tvTimer.text = "00:00:00"
        }
    }

    /**
     * True only while the current wall-clock time is strictly before today's open time; the exact
     * open minute and any parse failure both return false. onCreate, addBid, submitBids and the
     * timer's finish all call it, so all four follow the same rule.
     */
    private fun isSessionOpen(): Boolean {
        return try {
            val formatter = DateTimeFormatter.ofPattern("hh:mm a", java.util.Locale.ENGLISH)
            val currentTime = LocalTime.now()
            val targetTime = LocalTime.parse(openTime.uppercase(Locale.ROOT), formatter)
            currentTime.isBefore(targetTime)
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * With no stored mobile it returns at once and balance keeps its previous value.
     */
    private fun fetchBalance() {
        val prefs = unnamed.PrefManager(this).prefs
        val mobile = prefs.getString("user_mobile", null)?.trim() ?: return

        CoroutineScope(Dispatchers.IO).launch {
            try {
                val api = ApiClient.service
                val response = api.getBalance(mapOf("mobile" to mobile))

                // Both the outer response and its inner payload must report success; otherwise
                // balance and tvBalance stay as they were.
                if (response.isSuccess) {
                    val balanceResponse = response.data
                    if (balanceResponse != null && balanceResponse.isSuccess) {
                        val balanceData = balanceResponse.data
                        // Commas are stripped and the fraction is truncated: "1,250.75" becomes
                        // 1250.75 and then 1250.
                        balance = balanceData?.amount?.replace(",", "")?.toDoubleOrNull()?.toInt() ?: DEFAULT_VALUE
                        // The TextView is updated on the main dispatcher, since this block runs on
                        // an IO thread.
                        withContext(Dispatchers.Main) {
                            tvBalance.text = "₹$balance"
                        }
                    }
                }
            } catch (e: Exception) {
                // Any network or parsing exception is printed and ignored, leaving the old balance
                // in place.
                e.printStackTrace()
            }
        }
    }

    private fun addBid(onAdded: (() -> Unit)?) {
        val openPanna = etOpenPanna.inputText()
        val closePanna = etClosePanna.inputText()
        val pointsText = etPoints.inputText()

        // Validation
        when {
            openPanna.isEmpty() -> {
                Toast.makeText(this, getString(R.string.bid_enter_open_panna), Toast.LENGTH_SHORT).show()
                return
            }
            openPanna.length != 3 -> {
                Toast.makeText(this, getString(R.string.bid_open_panna_length), Toast.LENGTH_SHORT).show()
                return
            }
            closePanna.isEmpty() -> {
                Toast.makeText(this, getString(R.string.bid_enter_close_panna), Toast.LENGTH_SHORT).show()
                return
            }
            closePanna.length != 3 -> {
                Toast.makeText(this, getString(R.string.bid_close_panna_length), Toast.LENGTH_SHORT).show()
                return
            }
            pointsText.isEmpty() -> {
                Toast.makeText(this, getString(R.string.bid_enter_points), Toast.LENGTH_SHORT).show()
                return
            }
        }

        // Non-numeric or out-of-range text gives null, and zero or negative stakes are also
        // rejected, so every stored bid has at least 1 point.
        val points = pointsText.toIntOrNull()
        if (points == null || points < 1) {
            Toast.makeText(this, getString(R.string.bet_please_enter_valid_points), Toast.LENGTH_SHORT).show()
            return
        }

        // The time is checked again on each add because the screen can stay open after the open
        // time passes.
        if (!isSessionOpen()) {
            Toast.makeText(this, getString(R.string.fs_open_session_closed), Toast.LENGTH_SHORT).show()
            return
        }

        // Add bid
        val bid = Bid(
            points = points,
            openPanna = openPanna,
            closePanna = closePanna
        )
        // New bids go to the end of the list, so the newest row appears last.
        bids.add(bid)
        bidsAdapter.notifyDataSetChanged()
        updateTotals()

        // Clear inputs
        etOpenPanna.text.clear()
        etClosePanna.text.clear()
        etPoints.text.clear()

        // A caller-supplied callback replaces the default confirmation toast
        if (onAdded != null) {
            onAdded()
        } else {
            Toast.makeText(this, getString(R.string.bid_added), Toast.LENGTH_SHORT).show()
        }
    }

    private fun submitBids() {
        if (bids.isEmpty()) {
            Toast.makeText(this, getString(R.string.bet_please_add_one), Toast.LENGTH_SHORT).show()
            return
        }

        // The open time may have passed since the bids were added.
        if (!isSessionOpen()) {
            Toast.makeText(this, getString(R.string.fs_open_session_closed), Toast.LENGTH_SHORT).show()
            return
        }

        // The sum is compared with the cached balance: bids of 100 and 50 against a balance of 120
        // give 150 > 120, so the notice appears and nothing is sent.
        val totalPoints = bids.sumOf { it.points }
        if (totalPoints > balance) {
            FairPlayMessages.showFairPlayNoticeFor(this, "Insufficient balance! Need ₹$totalPoints but have ₹$balance")
            return
        }

        val prefs = unnamed.PrefManager(this).prefs
        val mobile = prefs.getString("user_mobile", null)?.trim()

        if (mobile.isNullOrEmpty()) {
            Toast.makeText(this, getString(R.string.bid_missing_mobile), Toast.LENGTH_SHORT).show()
            return
        }

        // Disabling the button blocks a second submission while the request runs; both outcomes
        // re-enable it on the main thread.
        btnSubmit.isEnabled = false
        btnSubmit.text = getString(R.string.bet_submitting)

        // The bids are taken here, on the main thread, so rows added or deleted while the request
        // runs are neither sent nor cleared.
        val sent = bids.toList()
        CoroutineScope(Dispatchers.IO).launch {
            // Each bid becomes one map: a stake of 50 is sent as 50.0, and the session is always
            // "open".
            val bidList = sent.map { bid ->
                mapOf(
                    "game_type" to "7", // Full Sangam
                    "amount" to bid.points.toDouble(),
                    "session" to "open",
                    "open_panna" to bid.openPanna,
                    "close_panna" to bid.closePanna
                )
            }

            // The result supplies success, count and message, which the main-thread block below
            // uses.
            val result = BidSubmitter.placeBids(mobile = mobile, gameName = marketName, bids = bidList)

            withContext(Dispatchers.Main) {
                btnSubmit.isEnabled = true
                btnSubmit.text = getString(R.string.bet_submit_bids)

                // On success the sent bids leave the list, the totals reset and the balance is
                // fetched again; on failure the bids are kept so the user can retry.
                if (result.success) {
                    Toast.makeText(this@FullSangamActivity, getString(R.string.bid_all_placed_fmt, result.count), Toast.LENGTH_LONG).show()
                    bids.removeAll { bid -> sent.any { it === bid } }
                    bidsAdapter.notifyDataSetChanged()
                    updateTotals()
                    fetchBalance()
                } else {
                    Toast.makeText(this@FullSangamActivity, result.message ?: "Failed to place bids. Please try again.", Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * Shows the sum in the error colour when it exceeds the balance, as with a sum of 150 against
     * 120, and otherwise in the primary colour. It toggles the empty-state text against the list.
     */
    private fun updateTotals() {
        tvTotalBids.text = "${bids.size}"
        val totalPoints = bids.sumOf { it.points }
        tvTotalPoints.text = "₹$totalPoints"
        tvTotalPoints.setTextColor(if (totalPoints > balance) resources.errorColor() else resources.primaryColor())

        // Show/hide empty state
        tvEmptyBids.visibility = if (bids.isEmpty()) View.VISIBLE else View.GONE
        rvBids.visibility = if (bids.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops pending ticks from writing to views after the activity is destroyed.
        countDownTimer?.cancel()
    }

    /**
     * Reads the activity's own bids list by reference, so it never holds a copy that could drift
     * out of step.
     */
    inner class FullSangamAdapter(
        private val bids: List<Bid>,
        val onDeleteClick: (Int) -> Unit
    ) : RecyclerView.Adapter<FullSangamAdapter.FullSangamViewHolder>() {

        inner class FullSangamViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvOpenPanna: TextView = itemView.findViewById(R.id.tvOpenPanna)
            val tvClosePanna: TextView = itemView.findViewById(R.id.tvClosePanna)
            val tvPoints: TextView = itemView.findViewById(R.id.tvPoints)
            val ivDelete: ImageView = itemView.findViewById(R.id.ivDelete)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FullSangamViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_full_sangam_bid, parent, false)
            return FullSangamViewHolder(view)
        }

        override fun onBindViewHolder(holder: FullSangamViewHolder, position: Int) {
            val bid = bids[position]
            holder.tvOpenPanna.text = bid.openPanna
            holder.tvClosePanna.text = bid.closePanna
            holder.tvPoints.text = bid.points.toString()
            // The position is read when the icon is clicked, not when the row was bound, so the
            // delete callback gets the row's current index. A second tap on a row that is already
            // removed finds no position and does nothing.
            holder.ivDelete.setOnClickListener { if (holder.adapterPosition != RecyclerView.NO_POSITION) onDeleteClick(holder.adapterPosition) }
        }

        /**
         * The count follows the shared list, so it changes as soon as bids is changed, before any
         * refresh is called.
         */
        override fun getItemCount(): Int = bids.size
    }
}
