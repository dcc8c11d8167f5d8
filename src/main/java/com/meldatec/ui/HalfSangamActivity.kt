/*
 * Lets the user build a list of Half Sangam bids and send them all in one submission. onCreate
 * reads the market name and session times from the intent and binds the views. It closes the
 * screen at once if the open time has already passed. A CountDownTimer counts down to the open
 * time and closes the screen when it ends. Each input card validates a digit, a three-character
 * panna and points, then appends a HalfSangamBid to the shared bids list and refreshes the adapter
 * and totals. submitBids converts every bid to a field map, passes the list to BidSubmitter and
 * clears the list only on success.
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
import androidx.cardview.widget.CardView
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
import unnamed.FairPlayMessages
import unnamed.InfoType
import unnamed.ResourceColors
import unnamed.SelectedTextColors
import unnamed.TimeFormats
import unnamed.UnselectedTextColors
import unnamed.inputText
import unnamed.localizeSession
import unnamed.showInfo

class HalfSangamActivity : ActionHolder() {

    companion object {
        private const val DEFAULT_INT: Int = 0
    }

    /**
     * One bid row. In an Open bid, digit is the open digit and panna is the close panna. In a
     * Close bid, panna is the open panna and digit is the close digit, matching the keys
     * submitBids writes for each session.
     */
    data class HalfSangamBid(
        val session: String,  // "Open" or "Close"
        val digit: String,
        val panna: String,
        val points: Int
    )

    private lateinit var btnBack: ImageView
    private lateinit var tvGameName: TextView
    private lateinit var tvMarketName: TextView
    private lateinit var tvTimer: TextView
    private lateinit var tvDate: TextView
    private lateinit var btnOpenSession: TextView
    private lateinit var btnCloseSession: TextView

    private lateinit var cardOpenSession: CardView
    private lateinit var openDigitInput: EditText
    private lateinit var closePannaInput: EditText
    private lateinit var openPointsInput: EditText
    private lateinit var addOpenBidButton: Button

    private lateinit var cardCloseSession: CardView
    private lateinit var openPannaInput: EditText
    private lateinit var closeDigitInput: EditText
    private lateinit var closePointsInput: EditText
    private lateinit var addCloseBidButton: Button

    private lateinit var rvBids: RecyclerView
    private lateinit var tvEmptyBids: TextView
    private lateinit var tvTotalBids: TextView
    private lateinit var tvTotalPoints: TextView
    private lateinit var tvBalance: TextView
    private lateinit var submitButton: Button

    private lateinit var bidsAdapter: BidsAdapter
    /**
     * BidsAdapter holds this same list object, so every add, remove or clear here must be followed
     * by an adapter notify call and updateTotals to keep the rows and totals in step.
     */
    private val bids = ArrayList<HalfSangamBid>()

    private var gameType = ""
    private var marketName = ""
    private var openTime = ""
    private var closeTime = ""
    private var currentSession = "Open"
    /**
     * Whole-number balance that stays 0 until fetchBalance succeeds. Until then any positive total
     * is colored negative and submitBids refuses to submit.
     */
    private var balance = 0
    /**
     * Cancelled before each replacement in startCountdown and again in onDestroy, so only the
     * newest timer keeps updating tvTimer.
     */
    private var countdownTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_half_sangam)

        // Get data from intent
        val marketId = intent.getIntExtra("game_id", DEFAULT_INT)
        gameType = intent.getStringExtra("game_type") ?: "Half Sangam"
        marketName = intent.getStringExtra("game_name") ?: "Market"
        // Missing open or close times become empty strings, which fail to parse; isSessionOpen
        // then returns false and startCountdown shows zeros.
        openTime = intent.getStringExtra("open_time") ?: ""
        closeTime = intent.getStringExtra("close_time") ?: ""
        val closeSessionOnly = intent.getBooleanExtra("close_session_only", false)
        val isStarline = intent.getBooleanExtra("is_starline", false)

        // For Starline games, always use Open session
        if (isStarline) {
            currentSession = "Open"
        }

        // Views must be bound before selectSession and startCountdown touch them below.
        initViews()
        setupClickListeners()

        // Entry is allowed only while the device time of day is before openTime; an unparsable
        // time also counts as closed.
        if (isSessionOpen("Open")) {
            selectSession("Open")
        } else {
            // Open session has ended, betting is closed
            Toast.makeText(this, getString(R.string.hs_closed), Toast.LENGTH_LONG).show()
            finish()
        }

        startCountdown()
        fetchBalance()
    }

    private fun initViews() {
        btnBack = findViewById(R.id.btnBack)
        tvGameName = findViewById(R.id.tvGameName)
        tvMarketName = findViewById(R.id.tvMarketName)
        tvTimer = findViewById(R.id.tvTimer)
        tvDate = findViewById(R.id.tvDate)
        btnOpenSession = findViewById(R.id.btnOpenSession)
        btnCloseSession = findViewById(R.id.btnCloseSession)

        cardOpenSession = findViewById(R.id.cardOpenSession)
        openDigitInput = findViewById(R.id.etOpenDigit)
        closePannaInput = findViewById(R.id.etClosePanna)
        openPointsInput = findViewById(R.id.etOpenPoints)
        addOpenBidButton = findViewById(R.id.btnAddOpenBid)

        cardCloseSession = findViewById(R.id.cardCloseSession)
        openPannaInput = findViewById(R.id.etOpenPanna)
        closeDigitInput = findViewById(R.id.etCloseDigit)
        closePointsInput = findViewById(R.id.etClosePoints)
        addCloseBidButton = findViewById(R.id.btnAddCloseBid)

        rvBids = findViewById(R.id.rvBids)
        tvEmptyBids = findViewById(R.id.tvEmptyBids)
        tvTotalBids = findViewById(R.id.tvTotalBids)
        tvTotalPoints = findViewById(R.id.tvTotalPoints)
        tvBalance = findViewById(R.id.tvBalance)
        submitButton = findViewById(R.id.btnSubmit)

        tvGameName.text = gameType
        tvMarketName.text = marketName
        // Shows the device's current date with a short month name in the default locale.
        tvDate.text = SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(Date())

        // Setup info buttons
        showInfo(this, R.id.btnInfoOpenPoints, InfoType.POINTS)
        showInfo(this, R.id.btnInfoOpenDigit, InfoType.DIGIT)
        showInfo(this, R.id.btnInfoClosePanna, InfoType.PANA)
        showInfo(this, R.id.btnInfoClosePoints, InfoType.POINTS)
        showInfo(this, R.id.btnInfoOpenPanna, InfoType.PANA)
        showInfo(this, R.id.btnInfoCloseDigit, InfoType.DIGIT)

        btnBack.setOnClickListener { finish() }

        // Setup RecyclerView
        bidsAdapter = BidsAdapter(bids) { position -> removeBid(position) }
        rvBids.layoutManager = NonScrollingLinearLayoutManager(this)
        rvBids.adapter = bidsAdapter
    }

    private fun setupClickListeners() {
        btnOpenSession.setOnClickListener { selectSession("Open") }
        btnCloseSession.setOnClickListener { selectSession("Close") }

        addOpenBidButton.setOnClickListener { addOpenBid() }
        addCloseBidButton.setOnClickListener { addCloseBid() }

        submitButton.setOnClickListener { submitBids() }
    }

    /**
     * Returns true only when the current time of day is strictly before the session's time. The
     * text is upper-cased before parsing with the formatter from TimeFormats, and any parse
     * failure returns false.
     */
    private fun isSessionOpen(session: String): Boolean {
        return try {
            val formatter = TimeFormats.primary(Locale.ENGLISH)
            val now = LocalTime.now()
            val time = if (session == "Open") {
                LocalTime.parse(openTime.uppercase(), formatter)
            } else {
                LocalTime.parse(closeTime.uppercase(), formatter)
            }
            now.isBefore(time)
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Highlights the chosen tab and shows its input card while hiding the other. It then restarts
     * the countdown, which targets openTime for both sessions.
     */
    private fun selectSession(session: String) {
        currentSession = session

        if (session == "Open") {
            btnOpenSession.setBackgroundResource(R.drawable.session_btn_selected)
            btnOpenSession.setTextColor(SelectedTextColors.color(resources))
            btnCloseSession.setBackgroundResource(R.drawable.session_btn_unselected)
            btnCloseSession.setTextColor(UnselectedTextColors.color(resources))

            cardOpenSession.visibility = View.VISIBLE
            cardCloseSession.visibility = View.GONE
        } else {
            btnCloseSession.setBackgroundResource(R.drawable.session_btn_selected)
            btnCloseSession.setTextColor(SelectedTextColors.color(resources))
            btnOpenSession.setBackgroundResource(R.drawable.session_btn_unselected)
            btnOpenSession.setTextColor(UnselectedTextColors.color(resources))

            cardOpenSession.visibility = View.GONE
            cardCloseSession.visibility = View.VISIBLE
        }

        startCountdown()
    }

    private fun startCountdown() {
        // selectSession calls this on every tab switch, so the previous timer must stop before a
        // new one starts.
        countdownTimer?.cancel()

        try {
            val formatter =TimeFormats.primary(Locale.ENGLISH)
            val now = LocalTime.now()
            val targetTime = LocalTime.parse(openTime.uppercase(), formatter)

            // Positive while openTime is still ahead today. For example, now 10:00:00 and openTime
            // 11:02:05 give 3,725,000 ms.
            val duration = Duration.between(now, targetTime)

            // A time already passed gets a zero display and no timer.
            if (duration.isNegative) {
                tvTimer.text = "00:00:00"
                return
            }

            val millis = duration.toMillis()

            countdownTimer = object : CountDownTimer(millis, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // For example, 3,725,000 ms gives 1 hour. The 125,000 ms remainder gives 2
                    // minutes, and the 5,000 ms left gives 5 seconds, shown as 01:02:05. Hours are
                    // not wrapped at 24.
                    val hours = millisUntilFinished / (1000 * 60 * 60)
                    val minutes = (millisUntilFinished % (1000 * 60 * 60)) / (1000 * 60)
                    val seconds = (millisUntilFinished % (1000 * 60)) / 1000
                    tvTimer.text = String.format("%02d:%02d:%02d", hours, minutes, seconds)
                }

                // Reaching openTime closes the screen with the same notice that onCreate shows.
                override fun onFinish() {
                    tvTimer.text = "00:00:00"
                    Toast.makeText(this@HalfSangamActivity, getString(R.string.hs_closed), Toast.LENGTH_LONG).show()
                    finish()
                }
            }.start()

        } catch (e: Exception) {
            // On a parse failure no timer is created and the display stays at zeros.
            e.printStackTrace()
            tvTimer.text = "00:00:00"
        }
    }

    /**
     * Runs its checks in a fixed order and stops at the first failure with a toast. When onAdded
     * is given, it runs instead of the success toast; the click listener passes none, so that path
     * shows the toast.
     */
    private fun addOpenBid(onAdded: (() -> Unit)? = null) {

        val openDigit = openDigitInput.inputText()     // OD
        val closePanna = closePannaInput.inputText()   // CP
        val points = openPointsInput.inputText()       // P

        if (openDigit.isEmpty()) {
            showError(getString(R.string.bid_enter_open_digit))
            return
        }

        // The length check runs first, so "12" is rejected before parsing. A single non-numeric
        // character such as "a" or "-" fails toIntOrNull below.
        if (openDigit.length != 1) {
            showError(getString(R.string.bid_digit_range))
            return
        }

        val digitNum = openDigit.toIntOrNull()
        if (digitNum == null || digitNum !in 0..9) {
            showError(getString(R.string.bid_digit_range))
            return
        }

        if (closePanna.isEmpty()) {
            showError(getString(R.string.bid_enter_close_panna))
            return
        }

        // The panna is kept as text, and only its length is checked.
        if (closePanna.length != 3) {
            showError(getString(R.string.bid_panna_length))
            return
        }

        if (points.isEmpty()) {
            showError(getString(R.string.bid_enter_points))
            return
        }

        // toIntOrNull returns null for non-numbers and for values beyond Int range. Inputs such as
        // "0", "-5" or "abc" all fail here.
        val pts = points.toIntOrNull()
        if (pts == null || pts < 1) {
            showError(getString(R.string.bet_please_enter_valid_points))
            return
        }

        // The session time is re-read at the moment of adding, not only when the screen opens.
        if (!isSessionOpen("Open")) {
            showError(getString(R.string.hs_open_session_closed))
            return
        }

        // ---------------------------
        // SUCCESS
        // ---------------------------

        val bid = HalfSangamBid(
            session = "Open",
            digit = openDigit,
            panna = closePanna,
            points = pts
        )

        // Append first, then refresh the adapter and the totals; notifyDataSetChanged redraws
        // every row.
        bids.add(bid)
        bidsAdapter.notifyDataSetChanged()
        updateTotals()

        // Clear Inputs
        openDigitInput.text.clear()
        closePannaInput.text.clear()
        openPointsInput.text.clear()

        // Callback or Toast
        if (onAdded != null) {
            onAdded()
        } else {
            Toast.makeText(
                this,
                getString(R.string.bid_added),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Mirrors addOpenBid with the fields in panna, digit, points order. It builds a Close bid
     * whose panna is the open panna.
     */
    private fun addCloseBid(onAdded: (() -> Unit)? = null) {

        val openPanna = openPannaInput.inputText()      // OP
        val closeDigit = closeDigitInput.inputText()    // CD
        val points = closePointsInput.inputText()       // P

        // -----------------------------
        // VALIDATIONS
        // -----------------------------

        if (openPanna.isEmpty()) {
            showError(getString(R.string.bid_enter_open_panna))
            return
        }

        if (openPanna.length != 3) {
            showError(getString(R.string.bid_panna_length))
            return
        }

        if (closeDigit.isEmpty()) {
            showError(getString(R.string.bid_enter_close_digit))
            return
        }

        if (closeDigit.length != 1) {
            showError(getString(R.string.bid_digit_range))
            return
        }

        val digitNum = closeDigit.toIntOrNull()
        if (digitNum == null || digitNum !in 0..9) {
            showError(getString(R.string.bid_digit_range))
            return
        }

        if (points.isEmpty()) {
            showError(getString(R.string.bid_enter_points))
            return
        }

        val pts = points.toIntOrNull()
        if (pts == null || pts < 1) {
            showError(getString(R.string.bet_please_enter_valid_points))
            return
        }

        // Close bids use the same open-time cutoff as Open bids.
        if (!isSessionOpen("Open")) {
            showError(getString(R.string.hs_betting_closed))
            return
        }

        // -----------------------------
        // SUCCESS
        // -----------------------------

        val bid = HalfSangamBid(
            session = "Close",
            digit = closeDigit,
            panna = openPanna,
            points = pts
        )

        // Follows the same update order as addOpenBid.
        bids.add(bid)
        bidsAdapter.notifyDataSetChanged()
        updateTotals()

        // Clear Inputs
        openPannaInput.text.clear()
        closeDigitInput.text.clear()
        closePointsInput.text.clear()

        // Callback or Toast
        if (onAdded != null) {
            onAdded()
        } else {
            Toast.makeText(
                this,
                getString(R.string.bid_added),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun showError(msg: String?) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    /**
     * position comes from the holder at tap time. notifyItemRemoved updates only that row, and
     * later rows shift up without rebinding.
     */
    private fun removeBid(position: Int) {
        bids.removeAt(position)
        bidsAdapter.notifyItemRemoved(position)
        updateTotals()
    }

    /**
     * Recomputes the count and point sum from the whole list on each call. For example, bids of 50
     * and 100 points with a balance of 120 give a total of 150, colored negative. It also swaps
     * the empty-list message and the list.
     */
    private fun updateTotals() {
        tvTotalBids.text = bids.size.toString()
        val totalPoints = bids.sumOf { it.points }
        tvTotalPoints.text = "$totalPoints"
        tvTotalPoints.setTextColor(
            if (totalPoints > balance)
                ResourceColors.negative(resources)
            else
                ResourceColors.positive(resources)
        )

        tvEmptyBids.visibility = if (bids.isEmpty()) View.VISIBLE else View.GONE
        rvBids.visibility = if (bids.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Returns without any request when no mobile number is stored. The call runs on the IO
     * dispatcher and only the text update switches to Main. An unsuccessful response or an
     * exception leaves balance unchanged.
     */
    private fun fetchBalance() {
        val prefs = unnamed.PrefManager(this).prefs
        val mobile = prefs.getString("user_mobile", null)?.trim() ?: return

        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = ApiClient.service.getBalance(mapOf("mobile" to mobile))
                if (response.isSuccessful && response.body()?.success == true) {
                    // Strips thousands separators and truncates decimals, so "1,250.75" becomes
                    // 1250. A missing or unparsable amount sets 0.
                    balance = response.body()?.data?.amount?.replace(",", "")?.toDoubleOrNull()?.toInt() ?: 0
                    withContext(Dispatchers.Main) {
                        tvBalance.text = "₹$balance"
                    }

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Checks run in order: a non-empty list, a total within balance, then a stored mobile number.
     * The button stays disabled until the result arrives, so repeated taps cannot start another
     * submission while one is pending.
     */
    private fun submitBids() {
        if (bids.isEmpty()) {
            Toast.makeText(this, getString(R.string.bet_please_add_one), Toast.LENGTH_SHORT).show()
            return
        }

        val totalPoints = bids.sumOf { it.points }
        // Compares against the last fetched balance, which is still 0 if the balance never loaded.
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

        submitButton.isEnabled = false
        submitButton.text = getString(R.string.bet_submitting)

        // The bids are taken here, on the main thread, so rows added or deleted while the request
        // runs are neither sent nor cleared.
        val sent = bids.toList()
        CoroutineScope(Dispatchers.IO).launch {
            // Each bid becomes a map with amount as a Double and session lower-cased to "open" or
            // "close". Two further keys depend on the bid's session.
            val bidsList = sent.map { bid ->
                val bidMap = mutableMapOf<String, Any>(
                    "game_type" to "6",  // 6 = Half Sangam
                    "amount" to bid.points.toDouble(),
                    "session" to bid.session.lowercase()
                )
                // For Half Sangam: Open Digit + Close Panna
                // For Half Sangam: Open Panna + Close Digit
                if (bid.session == "Open") {
                    bidMap["open_digit"] = bid.digit  // Open digit
                    bidMap["close_panna"] = bid.panna   // Close panna
                } else {
                    bidMap["open_panna"] = bid.panna  // Open panna
                    bidMap["close_digit"] = bid.digit   // Close digit
                }
                bidMap
            }

            // The result's success flag, count and message drive the UI updates below.
            val result = BidSubmitter.placeBids(
                mobile = mobile,
                gameName = marketName,
                bids = bidsList
            )

            // Switches to Main to touch views. The button is restored whether or not the
            // submission succeeded.
            withContext(Dispatchers.Main) {
                submitButton.isEnabled = true
                submitButton.text = getString(R.string.bet_submit_bids)

                if (result.success) {
                    Toast.makeText(this@HalfSangamActivity, getString(R.string.bid_all_placed_fmt, result.count), Toast.LENGTH_LONG).show()
                    // Only success takes the sent bids off the list and reloads the balance. On
                    // failure the bids stay listed so the user can retry.
                    bids.removeAll { bid -> sent.any { it === bid } }
                    bidsAdapter.notifyDataSetChanged()
                    updateTotals()
                    fetchBalance()
                } else {
                    Toast.makeText(this@HalfSangamActivity, result.message ?: "Failed to place bids. Please try again.", Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the timer so it cannot update the display or call finish after the activity is
        // gone.
        countdownTimer?.cancel()
    }

    // ==================== Adapter ====================
    inner class BidsAdapter(
        private val bids: List<HalfSangamBid>,
        private val onDeleteClick: (Int) -> Unit
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Looks up the row's views once per holder so binding does not search the row again.
         */
        inner class BidViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val tvSession: TextView = itemView.findViewById(R.id.tvSession)
            val tvDigit: TextView = itemView.findViewById(R.id.tvDigit)
            val tvPanna: TextView = itemView.findViewById(R.id.tvPanna)
            val tvPoints: TextView = itemView.findViewById(R.id.tvPoints)
            val ivDelete: ImageView = itemView.findViewById(R.id.ivDelete)
        }

        /**
         * There is a single row type, so viewType is ignored.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_half_sangam_bid, parent, false)
            return BidViewHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val h = holder as BidViewHolder
            val bid = bids[position]
            val context = h.itemView.context

            // Session text passes through localizeSession, while digit, panna and points
            // are shown as stored.
            h.tvSession.text = localizeSession(context, bid.session)
            h.tvDigit.text = bid.digit
            h.tvPanna.text = bid.panna
            h.tvPoints.text = bid.points.toString()

            // Reads the holder's position at click time rather than the bound position. Earlier
            // removals shift rows without rebinding them, so the bound position could point at the
            // wrong bid. A second tap on a row that is already removed finds no position and does
            // nothing.
            h.ivDelete.setOnClickListener { if (h.adapterPosition != RecyclerView.NO_POSITION) onDeleteClick(h.adapterPosition) }
        }

        /**
         * Reads the shared list, so the count follows every change the activity makes.
         */
        override fun getItemCount() = bids.size
    }
}
