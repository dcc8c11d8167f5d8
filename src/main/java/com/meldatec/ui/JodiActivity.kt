/*
 * Shows a betting screen for one game, counts down to the session's close time, and submits the
 * bids held in bids for the user's stored mobile number. onCreate reads the game and session
 * details from the intent and closes the screen at once when SessionTimes reports the session is
 * not open. Otherwise it binds the views, starts the countdown and fetches the balance on an IO
 * coroutine. The bids list is shared by reference with JodiAdapter, so every change must be
 * followed by notifyDataSetChanged and refreshBidsUi. submitBids rechecks the session, then the
 * server balance, and only then hands the bids to BidSubmitter, returning to the main thread for
 * every view change.
 */
package com.meldatec.ui

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.meldatec.R
import com.meldatec.model.Bid
import com.meldatec.network.BidSubmitter
import unnamed.ClickActionDispatcher
import unnamed.FairPlayMessages
import com.meldatec.util.SessionTimes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ActionHolder
import unnamed.ApiClient
import unnamed.InfoType
import unnamed.PrefManager
import unnamed.ResourceColors
import unnamed.SettingsManager
import unnamed.showInfo
import java.text.SimpleDateFormat
import java.time.Duration
import java.time.LocalTime
import java.util.Date
import java.util.Locale

class JodiActivity : ActionHolder() {

    private lateinit var backButton: ImageView
    private lateinit var gameNameView: TextView
    private lateinit var gameTypeView: TextView
    /**
     * Public, unlike the other views; JodiCountdownTimer is handed this activity when it is
     * started.
     */
    lateinit var timerView: TextView
    private lateinit var dateView: TextView
    lateinit var jodiInput: EditText
    lateinit var pointsInput: EditText
    private lateinit var submitButton: Button
    private lateinit var bidsRecycler: RecyclerView
    private lateinit var emptyBidsView: TextView
    private lateinit var balanceView: TextView
    private lateinit var totalBidsView: TextView
    private lateinit var totalPointsView: TextView
    
    lateinit var bidsAdapter: JodiAdapter
    /**
     * Same list instance that JodiAdapter reads, so a change here only shows after
     * notifyDataSetChanged.
     */
    val bids = mutableListOf<Bid>()
    
    private lateinit var prefManager: PrefManager
    lateinit var settingsManager: SettingsManager
    /**
     * Stays null when the close time had already passed in onCreate, which is why onDestroy
     * cancels it with a null-safe call.
     */
    private var timer: CountDownTimer? = null
    
    private var gameName: String = ""
    private var gameType: String = ""
    /**
     * Sent as the game_type value of every submitted bid; it is 2 when the intent has no gtype
     * extra.
     */
    private var gameTypeCode: Int = 2
    private var openTime: String = ""
    private var closeTime: String = ""
    private var openResultDeclared: Boolean = false
    private var isGaliDisawar: Boolean = false
    /**
     * Last balance parsed by loadBalance. It stays 0.0 until that call succeeds, so until then
     * refreshBidsUi shows any positive total in the warning colour.
     */
    private var balance: Double = 0.0

    companion object {
        private const val INITIAL_FLAG = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_jodi)
        
        // Initialize PrefManager and SettingsManager
        prefManager = PrefManager(this)
        settingsManager = SettingsManager(this)
        
        // Load and apply settings
        settingsManager.load()
        settingsManager.apply()
        
        // Get game info from intent
        val gameId = intent.getIntExtra("game_id", 0)
        gameName = intent.getStringExtra("game_name") ?: "KALYAN"
        gameType = intent.getStringExtra("game_type") ?: "Jodi"
        gameTypeCode = intent.getIntExtra("gtype", 2)
        openTime = intent.getStringExtra("open_time") ?: ""
        closeTime = intent.getStringExtra("close_time") ?: ""
        isGaliDisawar = intent.getBooleanExtra("is_gali_disawar", false)
        openResultDeclared = intent.getBooleanExtra("open_result_declared", false)
        // This check runs before any view is bound, so after finish() the lateinit views stay
        // unset and nothing past the return may touch them. The toast takes the first matching
        // reason: a declared open result wins over isGaliDisawar, which wins over the default.
        if (!SessionTimes.isOpen(openTime, closeTime, isGaliDisawar, openResultDeclared)) {
            val msg = when {
                openResultDeclared -> R.string.bet_toast_jodi_betting_closed
                isGaliDisawar -> R.string.gali_jodi_closed
                else -> R.string.bet_toast_jodi_open_required
            }
            showToast(getString(msg))
            finish()
            return
        }
        
