/*
 * Lists the day's starline slots from the games endpoint and joins each row to a declared result
 * by its trimmed, upper-cased name. onCreate attaches SlotsAdapter first. It then starts the slot
 * load on an IO coroutine and refreshStarlineStatus on the main scope. The results map and the
 * adapter's games list are written on the main thread, which is also where the adapter reads them.
 * Each row's open state is worked out when the row is bound, and a tap opens GamePlayActivity for
 * an open slot or a closed-market notice for a closed one.
 */
package com.meldatec.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meldatec.R
import com.meldatec.util.SessionTimes
import java.time.LocalTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ActionHolder
import unnamed.ApiClient
import unnamed.Game
import unnamed.PrefManager
import unnamed.StarlineNotificationCountLoader

/**
 * The starline slots of the day: each slot's time, result and state (open until its time), redrawn
 * every 30 seconds by refreshStarlineStatus, with the notification count. A tap on an open slot
 * opens its game types with is_starline.
 */
class StarlineActivity : ActionHolder() {
    val gamesAdapter = SlotsAdapter()
    /**
     * Declared results are keyed by name, trimmed and upper-cased, so a result named " slot a "
     * matches a slot named "SLOT A". A slot with no entry shows the pending text.
     */
    val results = mutableMapOf<String, String>()
    lateinit var tvNotificationBadge: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_starline)
        tvNotificationBadge = findViewById(R.id.tvNotificationBadge)
        findViewById<View>(R.id.btnBack).setOnClickListener { finish() }
        findViewById<RecyclerView>(R.id.rvSlots).apply {
            layoutManager = LinearLayoutManager(this@StarlineActivity)
            adapter = gamesAdapter
        }
        lifecycleScope.launch(Dispatchers.IO) { loadSlots() }
        lifecycleScope.launch { refreshStarlineStatus(this, this@StarlineActivity) }
    }

    override fun onResume() {
        super.onResume()
        // The count is loaded again, off the main thread, each time the screen comes back to the
        // front.
        lifecycleScope.launch(Dispatchers.IO) { StarlineNotificationCountLoader(this@StarlineActivity).load() }
    }

    private suspend fun loadSlots() {
        try {
            // The two requests run one after the other. If either throws, the catch shows the
            // empty text and the list keeps what it had. A null at any level of the body gives an
            // empty list rather than an error.
            val slots = ApiClient.service.getGames(mapOf("market_type" to "starline")).body()?.data?.games.orEmpty()
            val declared = ApiClient.service.results(mapOf("market_type" to "starline")).body()?.results()?.items().orEmpty()
            withContext(Dispatchers.Main) {
                // Only entries whose value passes isValid are stored. A later entry with the same
                // normalized name overwrites an earlier one.
                declared.filter { isValid(it.value()) }.forEach { results[it.name().orEmpty().trim().uppercase()] = it.value()!! }
                gamesAdapter.games = slots
                gamesAdapter.notifyDataSetChanged()
                // The empty text depends on the slot list alone; slots with no results still count
                // as content.
                findViewById<View>(R.id.tvEmpty).visibility = if (slots.isEmpty()) View.VISIBLE else View.GONE
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) { findViewById<View>(R.id.tvEmpty).visibility = View.VISIBLE }
        }
    }

    /** The count of notifications newer than the last one seen, as the home screen's badge shows it. */
    suspend fun loadNotificationCount() {
        try {
            val lastSeen = PrefManager(this).prefs.getInt("last_seen_notification_id", 0)
            val summary = ApiClient.service.notificationCount(mapOf("last_seen_id" to lastSeen.toString())).body()
                ?.takeIf { it.hasNotifications() }?.summary()
            val count = summary?.count() ?: 0
            withContext(Dispatchers.Main) {
                tvNotificationBadge.text = count.toString()
                tvNotificationBadge.visibility = if (count > 0) View.VISIBLE else View.GONE
            }
        } catch (e: Exception) {
            // the badge stays as it is
        }
    }

    /**
     * A slot is open only strictly before its parsed open time. With an open time of 10:00, it is
     * open at 09:59 and closed at exactly 10:00. A time SessionTimes cannot parse leaves the slot
     * open.
     */
    private fun isOpen(slot: Game): Boolean = SessionTimes.parse(slot.openTime)?.let { LocalTime.now().isBefore(it) } ?: true

    inner class SlotsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var games: List<Game> = emptyList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_game, parent, false)
        ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val slot = games[position]
            // The open state is fixed at bind time, so the status colour and the click behaviour
            // change only when the row is bound again.
            val open = isOpen(slot)
            val view = holder.itemView
            view.findViewById<TextView>(R.id.tvGameName).text = slot.openTime
            view.findViewById<TextView>(R.id.tvGameResult).text =
                results[slot.name.trim().uppercase()] ?: getString(R.string.home_result_pending)
            view.findViewById<TextView>(R.id.tvGameTimes).text = slot.name
            view.findViewById<TextView>(R.id.tvGameStatus).apply {
                setText(if (open) R.string.home_market_open else R.string.home_market_closed)
                setTextColor(ContextCompat.getColor(this@StarlineActivity, if (open) R.color.market_open else R.color.market_closed))
            }
            view.setOnClickListener {
                // A closed slot only shows the closed-market notice with its name and goes no
                // further.
                if (!open) return@setOnClickListener unnamed.FairPlayMessages.showMarketClosedNotice(this@StarlineActivity, slot.name)
                startActivity(
                    Intent(this@StarlineActivity, GamePlayActivity::class.java)
                        .putExtra("game_id", slot.id).putExtra("game_name", slot.name)
                        .putExtra("open_time", slot.openTime).putExtra("close_time", slot.closeTime)
                        .putExtra("is_starline", true)
                )
            }
        }

        override fun getItemCount() = games.size
    }
}
