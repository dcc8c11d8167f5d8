package com.meldatec.ui

import android.os.Bundle
import com.meldatec.R
import unnamed.ApiClient
import unnamed.ScreenPresenter

/** The declared results of one market (the game_name extra) by day, newest first; its presenter loads them. */
class ChartActivity : LabelValueListActivity() {
    private val presenter = ScreenPresenter { loadRows() }

    override fun getTitleRes() = R.string.chart_title

    override fun getPresenter(): ScreenPresenter = presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tvHeader.text = intent.getStringExtra("game_name").orEmpty()
    }

    override suspend fun fetchRows() =
        ApiClient.service.getResultChart(mapOf("game_name" to intent.getStringExtra("game_name").orEmpty()))
            .body()?.takeIf { it.success }?.data?.rows?.map { it.date to it.result }
}
