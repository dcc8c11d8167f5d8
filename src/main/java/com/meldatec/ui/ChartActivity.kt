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
import unnamed.ChartRow
import unnamed.ScreenPresenter

/** The declared results of one market (the game_name extra), newest day first; its presenter loads them. */
class ChartActivity : BaseActivity() {
    val rows = ArrayList<ChartRow>()
    private lateinit var rvChart: RecyclerView
    private lateinit var tvEmpty: TextView
    private val presenter = ChartPresenter()

    override fun getTitleRes() = R.string.chart_title

    override fun getPresenter(): ScreenPresenter = presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val content = LayoutInflater.from(this).inflate(R.layout.activity_chart, contentContainer, false)
        contentContainer.addView(content)
        content.findViewById<TextView>(R.id.tvChartGame).text = intent.getStringExtra("game_name").orEmpty()
        rvChart = content.findViewById(R.id.rvChart)
        tvEmpty = content.findViewById(R.id.tvEmpty)
        rvChart.layoutManager = LinearLayoutManager(this)
        rvChart.adapter = ChartAdapter()
        getPresenter().start()
    }

    override fun refreshContent() {
        super.refreshContent()
        getPresenter().start()
    }

    /** Fetches the market's chart and shows it, or the empty text when nothing is declared. */
    inner class ChartPresenter : ScreenPresenter {
        override fun start() {
            val game = intent.getStringExtra("game_name").orEmpty()
            lifecycleScope.launch(Dispatchers.IO) {
                val loaded = try {
                    ApiClient.service.getResultChart(mapOf("game_name" to game)).body()?.takeIf { it.success }?.data?.rows
                } catch (e: Exception) {
                    null
                }
                withContext(Dispatchers.Main) {
                    if (loaded == null) showError(getString(R.string.toast_network_error)) else {
                        rows.clear()
                        rows.addAll(loaded)
                        rvChart.adapter?.notifyDataSetChanged()
                    }
                    tvEmpty.visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
                }
            }
        }
    }

    inner class ChartAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_game_rate, parent, false)
        ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder.itemView.findViewById<TextView>(R.id.tvRateName).text = rows[position].date
            holder.itemView.findViewById<TextView>(R.id.tvRateValue).text = rows[position].result
        }

        override fun getItemCount() = rows.size
    }
}
