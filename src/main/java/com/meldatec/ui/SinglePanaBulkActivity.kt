/*
 * Lets the user build a bulk pana bid for one game session, Open or Close, and keeps every
 * on-screen count, total and digit state in step with that bid. onCreate reads the intent extras,
 * works out which sessions are still open from the current time, binds the views, starts two
 * background requests (wallet balance and used digits) and starts the session countdown. The
 * activity holds shared state in sessionType, the availability flags, selectedDigits, panas, the
 * two used-digit sets and balance. The update methods redraw from that state, so updateUi must run
 * after any change to panas, points, balance or session. PanaAdapter shows the same panas list the
 * activity mutates, and its remove callback edits that list and then refreshes.
 */
package com.meldatec.ui

import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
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
import java.util.LinkedHashSet
import java.util.Locale
import unnamed.ActionHolder
import unnamed.ActivityActionListener
import unnamed.ActivityClickListener
import unnamed.ApiClient
import unnamed.BulkTextWatcher
import unnamed.ClickHandler
import unnamed.InfoType
import unnamed.LanguageRowClickListener
import unnamed.PrefManager
import unnamed.ResourceColors
import unnamed.SessionClickListener
import unnamed.ViewClickListener

class SinglePanaBulkActivity : ActionHolder() {

    var gameName: String = ""
    var gameType: String = ""
    /**
     * Sent as the game_type field of the used-digits request; it defaults to 3 when the intent has
     * no gtype extra.
     */
    var gameTypeCode: Int = 3
    var openTime: String = ""
    var closeTime: String = ""

    lateinit var btnBack: ImageView
    lateinit var tvGameName: TextView
    lateinit var tvGameType: TextView
    lateinit var tvTimer: TextView
    lateinit var tvDate: TextView
    lateinit var btnOpenSession: TextView
    lateinit var btnCloseSession: TextView
    lateinit var tvSelectedDigits: TextView
    lateinit var btnClearSelection: TextView
    lateinit var rvPanas: RecyclerView
    lateinit var tvEmptyPanas: TextView
    lateinit var tvPanaCount: TextView
    lateinit var etPoints: EditText
    lateinit var tvTotalPreview: TextView
    lateinit var tvBalance: TextView
    lateinit var tvTotalPanas: TextView
    lateinit var tvTotalPoints: TextView
    lateinit var btnSubmit: Button

    lateinit var digitButtons: Map<Int, TextView>

    lateinit var panaAdapter: PanaAdapter
    lateinit var prefManager: PrefManager

    /**
     * Holds the exact string "Open" or "Close". This value picks the used-digit set, the countdown
     * target and the session button highlight.
     */
    var sessionType    = "Open"
    /**
     * Both flags are cleared when their time has passed, and SessionCountdownTimer also clears
     * them when a countdown ends.
     */
    var openSessionAvailable  = true
    var closeSessionAvailable = true
    var countDownTimer: CountDownTimer? = null
    var isStarline = false
    /**
     * Stays 0.0 until the balance request succeeds, so any positive total is coloured as over
     * balance until then.
     */
    var balance = 0.0

    /**
     * Digits are held as Ints in insertion order, while the label shows them sorted.
     */
    val selectedDigits = linkedSetOf<Int>()
    /**
     * Holds digits as strings, so lookups compare against digit.toString().
     */
    var usedDigitsOpen: Set<String>  = LinkedHashSet()
    var usedDigitsClose: Set<String> = LinkedHashSet()

