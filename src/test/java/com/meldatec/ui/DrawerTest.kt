/*
 * Opens items of the home screen's navigation drawer under Robolectric, builds the screen each one
 * started from its captured intent, and checks what that screen shows once StandIn has answered.
 * StandIn.start runs once for the whole class, so data one test creates stays for the next, which
 * is why most tests sign a fresh number up first. Steps that must finish go through
 * StandIn.runJob; loads a screen starts by itself are awaited with StandIn.waitFor before
 * asserting.
 */
package com.meldatec.ui

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.google.android.material.navigation.NavigationView
import com.meldatec.R
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.BidHistoryDateListener
import unnamed.PrefManager
import unnamed.StandIn
import unnamed.performLoginRequest
import unnamed.performSignupRequest

/** The home screen's drawer and the screens it opens, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class DrawerTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() = StandIn.start()
    }

    private fun signUp(): String {
        // "5" plus the low nine digits of System.nanoTime, zero-padded: a remainder of 42 gives
        // 5000000042, so each call makes a new account.
        val mobile = "5" + (System.nanoTime() % 1_000_000_000).toString().padStart(9, '0')
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The sign-up finishes here, so the number is registered with password 4321 before any
        // screen opens.
        StandIn.runJob { login.performSignupRequest("Asha", mobile, "4321") }
        return mobile
    }

    /** Taps a drawer item of a new home screen and returns the screen it started. */
    private fun drawerItem(item: Int): Pair<HomeActivity, Intent?> {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // performIdentifierAction fires the item's handler without opening the drawer;
        // nextStartedActivity then takes the intent it started off the shadow's queue, or null if
        // it started none.
        home.findViewById<NavigationView>(R.id.navView).menu.performIdentifierAction(item, 0)
        return home to shadowOf(home).nextStartedActivity
    }

    @Test
    fun gameRatesListsTheServersRates() {
        val intent = drawerItem(R.id.nav_game_rate).second!!
        val rates = Robolectric.buildActivity(GameRatesActivity::class.java, intent).setup().get()
        StandIn.waitFor { rates.rows.isNotEmpty() }
        assertEquals("Single Digit" to "10 : 95", rates.rows.first())
    }

    @Test
    fun bidHistoryListsTheDaysBidsWithTheirWinStateByGameAndDate() {
        val mobile = signUp()
        StandIn.runJob {
            // Two bids on one market: one in the open session, one in the close session.
            com.meldatec.network.BidSubmitter.placeBids(mobile, "MORNING STAR", listOf(
                mapOf("game_type" to "1", "amount" to 10.0, "session" to "open", "open_digit" to "6"),
                mapOf("game_type" to "1", "amount" to 10.0, "session" to "close", "close_digit" to "9"),
            ))
        }
        val intent = drawerItem(R.id.nav_winning).second!!
        val history = Robolectric.buildActivity(WinningActivity::class.java, intent).setup().get()
        // The game spinner fills asynchronously; waiting for its adapter keeps setSelection below
        // from acting on an empty spinner.
        StandIn.waitFor { history.bids.size == 2 && history.findViewById<Spinner>(R.id.spGame).adapter != null }
        // Win states come from the server; the open bid is expected Won and the close bid Lost.
        assertEquals(listOf("Won", "Lost"), history.bids.map { it.status })

        history.findViewById<Spinner>(R.id.spGame).setSelection(1)
        // The account has no bids on the game at index 1, so the list empties and tvEmpty shows.
        StandIn.waitFor { history.bids.isEmpty() && history.findViewById<View>(R.id.tvEmpty).visibility == View.VISIBLE }
        assertEquals("DAY BAZAR", (history.findViewById<Spinner>(R.id.spGame).selectedItem))

        history.findViewById<Spinner>(R.id.spGame).setSelection(2)
        StandIn.waitFor { history.bids.size == 2 }
        val yesterday = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -1) }
        StandIn.runJob {
            com.meldatec.network.BidSubmitter.placeBids(mobile, "DAY BAZAR", List(20) { mapOf("game_type" to "1", "amount" to 1.0, "session" to "open", "open_digit" to "3") })
        }
        history.findViewById<Spinner>(R.id.spGame).setSelection(0)
        // Index 0 covers all games: the 20 new bids plus the 2 earlier ones make 22; the first
        // load stops at 20 and shows btnMore, whose click fetches the last 2.
        StandIn.waitFor { history.bids.size == 20 && history.findViewById<View>(R.id.btnMore).visibility == View.VISIBLE }
        history.findViewById<View>(R.id.btnMore).performClick()
        StandIn.waitFor { history.bids.size == 22 }
        assertEquals(22, history.bids.size)
        // The listener is called directly with Calendar's zero-based month, as DatePickerDialog
        // passes it; yesterday holds no bids for this account.
        BidHistoryDateListener(history).onDateSet(null, yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH))
        StandIn.waitFor { history.bids.isEmpty() && history.findViewById<View>(R.id.tvEmpty).visibility == View.VISIBLE }
        assertEquals(1, history.dateFilterMode)
    }

    @Test
    fun bankDetailsAreSavedAndShownAgainButAnAccountNeedsItsIfsc() {
        signUp()
        val intent = drawerItem(R.id.nav_bank).second!!
        val bank = Robolectric.buildActivity(BankDetailsActivity::class.java, intent).setup().get()
        bank.findViewById<EditText>(R.id.etAccountNumber).setText("123456")
        // Only the account number is set, so the save must be refused with a message naming IFSC.
        bank.findViewById<TextView>(R.id.btnSaveDetails).performClick()
        StandIn.waitFor { ShadowToast.getTextOfLatestToast().startsWith("IFSC") }
        assertEquals("IFSC is required with an account number", ShadowToast.getTextOfLatestToast())
        bank.findViewById<EditText>(R.id.etIfsc).setText("SBIN0000001")
        bank.findViewById<EditText>(R.id.etPhonePe).setText("9000000001")
        bank.findViewById<TextView>(R.id.btnSaveDetails).performClick()
        StandIn.waitFor { ShadowToast.getTextOfLatestToast() == "Details saved" }

        // A second screen from the same intent can only show what the server returns; the IFSC
        // field filling marks that load as done.
        val again = Robolectric.buildActivity(BankDetailsActivity::class.java, intent).setup().get()
        StandIn.waitFor { again.findViewById<EditText>(R.id.etIfsc).text.isNotEmpty() }
        assertEquals("123456", again.findViewById<EditText>(R.id.etAccountNumber).text.toString())
        assertEquals("9000000001", again.findViewById<EditText>(R.id.etPhonePe).text.toString())
    }

    @Test
    fun logOutClearsTheLoginAndReturnsToTheLoginScreen() {
        signUp()
        // Home is returned too: logging out must start LoginActivity, clear is_logged_in and
        // finish home itself.
        val (home, intent) = drawerItem(R.id.nav_logout)
        assertEquals(LoginActivity::class.java.name, intent!!.component!!.className)
        assertFalse(PrefManager(home).prefs.getBoolean("is_logged_in", false))
        assertTrue(home.isFinishing)
    }

    @Test
    fun walletShowsTheBalanceThePassbookAndTheHistories() {
        val mobile = signUp()
        StandIn.runJob {
            com.meldatec.network.BidSubmitter.placeBids(mobile, "DAY BAZAR", listOf(mapOf("game_type" to "1", "amount" to 20.0, "session" to "open", "open_digit" to "4")))
        }
        val wallet = Robolectric.buildActivity(WalletActivity::class.java, drawerItem(R.id.nav_wallet).second).setup().get()
        StandIn.waitFor { wallet.tvBalance.text.isNotEmpty() }
        // A new account's 50 less the 20 bid gives ₹30.00.
        assertEquals("₹30.00", wallet.tvBalance.text.toString())

        wallet.findViewById<View>(R.id.btnPassbook).performClick()
        val passbook = Robolectric.buildActivity(PassbookActivity::class.java, shadowOf(wallet).nextStartedActivity).setup().get()
        StandIn.waitFor { passbook.rvTransactions.adapter != null }
        val entries = (passbook.rvTransactions.adapter as PassbookActivity.PassbookAdapter).entries
        // Newest first; currentAmount is the balance after each entry, so the bid shows 30.0 and
        // the opening admin credit 50.0.
        assertEquals(listOf("Bid Placed - DAY BAZAR" to 30.0, "Credit by Admin" to 50.0), entries.map { it.title to it.currentAmount })

        wallet.findViewById<View>(R.id.btnWithdrawHistory).performClick()
        val withdrawals = Robolectric.buildActivity(WithdrawHistoryActivity::class.java, shadowOf(wallet).nextStartedActivity).setup().get()
        // A fresh account has no withdrawals, so the empty state must show.
        StandIn.waitFor { withdrawals.findViewById<View>(R.id.emptyContainer).visibility == View.VISIBLE }
        assertEquals("No withdrawals yet", withdrawals.findViewById<TextView>(R.id.tvEmptyTitle).text.toString())
    }

    @Test
    fun profileSavesAValidNameAndAPasswordChangeFollowsItsRules() {
        val mobile = signUp()
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, drawerItem(R.id.nav_settings).second).setup().get()
        assertEquals("Asha", profile.etProfileName.text.toString())
        profile.etProfileName.setText("A")
        profile.btnSaveProfile.performClick()
        // No wait is needed: the length check refuses a one-letter name with a toast at once.
        assertEquals("Please enter a name of at least 2 characters", ShadowToast.getTextOfLatestToast())
        profile.etProfileName.setText("Asha Rao")
        profile.etProfileEmail.setText("asha.rao@example.org")
        profile.btnSaveProfile.performClick()
        // The header updating marks the save as done before the stored name is read.
        StandIn.waitFor { profile.tvProfileName.text == "Asha Rao" }
        assertEquals("Asha Rao", PrefManager(profile).userName())
        val reopened = Robolectric.buildActivity(ProfileActivity::class.java, drawerItem(R.id.nav_settings).second).setup().get()
        assertEquals("asha.rao@example.org", reopened.etProfileEmail.text.toString())
        // After a log-out, the next login brings the saved email back from the server.
        PrefManager(profile).prefs.edit().clear().commit()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        StandIn.runJob { login.performLoginRequest(mobile, "4321") }
        assertEquals("asha.rao@example.org", PrefManager(login).prefs.getString("user_email", null))

        val change = Robolectric.buildActivity(ChangePasswordActivity::class.java, drawerItem(R.id.nav_change_password).second).setup().get()
        // Fills the three fields and taps the button; each refused case below shows its toast at
        // once, so only the accepted case needs a wait.
        val fill = { current: String, new: String, confirm: String ->
            change.etCurrentPassword.setText(current)
            change.etNewPassword.setText(new)
            change.etConfirmPassword.setText(confirm)
            change.btnChangePassword.performClick()
        }
        // Three characters, one short of the minimum.
        fill("4321", "987", "987")
        assertEquals("The new password must be at least 4 characters", ShadowToast.getTextOfLatestToast())
        fill("4321", "9876", "9875")
        assertEquals("The passwords do not match", ShadowToast.getTextOfLatestToast())
        fill("4321", "4321", "4321")
        assertEquals("The new password must differ from the current one", ShadowToast.getTextOfLatestToast())
        fill("4321", "9876", "9876")
        // On success the screen closes itself.
        StandIn.waitFor { change.isFinishing }
        var refused: Boolean? = null
        var accepted: Boolean? = null
        StandIn.runJob {
            // Logging in through ApiClient.service shows the server's view; a missing body leaves
            // null and fails the check.
            refused = unnamed.ApiClient.service.login(unnamed.LoginRequest(mobile, "4321", null)).body()?.success
            accepted = unnamed.ApiClient.service.login(unnamed.LoginRequest(mobile, "9876", null)).body()?.success
        }
        assertEquals(false to true, refused to accepted)
    }
}