        // Initialize views
        backButton = findViewById(R.id.btnBack)
        gameNameView = findViewById(R.id.tvGameName)
        gameTypeView = findViewById(R.id.tvGameType)
        timerView = findViewById(R.id.tvTimer)
        dateView = findViewById(R.id.tvDate)
        jodiInput = findViewById(R.id.etJodi)
        pointsInput = findViewById(R.id.etPoints)
        bidsRecycler = findViewById(R.id.rvBids)
        emptyBidsView = findViewById(R.id.tvEmptyBids)
        balanceView = findViewById(R.id.tvBalance)
        totalBidsView = findViewById(R.id.tvTotalBids)
        totalPointsView = findViewById(R.id.tvTotalPoints)
        submitButton = findViewById(R.id.btnSubmit)
        
        // Set game info
        gameNameView.text = "$gameName - $gameType"
        gameTypeView.text = getString(R.string.bid_game_type_jodi)
        
        // Set current date
        val dateFormat = SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault())
        dateView.text = dateFormat.format(Date())
        
        // Load balance
        prefManager.getMobile()?.trim()?.let { mobile ->
            CoroutineScope(Dispatchers.IO).launch { loadBalance(mobile) }
        }
        
        // Setup info button listeners
        showInfo(this, R.id.btnInfoPoints, InfoType.POINTS)
        showInfo(this, R.id.btnInfoJodi, InfoType.JODI)
        
        // Back button
        backButton.setOnClickListener { finish() }
        
        // Submit button
        submitButton.setOnClickListener { submitBids() }

        findViewById<Button>(R.id.btnAdd).setOnClickListener(ClickActionDispatcher(8, this))
        
        // Setup bids RecyclerView
        bidsAdapter = JodiAdapter(bids) { digit ->
            bids.removeAll { it.digit == digit }
            bidsAdapter.notifyDataSetChanged()
            refreshBidsUi()
        }
        bidsRecycler.layoutManager = NonScrollingLinearLayoutManager(this)
        bidsRecycler.adapter = bidsAdapter
        
        // The countdown is whole seconds to the close time, in milliseconds. At 13:00:00.5 with a
        // close time of 14:30:00 the gap is 5399.5 s, truncated to 5399 s, which gives 5,399,000
        // ms. A null close time or one already past gives 0, and the timer shows zeros in the
        // error colour instead of starting.
        val endTime = SessionTimes.closeTimeOf(openTime, closeTime, isGaliDisawar)
        val now = java.time.LocalTime.now()
        val duration = if (endTime != null && now.isBefore(endTime)) {
            java.time.Duration.between(now, endTime).seconds * 1000
        } else 0L
        if (duration <= 0L) {
            timerView.text = "00:00:00"
            timerView.setTextColor(ContextCompat.getColor(this, R.color.error))
        } else {
            timer = JodiCountdownTimer(duration, this).start()
        }
        refreshBidsUi()
    }

    /**
     * Thousands separators are stripped before parsing, so "1,250.50" becomes 1250.5 and is shown
     * as ₹1250.50. A missing or unparsable value becomes 0.0. A failed response or an exception
     * leaves both balance and its view unchanged.
     */
    private suspend fun loadBalance(mobile: String) {
        try {
            val response = ApiClient.service.checkBalance(mapOf("mobile" to mobile))
            val body = response.body()
            if (response.isSuccessful && body != null && body.isSuccess()) {
                val value = body.data?.balance?.replace(",", "")?.toDoubleOrNull() ?: 0.0
                withContext(Dispatchers.Main) {
                    balance = value
                    balanceView.text = "₹%.2f".format(value)
                    refreshBidsUi()
                }
            }
        } catch (e: Exception) {
            // The balance stays unknown when it cannot be loaded
        }
    }

    /**
     * Rechecks the session at submit time, since the screen can stay open past the close time. On
     * failure it has already finished the activity, so callers must stop when it returns false.
     */
    fun validateSession(): Boolean {
        if (!SessionTimes.isOpen(openTime, closeTime, isGaliDisawar, openResultDeclared)) {
            showToast(getString(R.string.bet_toast_jodi_open_session_required))
            finish()
            return false
        }
        return true
    }

    /**
     * Rebuilds the empty-state view and the totals from the whole list on every call. For example,
     * bids of 50 and 100 against a balance of 120 show a total of ₹150 in the warning colour.
     */
    fun refreshBidsUi() {
        if (bids.isEmpty()) {
            emptyBidsView.visibility = View.VISIBLE
            bidsRecycler.visibility = View.GONE
        } else {
            emptyBidsView.visibility = View.GONE
            bidsRecycler.visibility = View.VISIBLE
        }
        totalBidsView.text = bids.size.toString()
        val totalAmount = bids.sumOf { it.amount }
        totalPointsView.text = "₹$totalAmount"
        if (totalAmount.toDouble() > balance) {
            totalPointsView.setTextColor(0xfff44336.toInt())
        } else {
            totalPointsView.setTextColor(ResourceColors.defaultTextColor(resources))
        }
    }

    /**
     * The empty-list and session checks come before the mobile lookup. The button is disabled
     * before the coroutine starts, so a second tap cannot begin another submission, and every
     * branch below re-enables it on the main thread.
     */
    private fun submitBids() {
        if (bids.isEmpty()) {
            showToast(getString(R.string.bet_please_add_one))
            return
        }
        if (!validateSession()) return

        val mobile = prefManager.getMobile()?.trim()
        if (mobile.isNullOrEmpty()) {
            showToast(getString(R.string.bet_missing_mobile))
            return
        }
        val totalAmount = bids.sumOf { it.amount }.toDouble()

        submitButton.isEnabled = false
        submitButton.text = getString(R.string.bet_submitting)

        // The bids are taken here, on the main thread, so a row deleted while the request runs
        // leaves the sent list as it was checked.
        val sent = bids.toList()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // The balance is fetched again instead of using the cached field. A failed or
                // unparsable response counts as 0.0, which blocks any positive total.
                val balanceResp = ApiClient.service.checkBalance(mapOf("mobile" to mobile))
                val balanceBody = balanceResp.body()
                val serverBalance = if (balanceResp.isSuccessful && balanceBody != null && balanceBody.isSuccess()) {
                    balanceBody.data?.balance?.replace(",", "")?.toDoubleOrNull() ?: 0.0
                } else 0.0

                if (serverBalance < totalAmount) {
                    withContext(Dispatchers.Main) {
                        submitButton.isEnabled = true
                        submitButton.text = getString(R.string.bet_submit_bids)
                        FairPlayMessages.showFairPlayNoticeFor(this@JodiActivity, "Insufficient balance. Available: ₹%.2f".format(serverBalance))
                    }
                } else {
                    // Each bid becomes one map with the shared game type code, its amount as a
                    // Double and its digit under open_digit. For example, 25 on "47" with code 2
                    // becomes game_type "2", amount 25.0, open_digit "47".
                    val payloadBids = sent.map {
                        mapOf(
                            "game_type" to gameTypeCode.toString(),
                            "amount" to it.amount.toDouble(),
                            "open_digit" to it.digit
                        )
                    }
                    // Runs on the IO thread. The result carries a success flag and an optional
                    // message, and a null message falls back to a fixed text.
                    val r = BidSubmitter.placeBids(mobile, gameName, payloadBids)
                    withContext(Dispatchers.Main) {
                        submitButton.isEnabled = true
                        submitButton.text = getString(R.string.bet_submit_bids)
                        // Success closes the screen. Failure leaves the bids in place so the same
                        // list can be submitted again.
                        if (r.success) {
                            showToast(getString(R.string.bet_placed_success))
                            finish()
                        } else {
                            FairPlayMessages.showFairPlayNoticeFor(this@JodiActivity, r.message ?: "Failed to place bid")
                        }
                    }
                }
            } catch (e: Exception) {
                // An exception from either network call ends up here, restores the button and
                // shows the exception message.
                withContext(Dispatchers.Main) {
                    submitButton.isEnabled = true
                    submitButton.text = getString(R.string.bet_submit_bids)
                    FairPlayMessages.showFairPlayNoticeFor(this@JodiActivity, "Error: ${e.message}")
                }
            }
        }
    }

    fun showToast(message: String) {
        android.widget.Toast.makeText(this, message, android.widget.Toast.LENGTH_SHORT).show()
    }

    /**
     * Back only finishes the activity, the same as the back icon.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so it no longer ticks once the activity is destroyed.
        timer?.cancel()
    }
    
    /**
     * Reports a delete by digit rather than by position, leaving the removal and the UI refresh to
     * the callback given in onCreate.
     */
    inner class JodiAdapter(
        private val bids: MutableList<Bid>,
        val onDeleteListener: (String) -> Unit
    ) : RecyclerView.Adapter<JodiAdapter.JodiConstants>() {
        
        inner class JodiConstants(view: View) : RecyclerView.ViewHolder(view) {
            val jodiView: TextView = view.findViewById(R.id.tvJodi)
            val pointsView: TextView = view.findViewById(R.id.tvPoints)
            val deleteButton: ImageView = view.findViewById(R.id.btnDelete)
        }
        
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JodiConstants {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_jodi_bid, parent, false)
            return JodiConstants(view)
        }
        
        /**
         * Binds the amount with a rupee prefix and hooks the delete icon for this row.
         */
        override fun onBindViewHolder(holder: JodiConstants, position: Int) {
            val bid = bids[position]
            holder.jodiView.text = bid.digit
            holder.pointsView.text = "₹${bid.amount}"
            
            // The listener captures the digit bound at this position. The whole list is rebound
            // after every delete, so a captured digit never refers to a row that has gone.
            holder.deleteButton.setOnClickListener { onDeleteListener(bid.digit) }
        }
        
        /**
         * Reads the shared list directly, so the count reflects removals made by the activity as
         * soon as a rebind happens.
         */
        override fun getItemCount(): Int = bids.size
    }
}
