package com.meldatec.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meldatec.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ApiClient
import unnamed.BaseActivity
import unnamed.GameRate

/** The payout of each game type, as the server lists them; a pull reloads them. */
class GameRatesActivity : BaseActivity() {
    val rates = ArrayList<GameRate>()
    private lateinit var rvRates: RecyclerView
    private lateinit var tvEmpty: TextView

    override fun getTitleRes() = R.string.nav_game_rate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val content = LayoutInflater.from(this).inflate(R.layout.activity_game_rates, contentContainer, false)
        contentContainer.addView(content)
        rvRates = content.findViewById(R.id.rvRates)
        tvEmpty = content.findViewById(R.id.tvEmpty)
        rvRates.layoutManager = LinearLayoutManager(this)
        rvRates.adapter = RatesAdapter()
        loadRates()
    }

    override fun refreshContent() {
        super.refreshContent()
        loadRates()
    }

    private fun loadRates() {
        lifecycleScope.launch(Dispatchers.IO) {
            val loaded = try {
                ApiClient.service.getGameRates(emptyMap()).body()?.takeIf { it.success }?.data?.rates
            } catch (e: Exception) {
                null
            }
            withContext(Dispatchers.Main) {
                if (loaded == null) showToast(getString(R.string.toast_network_error)) else {
                    rates.clear()
                    rates.addAll(loaded)
                    rvRates.adapter?.notifyDataSetChanged()
                }
                tvEmpty.visibility = if (rates.isEmpty()) View.VISIBLE else View.GONE
            }
        }
    }

    inner class RatesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_game_rate, parent, false)
        ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder.itemView.findViewById<TextView>(R.id.tvRateName).text = rates[position].name
            holder.itemView.findViewById<TextView>(R.id.tvRateValue).text = rates[position].rate
        }

        override fun getItemCount() = rates.size
    }
}