    /**
     * The adapter gets this same list instance, so changing it and calling notifyDataSetChanged is
     * enough to redraw the grid.
     */
    val panas = arrayListOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_single_pana_bulk)

        prefManager = PrefManager(this)

        intent.getIntExtra("game_id", 0)
        gameName = intent.getStringExtra("game_name") ?: "KALYAN"
        gameType = intent.getStringExtra("game_type") ?: "Single Pana Bulk"
        gameTypeCode = intent.getIntExtra("gtype", 3)
        openTime = intent.getStringExtra("open_time") ?: ""
        closeTime = intent.getStringExtra("close_time") ?: ""
        isStarline = intent.getBooleanExtra("is_starline", false)

        // A close-only launch starts on Close, but the starline check below can still switch it
        // back to Open.
        if (intent.getBooleanExtra("close_session_only", false)) {
            openSessionAvailable = false
            sessionType = "Close"
        }

        if (isStarline) {
            closeSessionAvailable = false
            sessionType = "Open"
        }

        val now = LocalTime.now()
        val openLocalTime  = parseTime(openTime)
        val closeLocalTime = parseTime(closeTime)

        // Reaching the exact time also counts as passed. For example, with open_time "10:00 AM" at
        // exactly 10:00, the Open session is unavailable.
        if (openLocalTime != null && (now.isAfter(openLocalTime) || now == openLocalTime)) {
            openSessionAvailable = false
        }
        if (closeLocalTime != null && (now.isAfter(closeLocalTime) || now == closeLocalTime)) {
            closeSessionAvailable = false
        }

        when {
            openSessionAvailable && closeSessionAvailable -> sessionType = "Open"
            openSessionAvailable                           -> sessionType = "Open"
            closeSessionAvailable                          -> sessionType = "Close"
        }

        btnBack           = findViewById(R.id.btnBack)
        tvGameName        = findViewById(R.id.tvGameName)
        tvGameType        = findViewById(R.id.tvGameType)
        tvTimer           = findViewById(R.id.tvTimer)
        tvDate            = findViewById(R.id.tvDate)
        btnOpenSession    = findViewById(R.id.btnOpenSession)
        btnCloseSession   = findViewById(R.id.btnCloseSession)
        tvSelectedDigits  = findViewById(R.id.tvSelectedDigits)
        btnClearSelection = findViewById(R.id.btnClearSelection)
        rvPanas           = findViewById(R.id.rvPanas)
        tvEmptyPanas      = findViewById(R.id.tvEmptyPanas)
        tvPanaCount       = findViewById(R.id.tvPanaCount)
        etPoints          = findViewById(R.id.etPoints)
        tvTotalPreview    = findViewById(R.id.tvTotalPreview)
        tvBalance         = findViewById(R.id.tvBalance)
        tvTotalPanas      = findViewById(R.id.tvTotalPanas)
        tvTotalPoints     = findViewById(R.id.tvTotalPoints)
        btnSubmit         = findViewById(R.id.btnSubmit)

        // Fetch wallet balance
        val mobile = prefManager.getMobile()
        if (mobile != null) {
            val sanitizedMobile = mobile.trim()
            // The request runs on the IO dispatcher, and the fields and views are only touched
            // inside withContext(Dispatchers.Main).
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    val response = ApiClient.service.fetchBalance(mapOf("mobile" to sanitizedMobile))
                    if (response.isSuccess) {
                        // A success response with no data counts as a zero balance.
                        val walletBalance = response.data?.data?.balance?.replace(",", "")?.toDoubleOrNull() ?: 0.0
                        withContext(Dispatchers.Main) {
                            balance = walletBalance
                            tvBalance.text = "₹$walletBalance"
                            updateUi()
                        }
                    }
                } catch (error: Exception) {
                    Log.e("SinglePanaBulk", "Failed to fetch balance", error)
                }
            }
        }

        tvGameName.text = "$gameName - $gameType"
        tvGameType.text = getString(R.string.bid_game_type_pana_bulk)

        val dateFormat = SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault())
        tvDate.text = dateFormat.format(Date())

        // Runs after the session decision above, so the highlighted button matches sessionType.
        updateSessionButtons()

        findViewById<ImageButton>(R.id.btnInfoPoints)?.setOnClickListener(
            ActivityClickListener(16, InfoType.POINTS)
        )

        digitButtons = mapOf(
            0 to findViewById(R.id.btnDigit0),
            1 to findViewById(R.id.btnDigit1),
            2 to findViewById(R.id.btnDigit2),
            3 to findViewById(R.id.btnDigit3),
            4 to findViewById(R.id.btnDigit4),
            5 to findViewById(R.id.btnDigit5),
            6 to findViewById(R.id.btnDigit6),
            7 to findViewById(R.id.btnDigit7),
            8 to findViewById(R.id.btnDigit8),
            9 to findViewById(R.id.btnDigit9)
        )

        // Each listener receives its own digit, so one loop wires all ten buttons.
        for ((digit, button) in digitButtons) {
            button.setOnClickListener(ViewClickListener(this, digit, 1))
        }

        // List.remove drops the first matching string, and a full redraw plus updateUi then
        // recounts panas and totals.
        panaAdapter = PanaAdapter(panas) { pana ->
            panas.remove(pana)
            panaAdapter.notifyDataSetChanged()
            updateUi()
        }
        // Lays the pana chips out six per row.
        val layoutManager = NonScrollingGridLayoutManager(this, 6)
        rvPanas.layoutManager = layoutManager
        rvPanas.adapter = panaAdapter

        btnBack.setOnClickListener(ActivityActionListener(this, 0))
        btnOpenSession.setOnClickListener(SessionClickListener(this, 0))
        btnCloseSession.setOnClickListener(ClickHandler(this, 11))
        btnClearSelection.setOnClickListener(ActivityActionListener(this, 1))
        btnSubmit.setOnClickListener(SessionClickListener(this, 1))

        etPoints.addTextChangedListener(BulkTextWatcher(this))

        // The countdown target comes from sessionType, so this call has to come after the session
        // is chosen.
        startCountdown()
        fetchUsedDigitsFromServer()
        updateUi()
    }

    /**
     * Returns without a request when no mobile number is stored. Otherwise the result replaces
     * both used-digit sets on the main thread.
     */
    fun fetchUsedDigitsFromServer() {
        val mobile = prefManager.getMobile() ?: return
        val sanitizedMobile = mobile.trim()

        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = ApiClient.service.fetchUsedDigits(
                    mapOf(
                        "mobile" to sanitizedMobile,
                        "game_name" to gameName,
                        "game_type" to gameTypeCode.toString()
                    )
                )

                if (response.isSuccess) {
                    val body = response.data
                    // The existing sets stay unchanged unless the body reports data.
                    if (body != null && body.hasData) {
                        val data = body.data
                        withContext(Dispatchers.Main) {
                            // A null digit list becomes an empty set, so no digit is disabled for
                            // that session.
                            usedDigitsOpen  = LinkedHashSet(data?.openDigits ?: emptyList())
                            usedDigitsClose = LinkedHashSet(data?.closeDigits ?: emptyList())
                            updateDigitButtons()
                            updateUi()
                        }
                    }
                }
            } catch (error: Exception) {
                Log.e("SinglePanaBulk", "Failed to fetch used digits", error)
            }
        }
    }

    /**
     * This is an inner class so it can reach the activity. It only reads the list it is given, and
     * the onRemove callback does the removing.
     */
    inner class PanaAdapter(val panas: List<String>, val onRemove: (String) -> Unit) :
        RecyclerView.Adapter<PanaViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PanaViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_pana_chip, parent, false)
            return PanaViewHolder(view)
        }
        override fun getItemCount() = panas.size
        override fun onBindViewHolder(holder: PanaViewHolder, position: Int) {
            val pana = panas[position]
            holder.numberText.text = pana
            holder.removeButton.setOnClickListener(LanguageRowClickListener(this@PanaAdapter, 7, pana))
        }
    }

    /**
     * Caches the chip's number text and remove icon, which are looked up once per inflated row.
     */
    class PanaViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val numberText: TextView  = view.findViewById(R.id.tvPanaNumber)
        val removeButton: ImageView = view.findViewById(R.id.btnRemove)
    }

    /**
     * Clears both the digit selection and the pana list, then redraws every dependent view.
     */
    fun resetBid() {
        selectedDigits.clear()
        panas.clear()
        updateDigitButtons()
        updateSelectedDigitsLabel()
        panaAdapter.notifyDataSetChanged()
        updateUi()
    }

    /**
     * Rebuilds the counts, the total preview and the over-balance colouring from panas, the points
     * field, sessionType and balance.
     */
    fun updateUi() {
        val bulkCount = panas.size
        // Selected digits become strings before the union with the current session's used set. For
        // example, selected {1,2} and used {"2","5"} give 3 digits.
        val usedDigits = selectedDigits.map { it.toString() }.toSet() union
            if (sessionType == "Open") usedDigitsOpen else usedDigitsClose

        if (bulkCount == 0) {
            tvEmptyPanas.visibility = View.VISIBLE
            rvPanas.visibility      = View.GONE
        } else {
            tvEmptyPanas.visibility = View.GONE
            rvPanas.visibility      = View.VISIBLE
        }

        tvPanaCount.text  = getString(R.string.bid_panas_fmt, bulkCount)
        tvTotalPanas.text = getString(R.string.bid_panas_digits_fmt, panas.size, usedDigits.size,
            getString(if (sessionType == "Open") R.string.session_open else R.string.session_close))

        // Empty or non-numeric input counts as 0 points. For example, 4 panas with "10" gives 4 x
        // 10 = 40.
        val pointsPerPana  = etPoints.text.toString().toIntOrNull() ?: 0
        val totalPoints    = bulkCount * pointsPerPana
        tvTotalPreview.text = getString(R.string.bid_panas_total_fmt, bulkCount, pointsPerPana, totalPoints)
        tvTotalPoints.text  = "₹$totalPoints"

        // Apply error color if points > balance
        val errorRed = 0xFFF44336.toInt()
        // Uses the error colour whenever the total is larger than the fetched balance.
        tvTotalPoints.setTextColor(
            if (totalPoints > balance) errorRed else ResourceColors.defaultTextColor(resources)
        )
    }

    /**
     * The first matching branch wins, so a selected digit stays enabled even if it is also in the
     * used set. Used digits are drawn filled but dimmed and disabled.
     */
    fun updateDigitButtons() {
        val usedDigits = if (sessionType == "Open") usedDigitsOpen else usedDigitsClose
        for ((digit, button) in digitButtons) {
            val digitString = digit.toString()
            when {
                digit in selectedDigits -> {
                    button.setBackgroundResource(R.drawable.bid_digit_cell_selected)
                    button.setTextColor(android.graphics.Color.WHITE)
                    button.alpha = 1.0f
                    button.isEnabled = true
                }
                digitString in usedDigits -> {
                    button.setBackgroundResource(R.drawable.bid_digit_cell_selected)
                    button.setTextColor(android.graphics.Color.WHITE)
                    button.alpha = 0.5f
                    button.isEnabled = false
                }
                else -> {
                    button.setBackgroundResource(R.drawable.bid_digit_cell_bg)
                    button.setTextColor(getColor(R.color.text_primary))
                    button.alpha = 1.0f
                    button.isEnabled = true
                }
            }
        }
    }

    /**
     * Sorts for display only. Digits picked in the order 7, 2 show as "2, 7".
     */
    fun updateSelectedDigitsLabel() {
        if (selectedDigits.isEmpty()) {
            tvSelectedDigits.text = getString(R.string.bid_none)
        } else {
            tvSelectedDigits.text = selectedDigits.sorted().joinToString(", ")
        }
    }

    /**
     * Highlights the button matching sessionType and dims any session marked unavailable.
     */
    fun updateSessionButtons() {
        if (sessionType == "Open") {
            btnOpenSession.setBackgroundResource(R.drawable.session_btn_selected)
            btnOpenSession.setTextColor(android.graphics.Color.WHITE)
            btnCloseSession.setBackgroundResource(R.drawable.session_btn_unselected)
            btnCloseSession.setTextColor(android.graphics.Color.parseColor("#666666"))
        } else {
            btnCloseSession.setBackgroundResource(R.drawable.session_btn_selected)
            btnCloseSession.setTextColor(android.graphics.Color.WHITE)
            btnOpenSession.setBackgroundResource(R.drawable.session_btn_unselected)
            btnOpenSession.setTextColor(android.graphics.Color.parseColor("#666666"))
        }
        if (!openSessionAvailable)  btnOpenSession.alpha  = 0.5f
        if (!closeSessionAvailable) btnCloseSession.alpha = 0.5f
    }

    /**
     * Cancels any running timer first, then counts whole seconds to the current session's time.
     * For example, at 13:59:30 with a 2:00 PM target, the result is 30 s, started as 30000 ms. An
     * unparsable or past target shows zeros in the error colour and starts no timer.
     */
    fun startCountdown() {
        countDownTimer?.cancel()
        val now        = LocalTime.now()
        val targetTime = parseTime(if (sessionType == "Open") openTime else closeTime)
        var diffMillis = 0L
        if (targetTime != null && now.isBefore(targetTime)) {
            val diffSeconds = Duration.between(now, targetTime).seconds
            if (diffSeconds > 0) diffMillis = diffSeconds * 1000
        }
        if (diffMillis <= 0) {
            tvTimer.text = "00:00:00"
            tvTimer.setTextColor(ContextCompat.getColor(this, R.color.error))
            return
        }
        countDownTimer = SessionCountdownTimer(diffMillis, this)
        countDownTimer?.start()
    }

    /**
     * Upper-cases the text so a lower-case "pm" still matches the "a" patterns, then returns the
     * first of four patterns that parses. For example, "9:15pm" becomes "9:15PM", matches h:mma
     * and gives 21:15. Text that fits no pattern, including empty text, gives null.
     */
    fun parseTime(timeStr: String): LocalTime? {
        return try {
            val trimmed  = timeStr.trim().uppercase(Locale.ENGLISH)
            val formats = listOf(
                DateTimeFormatter.ofPattern("h:mm a",       Locale.ENGLISH),
                DateTimeFormatter.ofPattern("hh:mm a",     Locale.ENGLISH),
                DateTimeFormatter.ofPattern("HH:mm",        Locale.ENGLISH),
                DateTimeFormatter.ofPattern("h:mma",      Locale.ENGLISH)
            )
            for (fmt in formats) {
                try { return LocalTime.parse(trimmed, fmt) } catch (_: Exception) {}
            }
            null
        } catch (_: Exception) { null }
    }

    override fun onBackPressed() { finish() }

    override fun onDestroy() {
        // Stopping the timer here keeps it from writing to the views or finishing the activity
        // after destruction.
        super.onDestroy()
        countDownTimer?.cancel()
    }

    /**
     * Also called by SessionCountdownTimer when a session ends.
     */
    fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    companion object {
        // Single panas keyed by the last digit of their digit sum
        val digitPanaMap: Map<Int, List<String>> = mapOf(
            1 to listOf("128","137","146","236","245","290","380","470","489","560","579","678"),
            2 to listOf("129","138","147","156","237","246","345","390","480","570","589","679"),
            3 to listOf("120","139","148","157","238","247","256","346","490","580","670","689"),
            4 to listOf("130","149","158","167","239","248","257","347","356","590","680","789"),
            5 to listOf("140","159","168","230","249","258","267","348","357","456","690","780"),
            6 to listOf("123","150","169","178","240","259","268","349","358","367","457","790"),
            7 to listOf("124","160","179","250","269","278","340","359","368","458","467","890"),
            8 to listOf("125","134","170","189","260","279","350","369","378","459","468","567"),
            9 to listOf("126","135","180","234","270","289","360","379","450","469","478","568"),
            0 to listOf("127","136","145","190","235","280","370","389","460","479","569","578")
        )
    }
}
