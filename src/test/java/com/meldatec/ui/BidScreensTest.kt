package com.meldatec.ui

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import com.meldatec.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ApiClient
import unnamed.StandIn
import unnamed.performSignupRequest

/** The bid screens against the stand-in, opened from a market's game-type menu. */
@RunWith(RobolectricTestRunner::class)
class BidScreensTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() = StandIn.start()
    }

    /** Signs a new user up (balance ₹50) and opens the game-type menu of a market with no cutoff. */
    private fun gameTypes(): Pair<String, GamePlayActivity> {
        val mobile = "6" + (System.nanoTime() % 1_000_000_000).toString().padStart(9, '0')
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        StandIn.runJob { login.performSignupRequest("Asha", mobile, "4321") }
        val market = Intent().putExtra("game_id", 2).putExtra("game_name", "DAY BAZAR")
            .putExtra("open_time", "").putExtra("close_time", "")
        return mobile to Robolectric.buildActivity(GamePlayActivity::class.java, market).setup().get()
    }

    private fun openSingleDigit(menu: GamePlayActivity): SingleDigitActivity {
        menu.findViewById<TextView>(R.id.btnSingleDigit).performClick()
        val intent = shadowOf(menu).nextStartedActivity
        val screen = Robolectric.buildActivity(SingleDigitActivity::class.java, intent).setup().get()
        StandIn.waitFor { screen.balanceView.text.isNotEmpty() }
        return screen
    }

    private fun SingleDigitActivity.add(digit: String, points: String) {
        findViewById<EditText>(R.id.etDigit).setText(digit)
        findViewById<EditText>(R.id.etPoints).setText(points)
        findViewById<TextView>(R.id.btnAdd).performClick()
        StandIn.waitFor { findViewById<EditText>(R.id.etPoints).text.isEmpty() }
    }

    private fun balanceOf(mobile: String): String? {
        var balance: String? = null
        StandIn.runJob { balance = ApiClient.apiService.getBalance(mapOf("mobile" to mobile)).body()?.data?.balance }
        return balance
    }

    @Test
    fun aSingleDigitBidIsPlacedAgainstTheBalanceAndItsDigitShowsAsUsed() {
        val (mobile, menu) = gameTypes()
        val screen = openSingleDigit(menu)
        assertEquals("₹50", screen.balanceView.text.toString())
        assertEquals("DAY BAZAR - Single Digit", screen.findViewById<TextView>(R.id.tvGameName).text.toString())
        screen.add("5", "20")
        assertEquals("1", screen.findViewById<TextView>(R.id.tvTotalBids).text.toString())

        screen.findViewById<TextView>(R.id.btnSubmit).performClick()
        StandIn.waitFor { screen.isFinishing }
        assertTrue(screen.isFinishing)
        assertEquals("30.00", balanceOf(mobile))

        val again = openSingleDigit(menu)
        StandIn.waitFor { again.openDigits.isNotEmpty() }
        assertEquals("1 digit(s) in use for Open: 5", again.findViewById<TextView>(R.id.tvDigitHint).text.toString())
    }

    @Test
    fun pointsOutsideTheLimitsOrBeyondTheBalanceAreRefused() {
        val (mobile, menu) = gameTypes()
        val screen = openSingleDigit(menu)
        val totalBids = screen.findViewById<TextView>(R.id.tvTotalBids)
        screen.findViewById<EditText>(R.id.etDigit).setText("12")
        screen.findViewById<EditText>(R.id.etPoints).setText("20")
        screen.findViewById<TextView>(R.id.btnAdd).performClick()
        assertEquals("0", totalBids.text.toString())

        screen.add("3", "5")
        assertEquals("0", totalBids.text.toString())
        assertEquals("5", screen.findViewById<EditText>(R.id.etPoints).text.toString())

        screen.add("3", "40")
        screen.add("4", "40")
        assertEquals("2", totalBids.text.toString())
        screen.findViewById<TextView>(R.id.btnSubmit).performClick()
        StandIn.waitFor { screen.findViewById<TextView>(R.id.btnSubmit).isEnabled }
        assertTrue(!screen.isFinishing)
        assertEquals("2", totalBids.text.toString())
        assertEquals("50.00", balanceOf(mobile))
    }
}
