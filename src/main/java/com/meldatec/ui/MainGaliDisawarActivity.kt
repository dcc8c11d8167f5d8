package com.meldatec.ui

import android.animation.Animator
import android.content.Context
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.meldatec.R
import com.meldatec.util.SessionTimes
import java.time.LocalTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.UiCallbackHandler
import unnamed.ClickActionDispatcher
import unnamed.ActionHolder
import unnamed.ApiClient
import unnamed.Game
import unnamed.GameClickListener

/**
 * The Gali Disawar markets: their rates and games, each open until its close time. loadAll
 * loads and sorts them; a tap on an open game opens its jodi screen with is_gali_disawar, the
 * history button opens the bid history of these markets, and a pull reloads them through UiCallbackHandler's onRefresh.
 */
class MainGaliDisawarActivity : ActionHolder() {
    lateinit var tvRateSingleDigit: TextView
    lateinit var tvRateJodi: TextView
    lateinit var tvEmpty: TextView
    lateinit var rv: RecyclerView
    lateinit var swipeRefresh: SwipeRefreshLayout
    /** The first row that the next load animates in; loadAll starts it at the top. */
    var renderFrom = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_gali_disawar)
        tvRateSingleDigit = findViewById(R.id.tvRateSingleDigit)
        tvRateJodi = findViewById(R.id.tvRateJodi)
        tvEmpty = findViewById(R.id.tvEmpty)
        rv = findViewById(R.id.rv)
        swipeRefresh = findViewById(R.id.swipeRefresh)
        findViewById<View>(R.id.btnBack).setOnClickListener { finish() }
        findViewById<View>(R.id.btnHistory).setOnClickListener(ClickActionDispatcher(12, this))
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = GamesAdapter { game, _ -> openGame(game) }
        swipeRefresh.setOnRefreshListener(UiCallbackHandler(0, this))
        lifecycleScope.launch(Dispatchers.IO) { ensureSessionAndLoad(forceRefresh = true) }
    }

    /** Loads the rates and games; forceRefresh also shows the spinner, which a pull has already started. */
    suspend fun ensureSessionAndLoad(forceRefresh: Boolean) {
        if (forceRefresh) withContext(Dispatchers.Main) { swipeRefresh.isRefreshing = true }
        loadAll(this)
    }

    /** The market type's rates by key, such as "single_digit" and "jodi". */
    suspend fun fetchRates(): Map<String, String> = try {
        ApiClient.service.getGameRates(mapOf("market_type" to MARKET_TYPE)).body()?.data?.rates.orEmpty()
            .associate { it.name.trim().lowercase().replace(' ', '_') to it.rate }
    } catch (e: Exception) {
        emptyMap()
    }

    suspend fun fetchPending(): List<Game> = try {
        ApiClient.service.getGames(mapOf("market_type" to MARKET_TYPE)).body()?.data?.games.orEmpty()
    } catch (e: Exception) {
        emptyList()
    }

    fun renderGames(fromPosition: Int) {
        renderFrom = fromPosition
    }

    private fun openGame(game: Game) {
        startActivity(
            Intent(this, JodiActivity::class.java)
                .putExtra("game_id", game.id).putExtra("game_name", game.name)
                .putExtra("game_type", getString(R.string.bid_game_type_jodi)).putExtra("gtype", 2)
                .putExtra("open_time", game.openTime).putExtra("close_time", game.closeTime)
                .putExtra("is_gali_disawar", true)
        )
    }

    /** The games list: each row's name, close time and state; a tap goes through GameClickListener (kind 1). */
    open class GameAdapter(@JvmField val onGameClick: (Game, Boolean) -> Unit) : RecyclerView.Adapter<GameAdapter.GameViewHolder>() {
        var games: List<Game> = emptyList()
        val animators = mutableListOf<Animator>()
        var hasPendingAnimation = false

        class GameViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            @JvmField
            val context: Context = view.context
            val name: TextView = view.findViewById(R.id.tvGameName)
            val times: TextView = view.findViewById(R.id.tvGameTimes)
            val status: TextView = view.findViewById(R.id.tvGameStatus)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            GameViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_game, parent, false))

        override fun getItemCount() = games.size

        override fun onBindViewHolder(holder: GameViewHolder, position: Int) {
            val game = games[position]
            val close = SessionTimes.parse(game.closeTime)
            val closed = close != null && !LocalTime.now().isBefore(close)
            holder.name.text = game.name
            holder.times.text = game.closeTime
            holder.status.setText(if (closed) R.string.home_market_closed else R.string.home_market_open)
            holder.status.setTextColor(ContextCompat.getColor(holder.context, if (closed) R.color.market_closed else R.color.market_open))
            holder.itemView.setOnClickListener(GameClickListener(closed, this, game, false, holder))
        }
    }

    /** GameAdapter as loadAll names it. */
    class GamesAdapter(onGameClick: (Game, Boolean) -> Unit) : GameAdapter(onGameClick)

    companion object {
        const val MARKET_TYPE = "galidesawar"
    }
}
