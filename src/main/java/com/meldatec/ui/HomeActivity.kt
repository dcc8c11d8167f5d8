/*
 * Runs the home screen. onCreate wires the views and starts four fetches at attempt 1, each with
 * MAX_ATTEMPTS as its bound; none of them waits for another. Rows come from gamesAdapter.games,
 * and results come from resultsMap under resolveName keys; the adapter joins the two when it binds
 * a row. Balance and notification count are fetched again on every onResume, so they update after
 * another screen closes, while games, results, contact info and settings load only in onCreate. A
 * market's state is worked out on the device clock at bind time.
 */
package com.meldatec.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.navigation.NavigationView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meldatec.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.google.android.material.bottomnavigation.BottomNavigationView
import androidx.core.view.ViewCompat
import unnamed.UiCallbackHandler
import unnamed.ActionHolder
import unnamed.ApiClient
import unnamed.AppUpdateManager
import unnamed.checkForUpdate
import unnamed.Game
import unnamed.GameClickListener
import unnamed.MarketState
import unnamed.DrawerItemClickHandler
import unnamed.PrefManager
import unnamed.SettingsResponse

/**
 * The home screen that login and sign-up open: the balance, the notification count and the
 * markets with their times, results and state. Each list is fetched in the background with bounded
 * retries by its helper (gamesFetchJob, contactInfoFetchJob, fetchSettingsCoroutine,
 * NotificationCountFetcher, ResultsFetcher).
 */
