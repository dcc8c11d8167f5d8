/*
 * Routes a market to its bid screens. Each button calls openBidScreen with a screen class, a label
 * string resource and a gtype number. The new intent copies every extra this screen was started
 * with, so the bid screen sees the same market data, and then adds game_type and gtype. Several
 * buttons share one screen class and differ only in label and number: PannaActivity, for example,
 * is opened with 3, 4 or 5 for single, double and triple pana.
 */
package com.meldatec.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.meldatec.R
import unnamed.ActionHolder

/**
 * The screen a market opens to: its name and session times, from the extras GameClickListener
 * puts (game_id, game_name, open_time, close_time, close_session_only, open_result_declared), and
 * the game types, each opening its bid screen with those extras plus game_type and gtype.
 */
class GamePlayActivity : ActionHolder() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_game_play)
        // A missing extra shows as empty text rather than "null".
        findViewById<TextView>(R.id.tvGameName).text = intent.getStringExtra("game_name") ?: ""
        findViewById<TextView>(R.id.tvGameTimes).text = getString(
            R.string.home_game_times,
            intent.getStringExtra("open_time") ?: "",
            intent.getStringExtra("close_time") ?: "",
        )
        // The gtype numbers repeat across screens: single digit and its bulk form both pass 1,
        // jodi and jodi bulk pass 2, and single pana, SP DP TP, single pana bulk and motor all
        // pass 3.
        findViewById<View>(R.id.btnSingleDigit).setOnClickListener {
            openBidScreen(SingleDigitActivity::class.java, R.string.bid_game_type_single, 1)
        }
        findViewById<View>(R.id.btnJodi).setOnClickListener {
            openBidScreen(JodiActivity::class.java, R.string.bid_game_type_jodi, 2)
        }
        findViewById<View>(R.id.btnSinglePana).setOnClickListener {
            openBidScreen(PannaActivity::class.java, R.string.bid_game_type_single_pana, 3)
        }
        findViewById<View>(R.id.btnDoublePana).setOnClickListener {
            openBidScreen(PannaActivity::class.java, R.string.bid_game_type_double_pana, 4)
        }
        findViewById<View>(R.id.btnTriplePana).setOnClickListener {
            openBidScreen(PannaActivity::class.java, R.string.bid_game_type_triple_pana, 5)
        }
        findViewById<View>(R.id.btnSpDpTp).setOnClickListener {
            openBidScreen(SPDPTPActivity::class.java, R.string.bid_game_type_spdp, 3)
        }
        findViewById<View>(R.id.btnHalfSangam).setOnClickListener {
            openBidScreen(HalfSangamActivity::class.java, R.string.bid_game_type_half_sangam, 6)
        }
        findViewById<View>(R.id.btnFullSangam).setOnClickListener {
            openBidScreen(FullSangamActivity::class.java, R.string.bid_game_type_full_sangam, 7)
        }
        findViewById<View>(R.id.btnSingleDigitBulk).setOnClickListener {
            openBidScreen(SingleDigitBulkActivity::class.java, R.string.bid_game_type_bulk, 1)
        }
        findViewById<View>(R.id.btnJodiBulk).setOnClickListener {
            openBidScreen(JodiBulkActivity::class.java, R.string.bid_subtitle_jodi_bulk, 2)
        }
        findViewById<View>(R.id.btnSinglePanaBulk).setOnClickListener {
            openBidScreen(SinglePanaBulkActivity::class.java, R.string.bid_game_type_pana_bulk, 3)
        }
        findViewById<View>(R.id.btnDoublePanaBulk).setOnClickListener {
            openBidScreen(DoublePanaBulkActivity::class.java, R.string.bid_subtitle_double_pana_bulk, 4)
        }
        findViewById<View>(R.id.btnMotor).setOnClickListener {
            openBidScreen(MotorActivity::class.java, R.string.bid_subtitle_motor, 3)
        }
    }

    /**
     * putExtras(intent) copies every incoming extra first, so the two putExtra calls after it
     * replace any game_type or gtype already there. game_type carries the resolved label text, not
     * the resource id.
     */
    private fun openBidScreen(screen: Class<*>, gameType: Int, gtype: Int) {
        startActivity(
            Intent(this, screen).putExtras(intent)
                .putExtra("game_type", getString(gameType))
                .putExtra("gtype", gtype)
        )
    }
}
