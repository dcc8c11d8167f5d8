package com.meldatec.ui

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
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
}
