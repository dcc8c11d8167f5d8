/*
 * Robolectric tests of the bulk bid screens. Each call to open() signs up a new user with a
 * 10-digit mobile starting with "7". It opens market 2's game-type menu, taps the given button and
 * waits for the screen's balance to load. open() stores the user's mobile and the menu in lateinit
 * fields. balance() and any reopening of a screen read those fields, so open() must run first in
 * each test. type() sets a field's text, and tap() clicks views in the order given.
 */
package com.meldatec.ui

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import com.meldatec.R
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.ApiClient
import unnamed.StandIn
import unnamed.performSignupRequest

/** The bulk bid screens against the stand-in, opened from a market's game-type menu by a new user (balance ₹50). */
@RunWith(RobolectricTestRunner::class)
class BulkScreensTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() = StandIn.start()
    }

    /**
     * Reading either field before open() has run throws UninitializedPropertyAccessException.
     */
    private lateinit var mobile: String
    private lateinit var menu: GamePlayActivity

    private fun <T : Activity> open(button: Int, screen: Class<T>): T {
        // The first digit differs from BidScreensTest's "6", so numbers from the two classes never
        // coincide.
        mobile = "7" + (System.nanoTime() % 1_000_000_000).toString().padStart(9, '0')
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        StandIn.runJob { login.performSignupRequest("Asha", mobile, "4321") }
        val market = Intent().putExtra("game_id", 2).putExtra("game_name", "DAY BAZAR")
            .putExtra("open_time", "").putExtra("close_time", "")
        menu = Robolectric.buildActivity(GamePlayActivity::class.java, market).setup().get()
        menu.findViewById<TextView>(button).performClick()
        val activity = Robolectric.buildActivity(screen, shadowOf(menu).nextStartedActivity).setup().get()
        StandIn.waitFor { activity.findViewById<TextView>(R.id.tvBalance).text.isNotEmpty() }
        return activity
    }

    private fun balance(): String? {
        var balance: String? = null
        StandIn.runJob { balance = ApiClient.service.getBalance(mapOf("mobile" to mobile)).body()?.data?.balance }
        return balance
    }

    private fun Activity.type(field: Int, text: String) = findViewById<EditText>(field).setText(text)

    private fun Activity.tap(vararg views: Int) = views.forEach { findViewById<TextView>(it).performClick() }

    @Test
    fun singleDigitBulkTogglesADigitsBidAndSubmitsThemAll() {
        val screen = open(R.id.btnSingleDigitBulk, SingleDigitBulkActivity::class.java)
        screen.type(R.id.etPoints, "10")
        // Tapping 5 a second time removes its bid again, leaving only 3.
        screen.tap(R.id.btnDigit3, R.id.btnDigit5, R.id.btnDigit5)
        assertEquals(listOf("3"), screen.bids.map { it.digit })
        // Digits 3 and 7 at 10 points each make 20, so 50 − 20 = 30.
        screen.tap(R.id.btnDigit7, R.id.btnSubmit)
        StandIn.waitFor { screen.isFinishing }
        assertEquals("30.00", balance())

        menu.findViewById<TextView>(R.id.btnSingleDigitBulk).performClick()
        val again = Robolectric.buildActivity(SingleDigitBulkActivity::class.java, shadowOf(menu).nextStartedActivity).setup().get()
        // -1 is the colour int 0xFFFFFFFF, opaque white. On reopening, the digits already bid show
        // in it, while digit 5, which was dropped, does not.
        StandIn.waitFor { again.findViewById<TextView>(R.id.btnDigit3).currentTextColor == -1 }
        assertEquals(listOf(-1, -1), listOf(R.id.btnDigit3, R.id.btnDigit7).map { again.findViewById<TextView>(it).currentTextColor })
        assertEquals(true, again.findViewById<TextView>(R.id.btnDigit5).currentTextColor != -1)
    }

    @Test
    fun jodiBulkAsksForAJodiThenBidsThePointsOnEachTypedJodi() {
        val screen = open(R.id.btnJodiBulk, JodiBulkActivity::class.java)
        screen.type(R.id.etPoints, "10")
        screen.tap(R.id.btnSubmit)
        // Submitting with no jodi typed is refused with a toast.
        assertEquals(screen.getString(R.string.bet_please_add_one_jodi), ShadowToast.getTextOfLatestToast())
        screen.type(R.id.etJodi, "12")
        // Typing "12" a second time adds nothing. The list keeps each jodi once, in the order
        // typed.
        screen.type(R.id.etJodi, "12")
        screen.type(R.id.etJodi, "34")
        assertEquals(listOf("12", "34"), screen.jodis)
        // Two jodis at 10 points each make 20, so 50 − 20 = 30.
        screen.tap(R.id.btnSubmit)
        StandIn.waitFor { screen.isFinishing }
        assertEquals("30.00", balance())
    }

    @Test
    fun singlePanaBulkListsADigitsPanasAndRefusesATotalAboveTheBalance() {
        val screen = open(R.id.btnSinglePanaBulk, SinglePanaBulkActivity::class.java)
        screen.tap(R.id.btnDigit1)
        assertEquals(SinglePanaBulkActivity.digitPanaMap[1], screen.panas.sorted())
        screen.type(R.id.etPoints, "10")
        // At 10 points each, the digit's panas total more than the balance, so the submit is
        // refused and re-enabled with the balance unchanged.
        screen.tap(R.id.btnSubmit)
        StandIn.waitFor { screen.btnSubmit.isEnabled }
        assertEquals("50.00", balance())
        screen.type(R.id.etPoints, "2")
        screen.tap(R.id.btnSubmit)
        StandIn.waitFor { screen.isFinishing }
        // At 2 points each the total fits: 50 − 26 = 24 = 12 panas × 2.
        assertEquals("26.00", balance())
    }

    @Test
    fun doublePanaBulkListsADigitsPanasAndSubmitsThem() {
        val screen = open(R.id.btnDoublePanaBulk, DoublePanaBulkActivity::class.java)
        screen.tap(R.id.btnDigit1)
        assertEquals(DoublePanaBulkActivity.PANAS_BY_DIGIT[1]!!.sorted(), screen.panas)
        // Checks that there are 9 panas, each with a digit sum ending in 1 and exactly two
        // distinct digits. For example, 100 has the digit sum 1 and the digits {1, 0}.
        assertEquals(true, screen.panas.size == 9 && screen.panas.all { p -> "$p".sumOf { it - '0' } % 10 == 1 && "$p".toSet().size == 2 })
        screen.type(R.id.etPoints, "2")
        screen.tap(R.id.btnSubmit)
        StandIn.waitFor { screen.isFinishing }
        // 9 panas × 2 points = 18, so 50 − 18 = 32.
        assertEquals("32.00", balance())
    }

    @Test
    fun motorBidsThePointsOnEveryPanaItsDigitsMake() {
        val screen = open(R.id.btnMotor, MotorActivity::class.java)
        screen.type(R.id.etDigits, "1234")
        // The four digits give every ascending three-digit choice, C(4,3) = 4. At 5 points each
        // that is 20, so the balance becomes 30.
        assertEquals(listOf("123", "124", "134", "234"), screen.pendingBids)
        screen.type(R.id.etPoints, "5")
        screen.tap(R.id.btnSubmit)
        StandIn.waitFor { screen.isFinishing }
        assertEquals(4, screen.bids.size)
        assertEquals("30.00", balance())
    }
}
