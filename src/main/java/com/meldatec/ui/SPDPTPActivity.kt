/*
 * Builds a list of three-digit panas for one chosen digit and submits them as bids for the open or
 * close session of a game. onCreate reads the game and session times from the launching intent,
 * marks a session unavailable once its time has passed, binds the views, then starts the countdown
 * and the used-digits request. fetchClicked copies numbers from the companion tables into the
 * shared panas list, which PanaAdapter draws and whose delete callback shrinks; every change is
 * followed by notifyDataSetChanged and updateSummary. submitClicked sends all panas at one points
 * value and hands the outcome back to the caller with setResult.
 */
package com.meldatec.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.meldatec.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.time.Duration
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
import unnamed.ApiClient
import unnamed.fetchBalance
import unnamed.InfoType
import unnamed.PrefManager
import unnamed.showInfo
import unnamed.ResourceColors

class SPDPTPActivity : AppCompatActivityBase() {

    private lateinit var prefManager: PrefManager
    private lateinit var btnBack: ImageView
    private lateinit var tvGameName: TextView
    private lateinit var tvGameType: TextView
    private lateinit var tvTimer: TextView
    private lateinit var tvDate: TextView
    private lateinit var btnOpenSession: TextView
    private lateinit var btnCloseSession: TextView
    private lateinit var btnClearAll: TextView
    private lateinit var etDigit: EditText
    private lateinit var btnFetchPanas: Button
    private lateinit var rvPanas: RecyclerView
    private lateinit var tvEmptyPanas: TextView
    private lateinit var tvPanaCount: TextView
    private lateinit var tvPanaBreakdown: TextView
    private lateinit var etPoints: EditText
    private lateinit var tvTotalPreview: TextView
    lateinit var tvBalance: TextView
    private lateinit var tvTotalPanas: TextView
    private lateinit var tvTotalPoints: TextView
    private lateinit var btnSubmit: Button

    private lateinit var panaAdapter: PanaAdapter
    /**
     * The same list instance is passed to PanaAdapter, so any add or remove here must be followed
     * by notifyDataSetChanged. fetchClicked keeps numbers unique within it.
     */
    private val panas = ArrayList<Pana>()
    
    // Type selection checkboxes
    private lateinit var cbSinglePana: CheckBox
    private lateinit var cbDoublePana: CheckBox
    private lateinit var cbTriplePana: CheckBox

    /**
     * Holds "Open" or "Close". Every check compares against "Open", so any other value is treated
     * as the close session.
     */
    private var sessionType = "Open"
    private var gameId = 0
    private var gameName = ""
    private var gameType = ""
    private var openTime = ""
    private var closeTime = ""
    /**
     * In the shown code these flags only change from true to false. They dim the session buttons,
     * settle the initial session in onCreate and choose the next step in the timer's onFinish.
     */
    private var openAvailable = true
    private var closeAvailable = true
    private var isStarline = false
    /**
     * Both sets start empty and are replaced whole when fetchUsedDigits succeeds. updateSummary
     * reads the one that matches sessionType.
     */
    private var usedOpenDigits = mutableSetOf<String>()
    private var usedCloseDigits = mutableSetOf<String>()
    /**
     * updateSummary paints the total red when it is greater than this value.
     */
    var pointsLimit = 0.0

