/*
 * Reads the market's name, kind, times and session flags from the launching intent, then compares
 * the current time with the open and close times to decide which sessions still take bids. The
 * bids list is the one state the whole screen shares: BidsAdapter draws its rows from it,
 * refreshBids totals it, and remove deletes from it. onCreate must bind every view before it calls
 * refreshSessionViews, startSessionTimer and refreshBids, because those touch the lateinit views.
 * Switching sessions re-checks availability and restarts the countdown for the new cutoff.
 */
package com.meldatec.ui

import android.graphics.Color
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
import com.meldatec.model.PannaBid
import java.text.SimpleDateFormat
import java.time.Duration
import java.time.LocalTime
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ActionClickListener
import unnamed.ActionHolder
import unnamed.InfoType
import unnamed.PrefManager
import unnamed.SettingsManager
import unnamed.fetchBalance
import unnamed.showInfo
import com.meldatec.util.SessionTimes

/**
 * Single, double or triple pana bids (gtype 3, 4 or 5) for the open or close session of a market.
 * A pana must be one of its kind; addPannaBid checks the bid limits and adds it, SubmitBidsTask
 * checks the balance and places them all, and PannaSessionTimer moves on when a session ends.
 */
class PannaActivity : ActionHolder() {
    lateinit var settingsManager: SettingsManager
    private lateinit var prefManager: PrefManager
    lateinit var etPana: EditText
    lateinit var etPoints: EditText
    lateinit var tvBalance: TextView
    lateinit var tvTimer: TextView
    lateinit var btnSubmit: Button
    private lateinit var btnOpenSession: TextView
    private lateinit var btnCloseSession: TextView
    private lateinit var rvBids: RecyclerView
    private lateinit var tvEmptyBids: TextView
    private lateinit var tvTotalBids: TextView
    private lateinit var tvTotalPoints: TextView
    lateinit var bidsAdapter: BidsAdapter
    /**
     * Each row of the adapter is bids[position], so any change to this list must be followed by an
     * adapter notify call and refreshBids.
     */
    val bids = ArrayList<PannaBid>()
    var gameName = ""
    /**
     * With no gtype extra the screen falls back to 3, which validPanas treats as single pana.
     */
    var gameType = 3
    var openTime = ""
    var closeTime = ""
    /**
     * Only the literal strings "Open" and "Close" are compared against this value.
     */
    var currentSession = "Open"
    /**
     * Cleared by the close_session_only extra or once the open time has passed.
     */
    var openSessionActive = true
    /**
     * Cleared by the is_starline extra or once the close time has passed.
     */
    var hasCloseSession = true
    /**
     * refreshBids compares the total against this value. It starts at 0.0, so any positive total
     * is coloured as an error until a balance is stored here.
     */
    var balance = 0.0
    /**
     * Kept so that a restart or onDestroy can cancel the running countdown.
     */
    private var timer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_panna)
        prefManager = PrefManager(this)
        settingsManager = SettingsManager(this)
        settingsManager.load()
        settingsManager.refresh()
        gameName = intent.getStringExtra("game_name") ?: ""
        gameType = intent.getIntExtra("gtype", 3)
        openTime = intent.getStringExtra("open_time") ?: ""
        closeTime = intent.getStringExtra("close_time") ?: ""
        if (intent.getBooleanExtra("close_session_only", false)) openSessionActive = false
        if (intent.getBooleanExtra("is_starline", false)) hasCloseSession = false
        // A session closes at its exact time, because !isBefore is true when now equals the
        // cutoff. Example: with open "10:00", the open session closes at 10:00:00. A time that
        // does not parse leaves the session open.
        if (SessionTimes.parse(openTime)?.let { !LocalTime.now().isBefore(it) } == true) openSessionActive = false
        if (SessionTimes.parse(closeTime)?.let { !LocalTime.now().isBefore(it) } == true) hasCloseSession = false
        // Example: on a starline market after its open time, both flags are false, so this picks
        // "Open". addBid then refuses every bid with market_fully_closed.
        currentSession = if (openSessionActive || !hasCloseSession) "Open" else "Close"

        etPana = findViewById(R.id.etPana)
        etPoints = findViewById(R.id.etPoints)
        tvBalance = findViewById(R.id.tvBalance)
        tvTimer = findViewById(R.id.tvTimer)
        btnSubmit = findViewById(R.id.btnSubmit)
        btnOpenSession = findViewById(R.id.btnOpenSession)
        btnCloseSession = findViewById(R.id.btnCloseSession)
        rvBids = findViewById(R.id.rvBids)
        tvEmptyBids = findViewById(R.id.tvEmptyBids)
        tvTotalBids = findViewById(R.id.tvTotalBids)
        tvTotalPoints = findViewById(R.id.tvTotalPoints)
        findViewById<TextView>(R.id.tvGameName).text = gameName
        findViewById<TextView>(R.id.tvGameType).text = intent.getStringExtra("game_type") ?: ""
        findViewById<TextView>(R.id.tvDate).text = SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(Date())
        showInfo(this, R.id.btnInfoPana, InfoType.PANA)
        showInfo(this, R.id.btnInfoPoints, InfoType.POINTS)
        findViewById<View>(R.id.btnBack).setOnClickListener { finish() }
        btnOpenSession.setOnClickListener { selectSession("Open", openSessionActive, R.string.market_open_session_closed) }
        btnCloseSession.setOnClickListener { selectSession("Close", hasCloseSession, R.string.market_close_session_closed) }
        findViewById<View>(R.id.btnAdd).setOnClickListener { addBid() }
        btnSubmit.setOnClickListener { submit() }
        bidsAdapter = BidsAdapter()
        rvBids.layoutManager = NonScrollingLinearLayoutManager(this)
        rvBids.adapter = bidsAdapter

        // The balance is fetched only when a mobile is stored. With none, the balance stays 0.0.
        prefManager.getMobile()?.let { CoroutineScope(Dispatchers.IO).launch { fetchBalance(it.trim()) } }
        refreshSessionViews()
        startSessionTimer()
        refreshBids()
    }

    /**
     * A closed session only shows its message, and currentSession stays as it was. An open one is
     * selected and its countdown is restarted.
     */
    private fun selectSession(session: String, available: Boolean, closedMessage: Int) {
        if (!available) return showMessage(getString(closedMessage))
        currentSession = session
        refreshSessionViews()
        startSessionTimer()
    }

    /** The panas that this screen's kind accepts. */
    private val validPanas: List<String>
        get() = when (gameType) {
            // gtype 4 maps to double panas and 5 to triple; any other value, 3 included, maps to
            // single panas.
            4 -> dpPanas
            5 -> tpPanas
            else -> spPanas
        }

    /**
     * The checks run in order and only the first failure is shown. Example: "321" is rejected even
     * though its digits differ, because the lists hold digits only in rising play order, so the
     * valid form is "123". "112" on a single pana screen fails too, since it has two distinct
     * digits.
     */
    private fun addBid() {
        val pana = etPana.text.toString().trim()
        val points = etPoints.text.toString().trim().toIntOrNull()
        when {
            pana !in validPanas -> showMessage(getString(R.string.bet_toast_invalid_pana_fmt, pana))
            points == null || points <= 0 -> showMessage(getString(R.string.bet_please_enter_valid_points))
            // && binds tighter than ||, so this reads as (Open and open closed) or (Close and
            // close closed).
            currentSession == "Open" && !openSessionActive || currentSession == "Close" && !hasCloseSession ->
                showMessage(getString(R.string.market_fully_closed))
            else -> CoroutineScope(Dispatchers.Main).launch { addPannaBid(this@PannaActivity, points, pana, false, null) }
        }
    }

    private fun submit() {
        if (bids.isEmpty()) return showMessage(getString(R.string.bet_please_add_one))
        val mobile = prefManager.getMobile()?.trim()
        if (mobile.isNullOrEmpty()) return showMessage(getString(R.string.bet_missing_mobile))
        // The button is disabled and relabelled before the task starts, so a second tap cannot
        // launch another submission. Nothing in this method turns it back on.
        btnSubmit.isEnabled = false
        btnSubmit.text = getString(R.string.bet_submitting)
        // The summed amounts are turned into a Double for SubmitBidsTask's balance check.
        val total = bids.sumOf { it.amount }.toDouble()
        CoroutineScope(Dispatchers.IO).launch { SubmitBidsTask(mobile, total, this@PannaActivity).submit() }
    }

    /** Redraws the list's empty state and the totals. */
    fun refreshBids() {
        // An empty list shows the empty-state text instead of the list.
        tvEmptyBids.visibility = if (bids.isEmpty()) View.VISIBLE else View.GONE
        rvBids.visibility = if (bids.isEmpty()) View.GONE else View.VISIBLE
        tvTotalBids.text = bids.size.toString()
        val total = bids.sumOf { it.amount }
        tvTotalPoints.text = "₹$total"
        // Example: with a balance of 100 and bids of 60 and 50, the total 110 is drawn in the
        // error colour.
        tvTotalPoints.setTextColor(ContextCompat.getColor(this, if (total > balance) R.color.error else R.color.text_primary))
    }

    fun refreshSessionViews() {
        val open = currentSession == "Open"
        btnOpenSession.setBackgroundResource(if (open) R.drawable.session_btn_selected else R.drawable.session_btn_unselected)
        btnCloseSession.setBackgroundResource(if (open) R.drawable.session_btn_unselected else R.drawable.session_btn_selected)
        // The unselected button gets a grey text colour, written as an ARGB int.
        btnOpenSession.setTextColor(if (open) Color.WHITE else 0xFF666666.toInt())
        btnCloseSession.setTextColor(if (open) 0xFF666666.toInt() else Color.WHITE)
        // The alpha is only ever lowered here and never set back to 1, which matches the session
        // flags only turning false.
        if (!openSessionActive) btnOpenSession.alpha = 0.5f
        if (!hasCloseSession) btnCloseSession.alpha = 0.5f
    }

    /** Counts down to the current session's cutoff; a passed or unreadable one shows zeros. */
    fun startSessionTimer() {
        // The old countdown is cancelled first, so only one timer ticks at a time.
        timer?.cancel()
        val end = SessionTimes.parse(if (currentSession == "Open") openTime else closeTime)
        val now = LocalTime.now()
        // LocalTime has no date, so a cutoff earlier in the day counts as passed. Duration.seconds
        // drops the fraction. Example: from 09:59:30.400 to 10:00 is 29.6 s, which gives 29000 ms.
        val millis = if (end != null && now.isBefore(end)) Duration.between(now, end).seconds * 1000 else 0L
        if (millis <= 0) {
            tvTimer.text = "00:00:00"
            return
        }
        timer = PannaSessionTimer(millis, this).start()
    }

    fun showMessage(message: String) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

    fun showToast(message: String) = showMessage(message)

    /**
     * The countdown is cancelled with the screen, so it stops ticking onto destroyed views.
     */
    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
    }

    /**
     * As an inner class, the adapter reads the activity's bids list directly and has no copy of
     * its own. Each row's delete button passes the row's pana to ActionClickListener kind 6.
     */
    inner class BidsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_bid, parent, false)
        ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val bid = bids[position]
            holder.itemView.findViewById<TextView>(R.id.tvSession).text = unnamed.localizeSession(this@PannaActivity, bid.session)
            holder.itemView.findViewById<TextView>(R.id.tvDigit).text = bid.pannaNumber
            holder.itemView.findViewById<TextView>(R.id.tvPoints).text = "₹${bid.amount}"
            holder.itemView.findViewById<ImageView>(R.id.btnDelete).setOnClickListener(ActionClickListener(this, 6, bid.pannaNumber))
        }

        /** Drops the first bid on this pana. */
        fun remove(pana: String) {
            // The bid is matched by pana, not by row. With two bids on the same pana, either
            // delete removes the earlier one. A pana that is not in the list changes nothing.
            val index = bids.indexOfFirst { it.pannaNumber == pana }
            if (index >= 0) {
                bids.removeAt(index)
                notifyItemRemoved(index)
                refreshBids()
            }
        }

        override fun getItemCount() = bids.size
    }

    /**
     * allPanas takes a ≤ b ≤ c over 1..10 and writes 10 as 0. Example: 1, 2, 10 gives "120", and
     * 10, 10, 10 gives "000". That makes 220 panas in all.
     */
    companion object {
        /** Every pana: three digits in play order (1 to 9, then 0), single with three different digits, double with two alike, triple with all three. */
        private val allPanas: List<String> = (1..10).flatMap { a ->
            (a..10).flatMap { b -> (b..10).map { c -> listOf(a, b, c).joinToString("") { (it % 10).toString() } } }
        }

        /**
         * 120 panas: the three-digit choices from ten digits.
         */
        @JvmField
        val spPanas: List<String> = allPanas.filter { it.toSet().size == 3 }

        /**
         * 90 panas: one of ten digits doubled with one of the nine others.
         */
        @JvmField
        val dpPanas: List<String> = allPanas.filter { it.toSet().size == 2 }

        /**
         * 10 panas, from "111" to "000".
         */
        @JvmField
        val tpPanas: List<String> = allPanas.filter { it.toSet().size == 1 }
    }
}