class HomeActivity : ActionHolder() {
    lateinit var prefManager: PrefManager
    lateinit var tvBalance: TextView
    lateinit var tvNotificationBadge: TextView
    private lateinit var tvEmpty: TextView
    private lateinit var rvGames: RecyclerView
    val gamesAdapter = GamesAdapter()
    val marketType = "main"
    /**
     * The last parsed balance; it is 0.0 until the first successful fetch.
     */
    var balance = 0.0
    var whatsappNumber = ""
    var userName = ""
    @JvmField
    var shareLink = ""
    /**
     * Entries are keyed by resolveName, so " kalyan " and "KALYAN" reach the same result.
     */
    val resultsMap = mutableMapOf<String, ResultItem>()
    lateinit var bottomNavigation: BottomNavigationView
    /** Set while the bar is moved back to home by code, so that selection is not handled as a tap. */
    var navigating = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        prefManager = PrefManager(this)
        tvBalance = findViewById(R.id.tvBalance)
        tvNotificationBadge = findViewById(R.id.tvNotificationBadge)
        tvEmpty = findViewById(R.id.tvEmpty)
        rvGames = findViewById(R.id.rvGames)
        rvGames.layoutManager = LinearLayoutManager(this)
        rvGames.adapter = gamesAdapter
        fetchGamesFromApi(1)
        fetchResults(1)
        fetchContactInfo(1)
        fetchSettings(1)
        findViewById<View>(R.id.tvNoticeBoard).setOnClickListener { startActivity(Intent(this, NoticeBoardActivity::class.java)) }
        findViewById<View>(R.id.tvChat).setOnClickListener { startActivity(Intent(this, ChatActivity::class.java)) }
        findViewById<View>(R.id.tvGali).setOnClickListener { startActivity(Intent(this, MainGaliDisawarActivity::class.java)) }
        findViewById<View>(R.id.tvStarline).setOnClickListener { startActivity(Intent(this, StarlineActivity::class.java)) }
        findViewById<View>(R.id.tvNotifications).setOnClickListener { startActivity(Intent(this, NotificationsActivity::class.java)) }
        val drawer = findViewById<DrawerLayout>(R.id.drawerLayout)
        findViewById<View>(R.id.tvMenu).setOnClickListener { drawer.openDrawer(GravityCompat.START) }
        val drawerItems = DrawerItemClickHandler(this)
        // The drawer closes first, then the item id goes to DrawerItemClickHandler. Returning true
        // marks the item as handled.
        findViewById<NavigationView>(R.id.navView).setNavigationItemSelectedListener { item ->
            drawer.closeDrawer(GravityCompat.START)
            drawerItems.invoke(item.itemId)
            true
        }
        bottomNavigation = findViewById(R.id.bottomNavigation)
        bottomNavigation.setOnNavigationItemSelectedListener(UiCallbackHandler(0, this))
        val root = findViewById<View>(R.id.drawerLayout)
        ViewCompat.setOnApplyWindowInsetsListener(root, UiCallbackHandler(0, root))
        // refreshHomeStatus receives the coroutine scope and the activity. It runs on the
        // lifecycle scope's default dispatcher, unlike the IO fetches.
        lifecycleScope.launch { refreshHomeStatus(this, this@HomeActivity) }
        lifecycleScope.launch(Dispatchers.IO) { checkForUpdate(AppUpdateManager(this@HomeActivity), null) }
    }

    /** The bottom bar's screens open over home. */
    fun navigateTo(screen: Class<*>) = startActivity(Intent(this, screen))

    /**
     * Only the balance and the notification count refresh on each return to this screen.
     */
    override fun onResume() {
        super.onResume()
        fetchBalance()
        fetchNotificationCount(1)
    }

    fun fetchGamesFromApi(attempt: Int) {
        lifecycleScope.launch(Dispatchers.IO) { gamesFetchJob(attempt, MAX_ATTEMPTS) }
    }

    fun fetchContactInfo(attempt: Int) {
        lifecycleScope.launch(Dispatchers.IO) { contactInfoFetchJob(attempt, MAX_ATTEMPTS) }
    }

    fun fetchSettings(attempt: Int) {
        lifecycleScope.launch(Dispatchers.IO) { fetchSettingsCoroutine(attempt, MAX_ATTEMPTS) }
    }

    fun fetchNotificationCount(attempt: Int) {
        lifecycleScope.launch(Dispatchers.IO) { NotificationCountFetcher(attempt, MAX_ATTEMPTS, this@HomeActivity).run() }
    }

    fun fetchResults(attempt: Int) {
        lifecycleScope.launch(Dispatchers.IO) { ResultsFetcher(attempt, MAX_ATTEMPTS, this@HomeActivity).run() }
    }

    /** Fetches the wallet balance and shows it rounded to whole rupees; a failure keeps the shown one. */
    fun fetchBalance() {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val response = ApiClient.service.getBalance(mapOf("mobile" to (prefManager.getMobile() ?: "")))
                val body = response.body()
                if (response.isSuccessful && body?.isValid() == true) {
                    // Commas are stripped before parsing, so "1,250.50" becomes 1250.5. Text that
                    // still does not parse gives 0.0, which shows as ₹0.
                    balance = body.data?.balance?.replace(",", "")?.toDoubleOrNull() ?: 0.0
                    // "%.0f" drops the decimals with rounding, so 1250.5 shows as ₹1251. A failed
                    // or invalid reply, or any exception, leaves the old text unchanged.
                    withContext(Dispatchers.Main) { tvBalance.text = "₹${"%.0f".format(balance)}" }
                }
            } catch (e: Exception) {
            }
        }
    }

    fun openActivity(screen: Class<*>) = startActivity(Intent(this, screen))

    fun showToast(message: String) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

    fun onSettingsLoaded(settings: SettingsResponse.AppSettings) {
        // A null share link is stored as an empty string.
        shareLink = settings.shareLink ?: ""
    }

    /** The key results are filed under: a market's name, trimmed and in upper case. */
    fun resolveName(name: String?) = name?.trim()?.uppercase(Locale.ROOT) ?: ""

    fun refreshGamesView() {
        // Only one of the empty label and the list is visible at a time.
        val empty = gamesAdapter.games.isEmpty()
        tvEmpty.visibility = if (empty) View.VISIBLE else View.GONE
        rvGames.visibility = if (empty) View.GONE else View.VISIBLE
    }

    fun updateViews() = refreshGamesView()

    /** Open before the open time, close session only until the close time, closed after it. */
    fun marketStateOf(game: Game, now: Calendar = Calendar.getInstance()): MarketState {
        // Minutes since midnight on the given clock; for example, 14:30 gives 870.
        val minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE)
        // A time that fails to parse marks the market Closed.
        val open = minuteOfDay(game.openTime) ?: return MarketState.Closed
        val close = minuteOfDay(game.closeTime) ?: return MarketState.Closed
        // With open 10:00 AM (600) and close 12:00 PM (720): minute 599 is Open, 600 to 719 is
        // CloseSessionOnly, and from 720 on is Closed. When the close time is earlier in the day
        // than the open time, no minute yields CloseSessionOnly.
        return when {
            minute < open -> MarketState.Open
            minute < close -> MarketState.CloseSessionOnly
            else -> MarketState.Closed
        }
    }

    private fun minuteOfDay(time: String): Int? = try {
        val cal = Calendar.getInstance()
        // Parses 12-hour text such as "02:30 PM" with the US locale and keeps only the hour and
        // minute. Text in any other form throws and is caught, giving null.
        cal.time = SimpleDateFormat("hh:mm a", Locale.US).parse(time)!!
        cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE)
    } catch (e: Exception) {
        null
    }

    inner class GamesAdapter : RecyclerView.Adapter<GamesAdapter.Holder>() {
        val games = mutableListOf<Game>()

        fun refresh() = notifyDataSetChanged()

        inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val name: TextView = view.findViewById(R.id.tvGameName)
            val result: TextView = view.findViewById(R.id.tvGameResult)
            val times: TextView = view.findViewById(R.id.tvGameTimes)
            val status: TextView = view.findViewById(R.id.tvGameStatus)
            val chart: TextView = view.findViewById(R.id.tvGameChart)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_game, parent, false))

        override fun getItemCount() = games.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val game = games[position]
            // State is computed only when a row is bound, so a shown row changes state only when
            // it is rebound.
            val state = marketStateOf(game)
            holder.name.text = game.name
            // A missing result shows the pending text. The same null tells GameClickListener,
            // through its last argument, that no result is declared yet.
            val result = resultsMap[resolveName(game.name)]?.value()
            holder.result.text = result ?: getString(R.string.home_result_pending)
            holder.times.text = getString(R.string.home_game_times, game.openTime, game.closeTime)
            holder.status.setText(
                when (state) {
                    MarketState.Open -> R.string.home_market_open
                    MarketState.CloseSessionOnly -> R.string.home_market_close_session
                    MarketState.Closed -> R.string.home_market_closed
                }
            )
            // Only Closed uses the closed colour; Open and CloseSessionOnly share the open colour.
            holder.status.setTextColor(
                ContextCompat.getColor(
                    this@HomeActivity,
                    if (state == MarketState.Closed) R.color.market_closed else R.color.market_open
                )
            )
            holder.itemView.setOnClickListener(GameClickListener(state, false, this@HomeActivity, game, result != null))
            holder.chart.visibility = View.VISIBLE
            holder.chart.setOnClickListener {
                // The chart receives the raw game name, not the resolveName key.
                startActivity(Intent(this@HomeActivity, ChartActivity::class.java).putExtra("game_name", game.name))
            }
        }
    }

    companion object {
        /**
         * The upper bound passed to every fetch helper along with its current attempt.
         */
        const val MAX_ATTEMPTS = 3
    }
}