    /**
     * At most one timer runs at a time: startCountdown cancels the old one before replacing it,
     * and onDestroy cancels the last one.
     */
    private var countDownTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sp_dp_tp)
        
        prefManager = PrefManager(this)

        gameId = intent.getIntExtra("game_id", 0)
        gameName = intent.getStringExtra("game_name") ?: "KALYAN"
        gameType = intent.getStringExtra("game_type") ?: "SP DP TP"
        openTime = intent.getStringExtra("open_time") ?: ""
        closeTime = intent.getStringExtra("close_time") ?: ""
        isStarline = intent.getBooleanExtra("is_starline", false)
        val closeSessionOnly = intent.getBooleanExtra("close_session_only", false)

        // The starline check runs after this one. If both extras are true, openAvailable and
        // closeAvailable both become false, sessionType ends as "Open", and neither branch at the
        // end of the timing check changes it.
        if (closeSessionOnly) {
            openAvailable = false
            sessionType = "Close"
        }

        if (isStarline) {
            closeAvailable = false
            sessionType = "Open"
        }

        // Check session timing
        val now = LocalTime.now()
        // A blank or unparseable time gives null, and a null time never marks its session
        // unavailable.
        val openTimeObj = parseTime(openTime)
        val closeTimeObj = parseTime(closeTime)
        
        // Once now reaches or passes a session time, that session closes. For example, at 11:00
        // with open "10:30 AM" and close "12:30 PM", openAvailable becomes false and sessionType
        // becomes "Close".
        if (openTimeObj != null && (now.isAfter(openTimeObj) || now == openTimeObj)) {
            openAvailable = false
        }
        if (closeTimeObj != null && (now.isAfter(closeTimeObj) || now == closeTimeObj)) {
            closeAvailable = false
        }

        // When both sessions are open, or both are closed, the session chosen from the intent
        // extras is kept.
        if (openAvailable && !closeAvailable) {
            sessionType = "Open"
        } else if (!openAvailable && closeAvailable) {
            sessionType = "Close"
        }

        // UI Initialization
        btnBack = findViewById(R.id.btnBack)
        tvGameName = findViewById(R.id.tvGameName)
        tvGameType = findViewById(R.id.tvGameType)
        tvTimer = findViewById(R.id.tvTimer)
        tvDate = findViewById(R.id.tvDate)
        btnOpenSession = findViewById(R.id.btnOpenSession)
        btnCloseSession = findViewById(R.id.btnCloseSession)
        
        cbSinglePana = findViewById(R.id.cbSinglePana)
        cbDoublePana = findViewById(R.id.cbDoublePana)
        cbTriplePana = findViewById(R.id.cbTriplePana)
        etDigit = findViewById(R.id.etDigit)
        btnFetchPanas = findViewById(R.id.btnFetchPanas)
        btnClearAll = findViewById(R.id.btnClearAll)
        rvPanas = findViewById(R.id.rvPanas)
        tvEmptyPanas = findViewById(R.id.tvEmptyPanas)
        tvPanaCount = findViewById(R.id.tvPanaCount)
        tvPanaBreakdown = findViewById(R.id.tvPanaBreakdown)
        etPoints = findViewById(R.id.etPoints)
        tvTotalPreview = findViewById(R.id.tvTotalPreview)
        tvBalance = findViewById(R.id.tvBalance)
        tvTotalPanas = findViewById(R.id.tvTotalPanas)
        tvTotalPoints = findViewById(R.id.tvTotalPoints)
        btnSubmit = findViewById(R.id.btnSubmit)

        // Fetch Balance
        prefManager.getMobile()?.let { mobile ->
            CoroutineScope(Dispatchers.IO).launch {
                fetchBalance(mobile.trim(), this@SPDPTPActivity)
            }
        }

        tvGameName.text = "$gameName - $gameType"
        tvGameType.text = getString(R.string.bid_game_type_spdp)
        
        val sdf = SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault())
        tvDate.text = sdf.format(Date())

        // This must run after the findViewById calls, because it restyles the session buttons.
        updateSessionButtons()
        showInfo(this, R.id.btnInfoPoints, InfoType.POINTS)
        showInfo(this, R.id.btnInfoDigit, InfoType.DIGIT)

        // The callback removes the tapped item from the list the adapter reads, then refreshes
        // both the grid and the totals.
        panaAdapter = PanaAdapter(panas) { pana -> 
            panas.remove(pana)
            panaAdapter.notifyDataSetChanged()
            updateSummary()
        }
        rvPanas.layoutManager = NonScrollingGridLayoutManager(this, 6)
        rvPanas.adapter = panaAdapter

        // Listeners
        btnBack.setOnClickListener { finish() }
        // Switching session restarts the countdown toward that session's time. It also recomputes
        // the summary, because the used-digit set depends on sessionType.
        btnOpenSession.setOnClickListener { sessionType = "Open"; updateSessionButtons(); startCountdown(); updateSummary() }
        btnCloseSession.setOnClickListener { sessionType = "Close"; updateSessionButtons(); startCountdown(); updateSummary() }
        btnFetchPanas.setOnClickListener { fetchClicked() }
        btnClearAll.setOnClickListener { clearAll() }
        btnSubmit.setOnClickListener { submitClicked() }
        etPoints.addTextChangedListener(PointsWatcher(this))

        // At first panas is empty, so updateSummary shows the empty message and a zero total until
        // panas are fetched.
        startCountdown()
        fetchUsedDigits()
        updateSummary()
    }

    /**
     * Sends the trimmed value of prefManager.getMobile(), the game name and game_type "3". On a valid
     * success it replaces both used-digit sets on the main thread. Any exception is only logged,
     * and the sets keep their previous contents. Nothing runs when prefManager.getMobile() is null.
     */
    private fun fetchUsedDigits() {
        prefManager.getMobile()?.let { mobile ->
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    val response = ApiClient.service.getUsedDigits(
                        mapOf(
                            "mobile" to mobile.trim(),
                            "game_name" to gameName,
                            "game_type" to "3" // 3 for SPDPTP
                        )
                    )
                    // Both the success flag and data.valid must hold. Otherwise the response is
                    // ignored without any message.
                    if (response.isSuccess() && response.data?.valid == true) {
                        val payload = response.data.payload
                        // The sets and views are read by UI code, so they are assigned and
                        // refreshed on the main dispatcher rather than on IO.
                        withContext(Dispatchers.Main) {
                            usedOpenDigits = payload?.open?.toMutableSet() ?: mutableSetOf()
                            usedCloseDigits = payload?.close?.toMutableSet() ?: mutableSetOf()
                            updateSummary()
                        }
                    }
                } catch (e: Exception) {
                    android.util.Log.e("SPDPTPActivity", "Failed to fetch used digits", e)
                }
            }
        }
    }

    /**
     * The input is trimmed and uppercased so "10:30 am" matches the "a" field with ENGLISH locale.
     * Formats are tried in order: two-digit 12-hour, one-digit 12-hour, then 24-hour. "9:05 pm"
     * fails "hh:mm a" because hh needs two digits, then parses as 21:05. "18:00" falls through to
     * "HH:mm". An empty string fails all four and returns null.
     */
    private fun parseTime(timeStr: String): LocalTime? {
        try {
            val cleanTime = timeStr.trim().uppercase(Locale.ENGLISH)
            
            // Try each formatter one by one and return when successful
            val formatters = listOf(
                DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH),
                DateTimeFormatter.ofPattern("h:mm a", Locale.ENGLISH),
                DateTimeFormatter.ofPattern("HH:mm", Locale.ENGLISH),
                DateTimeFormatter.ofPattern("H:mm", Locale.ENGLISH)
            )
            
            for (formatter in formatters) {
                try {
                    return LocalTime.parse(cleanTime, formatter)
                } catch (e: Exception) {
                    // Try next formatter
                }
            }
            return null
        } catch(e: Exception) { 
            return null 
        }
    }
    private fun showToast(msg: String) = Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()

    /**
     * Alpha is only ever set to 0.5 here and never set back. That matches the availability flags,
     * which never return to true.
     */
    private fun updateSessionButtons() {
        if (sessionType == "Open") {
            btnOpenSession.setBackgroundResource(R.drawable.session_btn_selected)
            btnOpenSession.setTextColor(Color.WHITE)
            btnCloseSession.setBackgroundResource(R.drawable.session_btn_unselected)
            btnCloseSession.setTextColor(0xFF666666.toInt())
        } else {
            btnCloseSession.setBackgroundResource(R.drawable.session_btn_selected)
            btnCloseSession.setTextColor(Color.WHITE)
            btnOpenSession.setBackgroundResource(R.drawable.session_btn_unselected)
            btnOpenSession.setTextColor(0xFF666666.toInt())
        }
        if (!openAvailable) btnOpenSession.alpha = 0.5f
        if (!closeAvailable) btnCloseSession.alpha = 0.5f
    }

    /**
     * Counts whole seconds from now to the current session's time. If the time is null, already
     * passed, or under one second away, it shows 00:00:00 in the error colour and starts no timer,
     * so onFinish never runs for that session. Example: now 10:15:30 and open 10:30 give 870 s, so
     * the timer runs for 870000 ms.
     */
    private fun startCountdown() {
        countDownTimer?.cancel()
        val now = LocalTime.now()
        val targetTime = if (sessionType == "Open") parseTime(openTime) else parseTime(closeTime)
        
        var millis = 0L
        if (targetTime != null && now.isBefore(targetTime)) {
            // The seconds value drops any fraction, so a gap of 0.4 s becomes 0 and is treated as
            // closed.
            val seconds = Duration.between(now, targetTime).seconds
            if (seconds > 0) millis = seconds * 1000
        }

        if (millis <= 0L) {
            tvTimer.text = "00:00:00"
            tvTimer.setTextColor(ContextCompat.getColor(this, R.color.error))
            return
        }

        countDownTimer = object : CountDownTimer(millis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Example: 3725000 ms remaining gives 3725 s, which shows as 01:02:05. Under 300
                // seconds the text turns to the error colour.
                val seconds = millisUntilFinished / 1000
                val h = seconds / 3600
                val m = (seconds % 3600) / 60
                val s = seconds % 60
                tvTimer.text = String.format("%02d:%02d:%02d", h, m, s)
                val color = if (seconds < 300) R.color.error else R.color.text_primary
                tvTimer.setTextColor(ContextCompat.getColor(this@SPDPTPActivity, color))
            }
            // When the open session ends and close is still available, the screen switches to
            // Close and starts a new countdown toward the close time. Otherwise, or when the close
            // session ends, it shows a message and finishes the activity.
            override fun onFinish() {
                tvTimer.text = "00:00:00"
                tvTimer.setTextColor(ContextCompat.getColor(this@SPDPTPActivity, R.color.error))
                if (sessionType == "Open") {
                    openAvailable = false
                    if (closeAvailable) {
                        sessionType = "Close"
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
     * Refreshes the empty state, the per-type counts, the distinct-digit count and the totals from
     * the current panas list and points text. It runs after every change to the list, the session
     * or the points.
     */
    fun updateSummary() {
        val digitCount = panas.size
        if (digitCount == 0) {
            tvEmptyPanas.visibility = View.VISIBLE
            rvPanas.visibility = View.GONE
        } else {
            tvEmptyPanas.visibility = View.GONE
            rvPanas.visibility = View.VISIBLE
        }

        // Calculate breakdown by type (3 = single, 4 = double, 5 = triple)
        val spCount = panas.count { it.type == 3 }
        val dpCount = panas.count { it.type == 4 }
        val tpCount = panas.count { it.type == 5 }

        tvPanaCount.text = getString(R.string.bid_pana_count_fmt, digitCount)
        
        // Calculate unique digits from current selection + used digits
        val uniqueDigits = mutableSetOf<String>()
        // Only single panas count toward distinct digits: the digit sum is taken mod 10. Example:
        // "128" and "137" both give "1". Joined with a used set {"1","5"}, the union has 2
        // entries.
        panas.forEach { pana ->
            if (pana.type == 3) {
                val sum = pana.number.sumOf { it.digitToInt() }
                uniqueDigits.add((sum % 10).toString())
            }
        }
        
        val usedDigits = if (sessionType == "Open") usedOpenDigits else usedCloseDigits
        val totalUniqueDigits = uniqueDigits.union(usedDigits).size
        
        tvPanaBreakdown.text = getString(
            R.string.bid_pana_breakdown_spdp_digits_fmt,
            spCount, dpCount, tpCount, totalUniqueDigits
        )

        tvTotalPanas.text = digitCount.toString()

        // Blank or non-numeric points count as 0. Example: 12 panas at 10 points give "12 Panas x
        // ₹10 = ₹120".
        val pts = etPoints.text.toString().toIntOrNull() ?: 0
        val total = digitCount * pts
        
        tvTotalPreview.text = getString(R.string.bid_panas_total_fmt, digitCount, pts, total)
        tvTotalPoints.text = "₹$total"

        if (total > pointsLimit) {
            tvTotalPoints.setTextColor(0xFFF44336.toInt())
        } else {
            tvTotalPoints.setTextColor(ResourceColors.defaultTextColor(resources))
        }
    }

    /**
     * The input must be exactly one digit character, and at least one type box must be ticked. The
     * starline rule then rejects Double or Triple outright, before anything is added.
     */
    private fun fetchClicked() {
        val digit = etDigit.text.toString().trim()
        if (digit.length != 1 || !digit.all { it.isDigit() }) {
            showToast(getString(R.string.spdp_enter_digit))
            return
        }

        // Check which types are selected
        val isSingleSelected = cbSinglePana.isChecked
        val isDoubleSelected = cbDoublePana.isChecked
        val isTripleSelected = cbTriplePana.isChecked

        if (!isSingleSelected && !isDoubleSelected && !isTripleSelected) {
            showToast(getString(R.string.spdp_select_type))
            return
        }

        val digitInt = digit.toInt()

        if (isStarline && (isDoubleSelected || isTripleSelected)) {
            showToast(getString(R.string.spdp_starline_single_only))
            return
        }

        var addedCount = 0

        // Add Single Panas
        if (isSingleSelected) {
            // The digit is the key into each table. Before adding, a number is checked against the
            // whole list, whatever its type. So a number already present keeps its first type, and
            // fetching digit 1 with Single ticked a second time adds nothing.
            val singlePanas = PANAS_SET_1[digitInt] ?: emptyList()
            singlePanas.forEach { num ->
                if (!panas.any { it.number == num }) {
                    panas.add(Pana(num, 3))
                    addedCount++
                }
            }
        }

        // Add Double Panas
        if (isDoubleSelected) {
            val doublePanas = PANAS_SET_2[digitInt] ?: emptyList()
            doublePanas.forEach { num ->
                if (!panas.any { it.number == num }) {
                    panas.add(Pana(num, 4))
                    addedCount++
                }
            }
        }

        // Add Triple Panas
        if (isTripleSelected) {
            val triplePanas = PANAS_SET_3[digitInt] ?: emptyList()
            triplePanas.forEach { num ->
                if (!panas.any { it.number == num }) {
                    panas.add(Pana(num, 5))
                    addedCount++
                }
            }
        }

        // The checkboxes are cleared only when something was added. If every number was already
        // present, the ticks stay as they were.
        if (addedCount == 0) {
            showToast(getString(R.string.spdp_all_added))
        } else {
            val typeNames = mutableListOf<String>()
            if (isSingleSelected) typeNames.add(getString(R.string.pana_single))
            if (isDoubleSelected) typeNames.add(getString(R.string.pana_double))
            if (isTripleSelected) typeNames.add(getString(R.string.pana_triple))
            
            showToast(getString(R.string.spdp_added_fmt, addedCount, typeNames.joinToString(" + "), digit))
            
            // Reset checkboxes after adding
            cbSinglePana.isChecked = false
            cbDoublePana.isChecked = false
            cbTriplePana.isChecked = false
        }
        
        // The grid and summary are refreshed even when nothing was added.
        panaAdapter.notifyDataSetChanged()
        updateSummary()
    }

    private fun clearAll() {
        panas.clear()
        panaAdapter.notifyDataSetChanged()
        updateSummary()
    }

    /**
     * Guards run in order: an empty list, then points of 0 or less, then a null prefManager.getMobile().
     * In the last case the user goes to LoginActivity with the task cleared.
     */
    private fun submitClicked() {
        if (panas.isEmpty()) {
            showToast(getString(R.string.spdp_none_added))
            return
        }

        val pts = etPoints.text.toString().toIntOrNull() ?: 0
        if (pts <= 0) {
            showToast(getString(R.string.err_points_req))
            return
        }

        val mobile = prefManager.getMobile()
        if (mobile == null) {
            showToast(getString(R.string.err_session_expired))
            startActivity(
                Intent(this, LoginActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                }
            )
            return
        }
        val total = panas.size * pts

        // Disabling the button means a second tap cannot start another request while this one is
        // running. Every failure path re-enables it and restores its label.
        btnSubmit.isEnabled = false
        btnSubmit.text = getString(R.string.bid_submitting)

        CoroutineScope(Dispatchers.Main).launch {
            try {
                // Each bid carries its list index as a string, its number and the shared points.
                // Example: three panas at 10 points give ids "0", "1", "2" and a total of "30".
                val bids = panas.mapIndexed { index, pana ->
                    BidDataSingle(index.toString(), pana.number, pts.toString())
                }

                val request = BidData3Request(
                    registerId = mobile.trim(),
                    gameId = gameId.toString(),
                    bidData = bids,
                    gameType = if (sessionType == "Open") "open" else "close",
                    totalBidAmount = total.toString(),
                    chipAmount = "$",
                    deviceId = PrefManager(this@SPDPTPActivity).getOrCreateDeviceId(),
                    deviceName = android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL
                )

                val response = ApiClient.service.submitSingleBid(request)

                if (response.isSuccess()) {
                    showToast(response.getMessage().ifEmpty { getString(R.string.bid_success) })
                    // The caller receives the session, total points and bid count, with points
                    // computed again from the list size at this moment.
                    val returnIntent = Intent().apply {
                        putExtra("success", true)
                        putExtra("game_name", gameName)
                        putExtra("game_type", "SP DP TP")
                        putExtra("session", sessionType)
                        putExtra("points", (pts*panas.size).toString())
                        putExtra("totalBid", (panas.size).toString())
                    }
                    setResult(Activity.RESULT_OK, returnIntent)
                    finish()
                } else {
                    showToast(response.getMessage().ifEmpty { getString(R.string.bid_failed) })
                    btnSubmit.isEnabled = true
                    btnSubmit.text = getString(R.string.bid_submit_bid)
                }
            } catch (e: Exception) {
                showToast(NetworkExceptionMessages.messageFor(this@SPDPTPActivity, e))
                btnSubmit.isEnabled = true
                btnSubmit.text = getString(R.string.bid_submit_bid)
            }
        }
    }

    /**
     * finish() is called without setResult here, so the caller gets the default cancelled result.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here stops the timer's onFinish from showing messages or calling finish after
        // the activity is destroyed.
        countDownTimer?.cancel()
    }

    // Adapter for displaying panas
    class PanaAdapter(
        private val panas: ArrayList<Pana>,
        private val onDelete: (Pana) -> Unit
    ) : RecyclerView.Adapter<PanaAdapter.PanaViewHolder>() {

        /**
         * Looks up the three child views once, when the holder is created, so binding does not
         * search the view tree again.
         */
        class PanaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvPanaNumber: TextView = itemView.findViewById(R.id.tvPanaNumber)
            val tvPanaType: TextView = itemView.findViewById(R.id.tvPanaType)
            val btnRemove: ImageView = itemView.findViewById(R.id.btnRemove)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PanaViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_sp_dp_tp_chip, parent, false)
            return PanaViewHolder(view)
        }

        /**
         * Maps type 3, 4 and 5 to SP, DP and TP with a tint colour. Any other type gets an empty
         * label. The remove listener captures the item, not the position, so a tap removes the
         * right pana even after the list shifts.
         */
        override fun onBindViewHolder(holder: PanaViewHolder, position: Int) {
            val item = panas[position]
            holder.tvPanaNumber.text = item.number
            
            val (typeText, bgColor) = when (item.type) {
                3 -> "SP" to 0xFF0B7A6A.toInt()
                4 -> "DP" to 0xFF2196F3.toInt()
                5 -> "TP" to 0xFF4CAF50.toInt()
                else -> "" to 0xFF666666.toInt()
            }
            
            holder.tvPanaType.text = typeText
            holder.itemView.background.setTint(bgColor)
            holder.btnRemove.setOnClickListener { onDelete(item) }
        }

        /**
         * Reads the shared list directly, so the count is correct only after the activity calls
         * notifyDataSetChanged.
         */
        override fun getItemCount(): Int = panas.size
    }

    /**
     * Each table is keyed by the chosen digit, 0 to 9, and fetchClicked reads it with that key.
     * For example, "128" under key 1 has digit sum 11, whose last digit is the key. That is the
     * same rule updateSummary uses to count distinct digits.
     */
    companion object {
        // Single Pana set (0-9)
        private val PANAS_SET_1 = mapOf(
            1 to listOf("128", "137", "146", "236", "245", "290", "380", "470", "489", "560", "579", "678"),
            2 to listOf("129", "138", "147", "156", "237", "246", "345", "390", "480", "570", "589", "679"),
            3 to listOf("120", "139", "148", "157", "238", "247", "256", "346", "490", "580", "670", "689"),
            4 to listOf("130", "149", "158", "167", "239", "248", "257", "347", "356", "590", "680", "789"),
            5 to listOf("140", "159", "168", "230", "249", "258", "267", "348", "357", "456", "690", "780"),
            6 to listOf("123", "150", "169", "178", "240", "259", "268", "349", "358", "367", "457", "790"),
            7 to listOf("124", "160", "179", "250", "269", "278", "340", "359", "368", "458", "467", "890"),
            8 to listOf("125", "134", "170", "189", "260", "279", "350", "369", "378", "459", "468", "567"),
            9 to listOf("126", "135", "180", "234", "270", "289", "360", "379", "450", "469", "478", "568"),
            0 to listOf("127", "136", "145", "190", "235", "280", "370", "389", "460", "479", "569", "578")
        )

        // Double Pana set (0-9)
        private val PANAS_SET_2 = mapOf(
            1 to listOf("100", "119", "155", "227", "335", "344", "399", "588", "669", "677"),
            2 to listOf("110", "200", "228", "255", "336", "499", "660", "688", "778", "444"),
            3 to listOf("111", "166", "229", "300", "337", "355", "445", "599", "779", "788"),
            4 to listOf("112", "220", "266", "338", "400", "446", "455", "699", "770", "889"),
            5 to listOf("113", "122", "177", "339", "366", "447", "500", "799", "889", "880"),
            6 to listOf("114", "600", "277", "330", "448", "466", "556", "880", "899", "123"),
            7 to listOf("115", "133", "188", "223", "377", "449", "557", "566", "700", "990"),
            8 to listOf("116", "224", "233", "288", "440", "477", "558", "800", "667", "990"),
            9 to listOf("117", "144", "199", "225", "388", "559", "577", "667", "900", "990"),
            0 to listOf("118", "226", "244", "299", "334", "488", "550", "668", "677", "000")
        )

        // Triple Pana set (0-9)
        private val PANAS_SET_3 = mapOf(
            0 to listOf("000"),
            1 to listOf("777"),
            2 to listOf("444"),
            3 to listOf("111"),
            4 to listOf("888"),
            5 to listOf("555"),
            6 to listOf("222"),
            7 to listOf("999"),
            8 to listOf("666"),
            9 to listOf("333")
        )
    }
}
