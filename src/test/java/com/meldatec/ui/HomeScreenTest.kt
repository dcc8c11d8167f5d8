package com.meldatec.ui

import android.view.View
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.Game
import unnamed.GameClickListener
import unnamed.MarketState
import unnamed.PrefManager
import com.meldatec.R
import unnamed.StandIn
import unnamed.checkMobile
import unnamed.performSignupRequest

/** After sign-up, the home screen shows the stand-in's balance, markets, results and notification count. */
@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() = StandIn.start()
    }

    @Test
    fun homeShowsBalanceGamesResultsAndNotificationCount() {
        val mobile = "8" + (System.nanoTime() % 1_000_000_000).toString().padStart(9, '0')
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        StandIn.runJob { checkMobile(mobile, login) }
        StandIn.runJob { login.performSignupRequest("Asha", mobile, "4321") }

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        StandIn.waitFor {
            home.tvBalance.text == "₹50" && home.gamesAdapter.itemCount == 3 &&
                home.resultsMap.isNotEmpty() && home.tvNotificationBadge.visibility == View.VISIBLE
        }
        assertEquals("₹50", home.tvBalance.text.toString())
        assertEquals(listOf("MORNING STAR", "DAY BAZAR", "NIGHT KING"), home.gamesAdapter.games.map { it.name })
        assertEquals("123-68-567", home.resultsMap["MORNING STAR"]?.value())
        assertEquals("1", home.tvNotificationBadge.text.toString())
    }

    @Test
    fun aClosedMarketRefusesATapAndAnOpenOneOpensItsGame() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val game = Game(7, "DAY BAZAR", "01:30 PM", "03:30 PM")
        val at = { hour: Int -> Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, 0) } }
        assertEquals(MarketState.Open, home.marketStateOf(game, at(12)))
        assertEquals(MarketState.CloseSessionOnly, home.marketStateOf(game, at(14)))
        assertEquals(MarketState.Closed, home.marketStateOf(game, at(16)))

        GameClickListener(MarketState.Closed, false, home, game, false).onClick(null)
        assertNull(shadowOf(home).nextStartedActivity)
        assertNotNull(ShadowDialog.getLatestDialog())

        GameClickListener(MarketState.CloseSessionOnly, false, home, game, true).onClick(null)
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(GamePlayActivity::class.java.name, intent.component!!.className)
        assertEquals(7, intent.getIntExtra("game_id", 0))
        assertEquals(true, intent.getBooleanExtra("close_session_only", false))
        assertEquals(true, intent.getBooleanExtra("open_result_declared", false))
    }

    @Test
    fun theNotificationsTapOpensTheFeedWhichMarksItSeen() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(R.id.tvNotifications).performClick()
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(NotificationsActivity::class.java.name, intent.component!!.className)

        val feed = Robolectric.buildActivity(NotificationsActivity::class.java, intent).setup().get()
        StandIn.waitFor { feed.adapter.itemCount > 0 }
        assertEquals("Welcome", feed.adapter.items.first().title)
        assertEquals(1, PrefManager(feed).prefs.getInt("last_seen_notification_id", 0))
    }
}
