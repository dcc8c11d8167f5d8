/*
 * Opens MainGaliDisawarActivity and StarlineActivity from their home links and checks their lists
 * once StandIn has answered, then swaps in a single game with chosen times to see whether a tap is
 * refused or opens the play screen. fromHome builds home, clicks a link and builds whatever screen
 * it started; tap binds row 0 of an adapter outside any RecyclerView and clicks it.
 */
package com.meldatec.ui

import android.widget.FrameLayout
import android.view.View
import com.meldatec.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.Game
import unnamed.StandIn

/** The Gali Disawar and Starline lists beside the main markets, opened from the home screen. */
@RunWith(RobolectricTestRunner::class)
class MarketListsTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() = StandIn.start()
    }

    private fun <T> fromHome(link: Int, screen: Class<T>): T where T : android.app.Activity {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(link).performClick()
        return Robolectric.buildActivity(screen, shadowOf(home).nextStartedActivity).setup().get()
    }

    /** Binds one row of the adapter for this game and taps it. */
    private fun tap(adapter: androidx.recyclerview.widget.RecyclerView.Adapter<*>, parent: FrameLayout) {
        @Suppress("UNCHECKED_CAST")
        val a = adapter as androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>
        val holder = a.onCreateViewHolder(parent, 0)
        a.onBindViewHolder(holder, 0)
        holder.itemView.performClick()
    }

    @Test
    fun galiDisawarListsItsGamesByCloseTimeWithRatesAndOpensAnOpenGamesJodi() {
        val gali = fromHome(R.id.tvGali, MainGaliDisawarActivity::class.java)
        val adapter = gali.rv.adapter as MainGaliDisawarActivity.GameAdapter
        StandIn.waitFor { adapter.games.size == 3 }
        assertEquals(listOf("DISAWAR", "FARIDABAD", "GALI"), adapter.games.map { it.name })
        assertEquals("10 : 950", gali.tvRateJodi.text.toString())
        gali.findViewById<View>(R.id.btnHistory).performClick()
        // The history button passes the market type on to the screen it opens.
        assertEquals("galidesawar", shadowOf(gali).nextStartedActivity.getStringExtra("extra_market_type"))

        // 12:00 AM lies behind any moment of the day, so the game reads as closed and the tap only
        // shows a dialog.
        adapter.games = listOf(Game(12, "GALI", "12:00 AM", "12:00 AM"))
        tap(adapter, FrameLayout(gali))
        assertNull(shadowOf(gali).nextStartedActivity)
        assertNotNull(ShadowDialog.getLatestDialog())

        // 11:59 PM is still ahead except in the day's last minute, so this tap opens JodiActivity
        // flagged for Gali Disawar.
        adapter.games = listOf(Game(12, "GALI", "11:59 PM", "11:59 PM"))
        tap(adapter, FrameLayout(gali))
        val intent = shadowOf(gali).nextStartedActivity
        assertEquals(JodiActivity::class.java.name, intent.component!!.className)
        assertTrue(intent.getBooleanExtra("is_gali_disawar", false))
    }

    @Test
    fun starlineListsItsSlotsWithResultsAndTheNotificationCountAndOpensAnOpenSlot() {
        val starline = fromHome(R.id.tvStarline, StarlineActivity::class.java)
        StandIn.waitFor { starline.gamesAdapter.games.size == 12 && starline.tvNotificationBadge.visibility == View.VISIBLE }
        assertEquals("128-1", starline.results["STARLINE 10"])
        assertEquals("1", starline.tvNotificationBadge.text.toString())

        // The same late time as above keeps the slot open, so its tap starts GamePlayActivity
        // flagged as starline and named after the slot.
        starline.gamesAdapter.games = listOf(Game(121, "STARLINE 21", "11:59 PM", "11:59 PM"))
        tap(starline.gamesAdapter, FrameLayout(starline))
        val intent = shadowOf(starline).nextStartedActivity
        assertEquals(GamePlayActivity::class.java.name, intent.component!!.className)
        assertTrue(intent.getBooleanExtra("is_starline", false))
        assertEquals("STARLINE 21", intent.getStringExtra("game_name"))
    }
}
