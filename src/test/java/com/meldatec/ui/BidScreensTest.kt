/*
 * Robolectric tests that drive the bid screens end to end. Each test signs a fresh user up through
 * LoginActivity, opens GamePlayActivity for market 2, "DAY BAZAR", and taps a game-type button.
 * The screen is then built from the intent the menu started, and the test waits until its balance
 * has loaded. The tests type values, click add and submit, and check both the screen's counts and
 * lists and the user's balance as ApiClient.getBalance reports it. StandIn.start() runs once for
 * the class, runJob runs suspending calls, and waitFor holds the test until its condition is true.
 */
package com.meldatec.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.meldatec.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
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
    private fun gameTypes(openTime: String = ""): Pair<String, GamePlayActivity> {
        // Builds a 10-digit number: "6" followed by nanoTime modulo 10^9, zero-padded to 9 digits.
        // For example, 5123456789 becomes "6123456789". The value changes between calls, so each
        // test signs up a user of its own.
        val mobile = "6" + (System.nanoTime() % 1_000_000_000).toString().padStart(9, '0')
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        StandIn.runJob { login.performSignupRequest("Asha", mobile, "4321") }
        // Blank open and close times are the case that SessionTimes.isOpen treats as open, so bids
        // are accepted whatever the clock says.
        val market = Intent().putExtra("game_id", 2).putExtra("game_name", "DAY BAZAR")
            .putExtra("open_time", openTime).putExtra("close_time", "")
        return mobile to Robolectric.buildActivity(GamePlayActivity::class.java, market).setup().get()
    }

    /**
     * nextStartedActivity pops the intent that the click made the menu start. Building the screen
     * from that intent carries the menu's extras across. Waiting for tvBalance keeps the later
     * balance checks from seeing an unloaded view.
     */
    private fun <T : Activity> open(menu: GamePlayActivity, button: Int, screen: Class<T>): T {
        menu.findViewById<TextView>(button).performClick()
        val intent = shadowOf(menu).nextStartedActivity
        val activity = Robolectric.buildActivity(screen, intent).setup().get()
        StandIn.waitFor { activity.findViewById<TextView>(R.id.tvBalance).text.isNotEmpty() }
        return activity
    }

    private fun openSingleDigit(menu: GamePlayActivity) = open(menu, R.id.btnSingleDigit, SingleDigitActivity::class.java)

    /**
     * The wait ends only when the points field clears, so this helper is only for adds that should
     * be accepted. A refused add leaves the points in place, as
     * pointsOutsideTheLimitsOrBeyondTheBalanceAreRefused shows.
     */
    private fun Activity.add(
        digit: String, points: String, field: Int = R.id.etDigit, pointsField: Int = R.id.etPoints, button: Int = R.id.btnAdd,
    ) {
        findViewById<EditText>(field).setText(digit)
        findViewById<EditText>(pointsField).setText(points)
        findViewById<TextView>(button).performClick()
        StandIn.waitFor { findViewById<EditText>(pointsField).text.isEmpty() }
    }

    /**
     * Returns null when the body or its data is missing.
     */
    private fun balanceOf(mobile: String): String? {
        var balance: String? = null
        StandIn.runJob { balance = ApiClient.service.getBalance(mapOf("mobile" to mobile)).body()?.data?.balance }
        return balance
    }

    @Test
    fun aSingleDigitBidIsPlacedAgainstTheBalanceAndItsDigitShowsAsUsed() {
        val (mobile, menu) = gameTypes()
        val screen = openSingleDigit(menu)
        // The single-digit screen shows the balance without decimals, while JodiActivity shows
        // "₹50.00".
        assertEquals("₹50", screen.balanceView.text.toString())
        assertEquals("DAY BAZAR - Single Digit", screen.findViewById<TextView>(R.id.tvGameName).text.toString())
        screen.add("5", "20")
        assertEquals("1", screen.findViewById<TextView>(R.id.tvTotalBids).text.toString())

        screen.findViewById<TextView>(R.id.btnSubmit).performClick()
        StandIn.waitFor { screen.isFinishing }
        assertTrue(screen.isFinishing)
        // The user started with 50 and bid 20, so 50 − 20 = 30, which the server reports as
        // "30.00".
        assertEquals("30.00", balanceOf(mobile))

        val again = openSingleDigit(menu)
        // On reopening, the screen loads the digits already bid for the Open session. The test
        // waits for them before reading the hint.
        StandIn.waitFor { again.openDigits.isNotEmpty() }
        assertEquals("1 digit(s) in use for Open: 5", again.findViewById<TextView>(R.id.tvDigitHint).text.toString())
    }

    @Test
    fun pointsOutsideTheLimitsOrBeyondTheBalanceAreRefused() {
        val (mobile, menu) = gameTypes()
        val screen = openSingleDigit(menu)
        val totalBids = screen.findViewById<TextView>(R.id.tvTotalBids)
        // A two-digit entry on the single-digit screen is refused at once, with no wait, and no
        // bid is added.
        screen.findViewById<EditText>(R.id.etDigit).setText("12")
        screen.findViewById<EditText>(R.id.etPoints).setText("20")
        screen.findViewById<TextView>(R.id.btnAdd).performClick()
        assertEquals("0", totalBids.text.toString())

        screen.findViewById<EditText>(R.id.etDigit).setText("3")
        // Five points are outside the limits. A dialog appears, the count stays at 0 and the typed
        // points remain in the field.
        screen.findViewById<EditText>(R.id.etPoints).setText("5")
        screen.findViewById<TextView>(R.id.btnAdd).performClick()
        StandIn.waitFor { ShadowDialog.getLatestDialog() != null }
        assertEquals("0", totalBids.text.toString())
        assertEquals("5", screen.findViewById<EditText>(R.id.etPoints).text.toString())

        // Each 40-point add is accepted on its own, but together they total 80, which is above the
        // balance of 50. The submit is therefore refused and re-enabled, the screen stays open,
        // both bids remain and the balance is untouched.
        screen.add("3", "40")
        screen.add("4", "40")
        assertEquals("2", totalBids.text.toString())
        screen.findViewById<TextView>(R.id.btnSubmit).performClick()
        StandIn.waitFor { screen.findViewById<TextView>(R.id.btnSubmit).isEnabled }
        assertTrue(!screen.isFinishing)
        assertEquals("2", totalBids.text.toString())
        assertEquals("50.00", balanceOf(mobile))
    }

    @Test
    fun aJodiIsTwoDigitsAndIsPlacedAgainstTheBalance() {
        val (mobile, menu) = gameTypes()
        val screen = open(menu, R.id.btnJodi, JodiActivity::class.java)
        assertEquals("₹50.00", screen.findViewById<TextView>(R.id.tvBalance).text.toString())
        // "x4" is not two digits, so no bid is added.
        screen.findViewById<EditText>(R.id.etJodi).setText("x4")
        screen.findViewById<EditText>(R.id.etPoints).setText("20")
        screen.findViewById<TextView>(R.id.btnAdd).performClick()
        assertEquals(0, screen.bids.size)
        screen.add("47", "20", R.id.etJodi)
        assertEquals(listOf("47"), screen.bids.map { it.digit })

        screen.findViewById<TextView>(R.id.btnSubmit).performClick()
        StandIn.waitFor { screen.isFinishing }
        assertEquals("30.00", balanceOf(mobile))

        // The flag is set on the menu's intent before the Jodi button is clicked again. The test
        // expects the new JodiActivity to finish itself as soon as it is set up.
        menu.intent.putExtra("open_result_declared", true)
        val closed = Robolectric.buildActivity(JodiActivity::class.java, shadowOf(menu).run {
            menu.findViewById<TextView>(R.id.btnJodi).performClick(); nextStartedActivity
        }).setup().get()
        assertTrue(closed.isFinishing)
    }

    @Test
    fun inMarathiAJodiKeepsLatinDigits() {
        // Saves Marathi as the language before the screen opens. A typed "7" must still become the
        // Latin "07", padded to two digits.
        unnamed.LanguageManager.saveLanguage(org.robolectric.RuntimeEnvironment.getApplication(), "mr")
        val screen = open(gameTypes().second, R.id.btnJodi, JodiActivity::class.java)
        screen.add("7", "20", R.id.etJodi)
        assertEquals(listOf("07"), screen.bids.map { it.digit })
    }

    @Test
    fun sangamBidsPairADigitOrPannaWithAPannaAndArePlaced() {
        // An open time of "11:59 PM" lets the open session still take the half and full sangam
        // bids.
        val (mobile, menu) = gameTypes("11:59 PM")
        val half = open(menu, R.id.btnHalfSangam, HalfSangamActivity::class.java)
        half.findViewById<EditText>(R.id.etOpenDigit).setText("5")
        // A two-digit close panna is refused. The half sangam total is still blank rather than
        // "0".
        half.findViewById<EditText>(R.id.etClosePanna).setText("12")
        half.findViewById<EditText>(R.id.etOpenPoints).setText("10")
        half.findViewById<TextView>(R.id.btnAddOpenBid).performClick()
        assertEquals("", half.findViewById<TextView>(R.id.tvTotalBids).text.toString())
        val addHalf = {
            half.findViewById<EditText>(R.id.etClosePanna).setText("123")
            half.add("5", "10", R.id.etOpenDigit, R.id.etOpenPoints, R.id.btnAddOpenBid)
        }
        addHalf()
        addHalf()
        assertEquals("2", half.findViewById<TextView>(R.id.tvTotalBids).text.toString())
        val delete = half.findViewById<RecyclerView>(R.id.rvBids).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ivDelete)
        delete.performClick()
        // Clicking the same delete view twice removes only one of the two bids.
        delete.performClick()
        assertEquals("1", half.findViewById<TextView>(R.id.tvTotalBids).text.toString())
        half.findViewById<TextView>(R.id.btnSubmit).performClick()
        // Adds a bid while the submit is still running. Once the balance drops by the submitted 10
        // to ₹40, only this newer bid is left in the list.
        addHalf()
        StandIn.waitFor { half.findViewById<TextView>(R.id.tvBalance).text == "₹40" }
        assertEquals("1", half.findViewById<TextView>(R.id.tvTotalBids).text.toString())

        val full = open(menu, R.id.btnFullSangam, FullSangamActivity::class.java)
        full.findViewById<EditText>(R.id.etOpenPanna).setText("123")
        full.findViewById<EditText>(R.id.etClosePanna).setText("456")
        full.add("123", "20", R.id.etOpenPanna)
        full.findViewById<TextView>(R.id.btnSubmit).performClick()
        full.findViewById<EditText>(R.id.etClosePanna).setText("456")
        // As with the half sangam, this bid is added during the submit. The balance goes from 40 −
        // 20 to 20, and the one bid added afterwards stays in the list.
        full.add("123", "20", R.id.etOpenPanna)
        StandIn.waitFor { full.findViewById<TextView>(R.id.tvBalance).text == "₹20" }
        assertEquals("20.00", balanceOf(mobile))
        assertEquals("1", full.findViewById<TextView>(R.id.tvTotalBids).text.toString())
    }

    @Test
    fun fullSangamRefusesASubmitAndClosesOnceItsOpenTimePasses() {
        val zone = java.util.TimeZone.getDefault()
        // Minute of the day in UTC. at() picks the offset ((minute − utc + 2160) mod 1440) − 720,
        // which always lies between −720 and 719. For example, with utc = 600 and minute = 660:
        // (660 − 600 + 2160) mod 1440 = 780, and 780 − 720 = 60, giving +01:00 and a local time of
        // 11:00.
        val utc = java.time.LocalTime.now(java.time.ZoneOffset.UTC).toSecondOfDay() / 60
        // Moves the device's clock to the given minute of the day by its time zone.
        fun at(minute: Int) = java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(
            java.time.ZoneOffset.ofTotalSeconds(((minute - utc + 2160) % 1440 - 720) * 60)))
        try {
            // At 11:00 the open time of 12:00 PM has not come yet, so the bid is accepted.
            at(11 * 60)
            val (mobile, menu) = gameTypes("12:00 PM")
            val full = open(menu, R.id.btnFullSangam, FullSangamActivity::class.java)
            full.findViewById<EditText>(R.id.etClosePanna).setText("456")
            full.add("123", "20", R.id.etOpenPanna)
            // At 13:00 the open time has passed. The submit is refused with a toast and no money
            // is taken.
            at(13 * 60)
            full.findViewById<TextView>(R.id.btnSubmit).performClick()
            assertEquals(full.getString(R.string.fs_open_session_closed), ShadowToast.getTextOfLatestToast())
            // Advances the main looper by two hours of simulated time. The screen must have closed
            // itself within that window.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofHours(2))
            assertTrue(full.isFinishing)
            assertEquals("50.00", balanceOf(mobile))
        } finally {
            // Restores the zone so that the other tests run on the real clock.
            java.util.TimeZone.setDefault(zone)
        }
    }

    @Test
    fun spDpTpFetchesThePanasOfADigitAndPlacesThemAtOnePointsValue() {
        val (mobile, menu) = gameTypes()
        val screen = open(menu, R.id.btnSpDpTp, SPDPTPActivity::class.java)
        val panas = screen.findViewById<TextView>(R.id.tvTotalPanas)
        screen.findViewById<EditText>(R.id.etDigit).setText("1")
        screen.findViewById<TextView>(R.id.btnFetchPanas).performClick()
        // With no pana kind ticked, fetching finds nothing.
        assertEquals("0", panas.text.toString())
        screen.findViewById<CheckBox>(R.id.cbSinglePana).isChecked = true
        screen.findViewById<CheckBox>(R.id.cbTriplePana).isChecked = true
        screen.findViewById<TextView>(R.id.btnFetchPanas).performClick()
        assertEquals("13", panas.text.toString())
        screen.findViewById<EditText>(R.id.etPoints).setText("2")
        // 13 panas × 2 points = ₹26, and submitting them leaves 50 − 26 = 24.
        assertEquals("₹26", screen.findViewById<TextView>(R.id.tvTotalPoints).text.toString())

        screen.findViewById<TextView>(R.id.btnSubmit).performClick()
        StandIn.waitFor { screen.isFinishing }
        assertEquals("24.00", balanceOf(mobile))
    }

    @Test
    fun aPannaBidTakesOnlyPanasOfItsKindAndIsPlaced() {
        // PannaActivity's lists hold 120 single, 90 double and 10 triple panas.
        assertEquals(listOf(120, 90, 10), listOf(PannaActivity.spPanas, PannaActivity.dpPanas, PannaActivity.tpPanas).map { it.size })
        val (mobile, menu) = gameTypes()
        val screen = open(menu, R.id.btnSinglePana, PannaActivity::class.java)
        // "112" repeats a digit, so the single-pana screen refuses it. "128", whose digits all
        // differ, is accepted. The test waits for that add, and after submitting the balance is 50
        // − 10 = 40.
        screen.findViewById<EditText>(R.id.etPana).setText("112")
        screen.findViewById<EditText>(R.id.etPoints).setText("10")
        screen.findViewById<TextView>(R.id.btnAdd).performClick()
        assertEquals(0, screen.bids.size)
        screen.findViewById<EditText>(R.id.etPana).setText("128")
        screen.findViewById<TextView>(R.id.btnAdd).performClick()
        StandIn.waitFor { screen.bids.size == 1 }
        assertEquals("128", screen.bids.single().pannaNumber)

        screen.findViewById<TextView>(R.id.btnSubmit).performClick()
        StandIn.waitFor { screen.isFinishing }
        assertEquals("40.00", balanceOf(mobile))
    }

    @Test
    fun aJodiCutoffIsTheOpenTimeOrGaliDisawarsCloseTimeAndADeclaredResultClosesIt() {
        assertTrue(com.meldatec.util.SessionTimes.isOpen("11:59 PM", "12:00 AM", false, false))
        assertTrue(!com.meldatec.util.SessionTimes.isOpen("11:59 PM", "12:00 AM", true, false))
        assertTrue(!com.meldatec.util.SessionTimes.isOpen("11:59 PM", "11:59 PM", false, true))
        // Blank open and close times count as open. This is what lets the other tests' markets
        // take bids at any hour.
        assertTrue(com.meldatec.util.SessionTimes.isOpen("", "", false, false))
    }

    @Test
    fun bidSubmitterRefusesAnEmptyListAndPassesOnTheServersRefusal() {
        val (mobile, _) = gameTypes()
        var empty: com.meldatec.network.BidSubmitter.SubmitResult? = null
        var unknown: com.meldatec.network.BidSubmitter.SubmitResult? = null
        StandIn.runJob {
            // An empty list is refused locally with "No bids to place". The unknown market comes
            // back from the server as a failure whose message is passed on unchanged.
            // toLocalizedMessage turns the "ERROR: " form into bet_error_fmt. Neither call takes
            // any money.
            empty = com.meldatec.network.BidSubmitter.placeBids(mobile, "DAY BAZAR", emptyList())
            unknown = com.meldatec.network.BidSubmitter.placeBids(mobile, "NO SUCH MARKET", listOf(mapOf("amount" to 10.0, "open_digit" to "1")))
        }
        assertEquals("No bids to place", empty!!.message)
        assertEquals(false to "Unknown market", unknown!!.success to unknown!!.message)
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        assertEquals(app.getString(R.string.bet_error_fmt, "Unknown market"), unnamed.FairPlayMessages.toLocalizedMessage(app, "ERROR: Unknown market"))
        assertEquals("50.00", balanceOf(mobile))
    }
}
