/*
 * Collects single-digit bids for one game and its Open or Close session, then submits them
 * together after a balance check. onCreate works out which sessions remain available from the
 * intent extras and the current time, picks the selected session, and only then wires up the
 * views. placeBid appends to the shared bids list, which BidsAdapter renders and updateBidsView
 * totals. submitBids runs its network calls on the IO dispatcher and switches back to Main for any
 * UI change. The availability flags and currentSession are changed by onCreate, the countdown's
 * onFinish and isSessionOpen, so each of those must call updateSessionButtons to keep the buttons
 * and the digit hint in step.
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
import androidx.recyclerview.widget.RecyclerView
import com.meldatec.R
import com.meldatec.network.BidSubmitter
import java.text.SimpleDateFormat
import java.time.Duration
import java.time.LocalTime
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ActionHolder
import unnamed.ApiClient
import unnamed.Bid
import androidx.core.content.ContextCompat as ColorCompat
import unnamed.InfoType
import unnamed.PrefManager
import unnamed.ResourceColors
import unnamed.SecondaryTimeFormat
import unnamed.SettingsManager
import unnamed.TertiaryTimeFormat
import unnamed.TimeFormats
import unnamed.UiMessages
import unnamed.inputText
import unnamed.loadUsedDigits
import unnamed.localizeSession
import unnamed.showInfo

class SingleDigitActivity : ActionHolder() {

    private lateinit var backButton: ImageView
    private lateinit var gameNameView: TextView
    private lateinit var gameTypeView: TextView
    private lateinit var timerView: TextView
    private lateinit var dateView: TextView
    private lateinit var openSessionButton: TextView
    private lateinit var closeSessionButton: TextView
    private lateinit var digitInput: EditText
    private lateinit var pointsInput: EditText
    private lateinit var addButton: Button
    private lateinit var bidsList: RecyclerView
    private lateinit var bidsAdapter: BidsAdapter
    private lateinit var emptyBidsView: TextView
    /**
     * Public, unlike the other views, and assigned only in onCreate, so reading it before then
     * throws.
     */
    lateinit var balanceView: TextView
    private lateinit var totalBidsView: TextView
    private lateinit var totalPointsView: TextView
    private lateinit var submitButton: Button
    private lateinit var digitHintView: TextView

    private lateinit var prefManager: PrefManager
    private lateinit var settingsManager: SettingsManager

    /**
     * The same ArrayList instance is handed to BidsAdapter, so every add or remove here must be
     * followed by the matching notify call. List order is also adapter position order.
     */
    private val bids = ArrayList<Bid>()
    /**
     * Compared by exact string "Open" or "Close" throughout, and copied into each Bid.session when
     * a bid is created.
     */
    var currentSession = "Open"
    private var isStarline = false
    private var forceOpenOnly = false
    private var forceCloseOnly = false
    private var gameId = 0
    var gameName = ""
    private var gameType = ""
    private var gameTypeId = 1
    private var openTime = ""
    var closeTime = ""
    /**
     * In the code shown these flags only ever change from true to false, never back.
     */
    private var openAvailable = true
    var closeAvailable = true
    /**
     * Merged with this screen's own bids in updateDigitHint, picking the set that matches
     * currentSession.
     */
    var openDigits: Set<String> = LinkedHashSet()
    var closeDigits: Set<String> = LinkedHashSet()
    /**
     * Only read here, against total points in updateBidsView, to decide whether the total turns
     * red.
     */
    var balance = 0.0
    /**
     * Kept so a restart or onDestroy can cancel the running timer before it fires again.
     */
    private var countDownTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_single_digit)

        prefManager = PrefManager(this)
        settingsManager = SettingsManager(this)
        settingsManager.load()
        settingsManager.refresh()

        // Get intent data
        gameId = intent.getIntExtra("game_id", 0)
        // Missing extras fall back to these defaults; empty open or close times later parse to
        // null and leave that session available.
        gameName = intent.getStringExtra("game_name") ?: "KALYAN"
        gameType = intent.getStringExtra("game_type") ?: "Single Digit"
        gameTypeId = intent.getIntExtra("gtype", 1)
        openTime = intent.getStringExtra("open_time") ?: ""
        closeTime = intent.getStringExtra("close_time") ?: ""
        isStarline = intent.getBooleanExtra("is_starline", false)
        forceOpenOnly = intent.getBooleanExtra("force_open_session_only", false)
        forceCloseOnly = intent.getBooleanExtra("force_close_session_only", false)
        val closeSessionOnly = intent.getBooleanExtra("close_session_only", false)

        // Default to Open session; close-session-only games start on Close.
        if (closeSessionOnly && !forceOpenOnly && !forceCloseOnly) {
            openAvailable = false
            currentSession = "Close"
        }

        if (isStarline) {
            closeAvailable = false
            currentSession = "Open"
        }
        // Checked after the starline rule, so a force flag overrides the selection made above.
        if (forceOpenOnly) {
            currentSession = "Open"
            closeAvailable = false
        } else if (forceCloseOnly) {
            currentSession = "Close"
            openAvailable = false
        }

        val now = LocalTime.now()
        val openLocal = parseTime(openTime)
        val closeLocal = parseTime(closeTime)
        // A session whose cutoff has been reached, including the exact same instant, is disabled.
        // A time that parseTime cannot read returns null and never disables anything.
        if (openLocal != null && (now.isAfter(openLocal) || now == openLocal)) openAvailable = false
        if (closeLocal != null && (now.isAfter(closeLocal) || now == closeLocal)) closeAvailable = false
        // Fall back to whichever session is still available.
        if (openAvailable || closeAvailable) {
            if (!openAvailable && closeAvailable) {
                currentSession = "Close"
            } else if (openAvailable && !closeAvailable) {
                currentSession = "Open"
            }
        }
        // Init views
        backButton = findViewById(R.id.btnBack)
        gameNameView = findViewById(R.id.tvGameName)
        gameTypeView = findViewById(R.id.tvGameType)
        timerView = findViewById(R.id.tvTimer)
        dateView = findViewById(R.id.tvDate)
        openSessionButton = findViewById(R.id.btnOpenSession)
        closeSessionButton = findViewById(R.id.btnCloseSession)
        digitInput = findViewById(R.id.etDigit)
        pointsInput = findViewById(R.id.etPoints)
        addButton = findViewById(R.id.btnAdd)
        digitHintView = findViewById(R.id.tvDigitHint)
        bidsList = findViewById(R.id.rvBids)
        emptyBidsView = findViewById(R.id.tvEmptyBids)
        balanceView = findViewById(R.id.tvBalance)
        totalBidsView = findViewById(R.id.tvTotalBids)
        totalPointsView = findViewById(R.id.tvTotalPoints)
        submitButton = findViewById(R.id.btnSubmit)

        // The balance load runs off the main thread and is skipped entirely when no mobile number
        // is stored.
        prefManager.getMobile()?.trim()?.let { mobile ->
            CoroutineScope(Dispatchers.IO).launch {
                loadBalance(mobile, this@SingleDigitActivity)
            }
        }

        // Set data
        gameNameView.text = "$gameName - $gameType"
        gameTypeView.text = getString(R.string.bid_game_type_single)
        showInfo(this, R.id.btnInfoPoints, InfoType.POINTS)
        showInfo(this, R.id.btnInfoDigit, InfoType.DIGIT)

        // Set date
        val sdf = SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault())
        dateView.text = sdf.format(Date())

        // Update session buttons
        updateSessionButtons()

        // Click listeners
        backButton.setOnClickListener { finish() }

        openSessionButton.setOnClickListener {
            if (openAvailable) {
                currentSession = "Open"
                updateSessionButtons()
                startCountdown()
            } else {
                showToast(getString(R.string.market_open_session_closed))
            }
        }

        closeSessionButton.setOnClickListener {
            if (closeAvailable) {
                currentSession = "Close"
                updateSessionButtons()
                startCountdown()
            } else {
                showToast(getString(R.string.market_close_session_closed))
            }
        }

        // Passing null makes placeBid show its own "bid added" toast.
        addButton.setOnClickListener { placeBid(null) }

        submitButton.setOnClickListener { submitBids() }

        // Setup bids list (every row has a delete button)
        bidsAdapter = BidsAdapter(bids) { id ->
            val index = bids.indexOfFirst { it.id == id }
            if (index >= 0) {
                bids.removeAt(index)
                bidsAdapter.notifyItemRemoved(index)
                updateBidsView()
            }
        }
        bidsList.layoutManager = NonScrollingLinearLayoutManager(this)
        bidsList.adapter = bidsAdapter

        // Countdown timer
        startCountdown()

        // Show empty state
        updateBidsView()

        // Runs like the balance load, in the background, and only when a mobile number is stored.
        prefManager.getMobile()?.trim()?.let { usedMobile ->
            CoroutineScope(Dispatchers.IO).launch {
                loadUsedDigits(usedMobile, this@SingleDigitActivity)
            }
        }
    }

    /**
     * Alpha is only ever lowered, which matches the flags never turning back on. The closing
     * updateDigitHint call keeps the hint in sync with the selected session.
     */
    fun updateSessionButtons() {
        if (currentSession == "Open") {
            openSessionButton.setBackgroundResource(R.drawable.session_btn_selected)
            openSessionButton.setTextColor(Color.WHITE)
            closeSessionButton.setBackgroundResource(R.drawable.session_btn_unselected)
            closeSessionButton.setTextColor(0xFF666666.toInt())
        } else {
            closeSessionButton.setBackgroundResource(R.drawable.session_btn_selected)
            closeSessionButton.setTextColor(Color.WHITE)
            openSessionButton.setBackgroundResource(R.drawable.session_btn_unselected)
            openSessionButton.setTextColor(0xFF666666.toInt())
        }
        if (!openAvailable) openSessionButton.alpha = 0.5f
        if (!closeAvailable) closeSessionButton.alpha = 0.5f
        updateDigitHint()
    }

    /**
     * Cancels any earlier timer first, so two timers never write to timerView or both run
     * onFinish.
     */
    fun startCountdown() {
        countDownTimer?.cancel()

        val now = LocalTime.now()
        val timeZ = parseTime(if (currentSession == "Open") openTime else closeTime)

        // Whole seconds to the cutoff, times 1000. For example, at 14:58:30 with a 15:00 cutoff
        // this gives 90 seconds, so 90000 ms. Duration.seconds drops the sub-second part.
        val millisRemaining = if (timeZ != null && now.isBefore(timeZ)) {
            Duration.between(now, timeZ).seconds * 1000
        } else 0L

        // A passed or unparseable cutoff shows a static zero time and starts no timer, so onFinish
        // never runs for that session.
        if (millisRemaining <= 0) {
            timerView.text = "00:00:00"
            timerView.setTextColor(ColorCompat.getColor(this, R.color.error))
            return
        }

        countDownTimer = object : CountDownTimer(millisRemaining, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // For example, 3725 seconds shows as 01:02:05. Under 300 seconds the text turns to
                // the error color.
                val seconds = millisUntilFinished / 1000
                val h = seconds / 3600
                val m = (seconds % 3600) / 60
                val s = seconds % 60
                timerView.text = String.format("%02d:%02d:%02d", h, m, s)

                val colorRes = if (seconds < 300) R.color.error else R.color.text_primary
                timerView.setTextColor(ColorCompat.getColor(this@SingleDigitActivity, colorRes))
            }

            override fun onFinish() {
                timerView.text = "00:00:00"
                timerView.setTextColor(ColorCompat.getColor(this@SingleDigitActivity, R.color.error))

                // When Open ends, the screen moves to Close and restarts the countdown for Close's
                // cutoff if Close is still available; otherwise it closes. When Close ends, the
                // screen always closes.
                if (currentSession == "Open") {
                    openAvailable = false
                    if (closeAvailable) {
                        currentSession = "Close"
                        updateSessionButtons()
                        startCountdown()
                        showToast(getString(R.string.session_open_switched))
                    } else {
                        showToast(getString(R.string.market_fully_closed))
                        finish()
                    }
                } else {
                    closeAvailable = false
                    showToast(getString(R.string.market_close_session_closed))
                    finish()
                }
            }
        }.start()
    }

    /**
     * Checks run in this order: session still open, digit present, exactly one digit character,
     * then a positive integer for points. Any failure shows a toast and adds nothing. A non-null
     * onAdded replaces the success toast.
     */
    private fun placeBid(onAdded: (() -> Unit)?) {
        // isSessionOpen may show its own toast, switch currentSession or finish the activity
        // before this returns.
        if (!isSessionOpen(currentSession)) return

        val digitStr = digitInput.inputText()
        val pointsStr = pointsInput.inputText()

        if (digitStr.isEmpty()) {
            showToast(getString(R.string.bet_enter_digit))
            return
        }
        if (digitStr.length != 1 || !digitStr.all { it.isDigit() }) {
            showToast(getString(R.string.bet_enter_single_digit))
            return
        }

        // Text such as "0", "-5", "abc" or a number too large for Int gives null or a non-positive
        // value, so it is rejected.
        val points = pointsStr.toIntOrNull()
        if (pointsStr.isEmpty() || points == null || points <= 0) {
            showToast(getString(R.string.bet_please_enter_valid_points))
            return
        }
        // Runs on Main because it changes views after waiting for the settings. The bid is added
        // only if validateBid accepts the points.
        CoroutineScope(Dispatchers.Main).launch {
            settingsManager.awaitReady()
            val validation = settingsManager.validateBid(points)
            if (!validation.isValid) {
                UiMessages.showFairPlayNoticeFor(
                    this@SingleDigitActivity,
                    validation.message
                )
                return@launch
            }
            // The id comes from the clock at creation time. The lowercase session copy is what
            // submitBids sends in the payload.
            val bid = Bid(
                id = System.currentTimeMillis().toString(),
                digit = digitStr,
                points = points,
                session = currentSession,
                sessionLower = currentSession.lowercase(),
            )
            bids.add(bid)
            bidsAdapter.notifyItemInserted(bids.size - 1)
            digitInput.text.clear()
            pointsInput.text.clear()
            updateBidsView()
            if (onAdded != null) {
                onAdded()
            } else {
                showToast(getString(R.string.bid_added))
            }
        }
    }

    /**
     * Has side effects beyond its result: it shows toasts, clears availability flags, may move the
     * selection to Close, and may finish the activity. Each session's cutoff check returns false
     * straight away, so the fully-closed check runs only when that session's own cutoff has not
     * passed.
     */
    private fun isSessionOpen(session: String): Boolean {
        val now = LocalTime.now()
        val openLocal = parseTime(openTime)
        val closeLocal = parseTime(closeTime)
        if (session.equals("Open", ignoreCase = true) && openLocal != null && (now.isAfter(openLocal) || now == openLocal)) {
            showToast(getString(R.string.session_open_closed_exclaim_fmt, openTime))
            openAvailable = false
            updateSessionButtons()
            if (closeAvailable) {
                currentSession = "Close"
                updateSessionButtons()
            }
            return false
        }
        if (session.equals("Close", ignoreCase = true) && closeLocal != null && (now.isAfter(closeLocal) || now == closeLocal)) {
            showToast(getString(R.string.session_close_closed_exclaim_fmt, closeTime))
            closeAvailable = false
            updateSessionButtons()
            return false
        }
        // Reached when the requested session is still within its time but both flags have already
        // been cleared, for example by the countdown.
        if (!openAvailable && !closeAvailable) {
            showToast(getString(R.string.market_fully_closed))
            finish()
            return false
        }
        return true
    }

    /**
     * Returns quietly if called before onCreate has assigned the hint view.
     */
    fun updateDigitHint() {
        if (!::digitHintView.isInitialized) return
        val usedThisSession = bids.filter { it.session == currentSession }.map { it.digit }
        // A union of this screen's bids for the current session and the loaded set for that
        // session. For example, Open bids on 3 and 3 plus openDigits {7} show as "2 digit(s) in
        // use for Open: 3, 7".
        val used = usedThisSession.distinct().toSet() + if (currentSession == "Open") openDigits else closeDigits
        val sessionName = getString(if (currentSession == "Open") R.string.session_open else R.string.session_close)
        digitHintView.text = if (used.isEmpty()) {
            getString(R.string.bid_digits_none_fmt, sessionName)
        } else {
            getString(R.string.bid_digits_used_fmt, used.size, sessionName, used.sorted().joinToString(", "))
        }
    }

    /**
     * Totals all bids across both sessions. For example, 500 points against a balance of 300 shows
     * the total in red.
     */
    private fun updateBidsView() {
        if (bids.isEmpty()) {
            emptyBidsView.visibility = View.VISIBLE
            bidsList.visibility = View.GONE
        } else {
            emptyBidsView.visibility = View.GONE
            bidsList.visibility = View.VISIBLE
        }
        totalBidsView.text = bids.size.toString()

        val totalPoints = bids.sumOf { it.points }
        totalPointsView.text = "₹$totalPoints"
        totalPointsView.setTextColor(
            if (totalPoints > balance) 0xFFF44336.toInt()
            else ResourceColors.defaultTextColor(resources)
        )
        updateDigitHint()
    }

    private fun submitBids() {
        if (bids.isEmpty()) {
            showToast(getString(R.string.bet_please_add_one))
            return
        }
        // One bid whose session has closed blocks the whole submission; the user has to delete it
        // first.
        for (bid in bids) {
            if (!isSessionOpen(bid.session)) {
                showToast(getString(R.string.bet_toast_closed_bids_remove))
                return
            }
        }
        val mobile = prefManager.getMobile()?.trim()
        if (mobile.isNullOrEmpty()) {
            showToast(getString(R.string.bet_missing_mobile))
            return
        }
        // Converted to Double so it can be compared with the parsed server balance.
        val totalBids = bids.sumOf { it.points }.toDouble()
        // Disabled to block repeat taps. Every exit path below turns it back on, and the success
        // path also finishes the screen.
        submitButton.isEnabled = false
        submitButton.text = getString(R.string.bet_submitting)

        CoroutineScope(Dispatchers.IO).launch {
            try {
                val balanceResp = ApiClient.service.getBalance(mapOf("mobile" to mobile))
                val currentBal = if (balanceResp.isSuccessful) {
                    // Commas are removed before parsing, so "1,250.50" becomes 1250.5. A failed
                    // response, success false, missing data or an unparseable value all become
                    // 0.0, which then fails the balance check.
                    balanceResp.body()
                        ?.takeIf { it.success }
                        ?.data
                        ?.balance
                        ?.replace(",", "")
                        ?.toDoubleOrNull()
                        ?: 0.0
                } else {
                    0.0
                }
                if (currentBal < totalBids) {
                    withContext(Dispatchers.Main) {
                        submitButton.isEnabled = true
                        submitButton.text = getString(R.string.bet_submit_bids)
                        UiMessages.showFairPlayNoticeFor(
                            this@SingleDigitActivity,
                            "Insufficient balance. Available: ₹${"%.2f".format(currentBal)}"
                        )
                    }
                    return@launch
                }

                // Builds one map per bid, with the digit stored under a key chosen by session. For
                // example, an Open bid on 5 for 100 points with gameTypeId 1 becomes game_type
                // "1", amount 100.0, session "open" and open_digit "5".
                val betsPayload = bids.map { bid ->
                    val bet = mutableMapOf<String, Any>(
                        "game_type" to gameTypeId.toString(),
                        "amount" to bid.points.toDouble(),
                        "session" to bid.sessionLower,
                    )
                    bet[if (bid.session.equals("Open", ignoreCase = true)) "open_digit" else "close_digit"] = bid.digit
                    bet
                }
                val result = BidSubmitter.placeBids(mobile, gameName, betsPayload)
                // Only a successful result closes the screen. A failure keeps the bids so the user
                // can retry.
                if (result.success) {
                    withContext(Dispatchers.Main) {
                        submitButton.isEnabled = true
                        submitButton.text = getString(R.string.bet_submit_bids)
                        showToast(getString(R.string.bet_placed_success))
                        finish()
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        submitButton.isEnabled = true
                        submitButton.text = getString(R.string.bet_submit_bids)
                        UiMessages.showFairPlayNoticeFor(
                            this@SingleDigitActivity,
                            result.message ?: "Failed to place bid"
                        )
                    }
                }
            } catch (e: Exception) {
                // Any exception in the block, including network errors, re-enables the button and
                // shows the exception message.
                withContext(Dispatchers.Main) {
                    submitButton.isEnabled = true
                    submitButton.text = getString(R.string.bet_submit_bids)
                    UiMessages.showFairPlayNoticeFor(
                        this@SingleDigitActivity,
                        "Error: ${e.message}"
                    )
                }
            }
        }
    }

    /**
     * Trims and upper-cases the input before parsing, then tries the four formatters in order and
     * returns the first successful parse. If every format fails, including on an empty string, it
     * returns null.
     */
    private fun parseTime(t: String): LocalTime? {
        return try {
            val s = t.trim().uppercase(Locale.ENGLISH)
            val formats = listOf(
                TimeFormats.primary(Locale.ENGLISH),
                SecondaryTimeFormat.forLocale(Locale.ENGLISH),
                TertiaryTimeFormat.forLocale(Locale.ENGLISH),
                TimeFormats.fallback(Locale.ENGLISH)
            )
            for (f in formats) {
                try {
                    return LocalTime.parse(s, f)
                } catch (_: Exception) {
                }
            }
            null
        } catch (_: Exception) {
            null
        }
    }

    fun showToast(s: String) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show()
    }

    /**
     * Always just closes the screen, whatever bids are still unsubmitted.
     */
    override fun onBackPressed() {
        finish()
    }

    /**
     * Cancelling stops onFinish from calling showToast or finish on a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
    }

    /** Lists the entered bids; each row has a delete button. */
    private class BidsAdapter(
        private val bids: ArrayList<Bid>,
        private val onDelete: (String) -> Unit,
    ) : RecyclerView.Adapter<BidsAdapter.BidViewHolder>() {
        /**
         * Looks up the row's child views once, when the row is inflated, so binding reuses them.
         */
        inner class BidViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val sessionView: TextView = itemView.findViewById(R.id.tvSession)
            val digitView: TextView = itemView.findViewById(R.id.tvDigit)
            val pointsView: TextView = itemView.findViewById(R.id.tvPoints)
            val deleteButton: ImageView = itemView.findViewById(R.id.btnDelete)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BidViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_bid, parent, false)
            return BidViewHolder(view)
        }

        override fun onBindViewHolder(holder: BidViewHolder, position: Int) {
            val bid = bids[position]
            val context = holder.itemView.context
            holder.sessionView.text = localizeSession(context, bid.session)
            holder.digitView.text = bid.digit
            holder.pointsView.text = "₹${bid.points}"
            // Captures the bid id at bind time; the activity's callback finds that bid's current
            // index when the button is clicked.
            holder.deleteButton.setOnClickListener { onDelete(bid.id) }
        }

        /**
         * Reads the activity's shared list directly, so the count reflects additions and removals
         * as soon as they are notified.
         */
        override fun getItemCount() = bids.size
    }
}
