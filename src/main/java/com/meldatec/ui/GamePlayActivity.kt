package com.meldatec.ui

import android.os.Bundle
import android.widget.TextView
import com.meldatec.R
import unnamed.ActionHolder

/**
 * The screen a market opens to: its name and session times, from the extras GameClickListener
 * puts (game_id, game_name, open_time, close_time, close_session_only, open_result_declared).
 */
class GamePlayActivity : ActionHolder() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_game_play)
        findViewById<TextView>(R.id.tvGameName).text = intent.getStringExtra("game_name") ?: ""
        findViewById<TextView>(R.id.tvGameTimes).text = getString(
            R.string.home_game_times,
            intent.getStringExtra("open_time") ?: "",
            intent.getStringExtra("close_time") ?: "",
        )
    }
}
