/*
 * Builds HomeActivity under Robolectric and checks what it loads from StandIn, how it judges a
 * market open or closed by the clock, and where its taps lead. The bottom bar, notifications,
 * notice board, chat and a market's chart each start another screen, which the test then builds
 * from the captured intent. The update check is driven by lowering the installed version code
 * before home starts. Tests that need an account sign one up with a fresh mobile number; the rest
 * use none of their own.
 */
package com.meldatec.ui

import androidx.appcompat.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import com.meldatec.R
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import unnamed.AppUpdateManager
import unnamed.Game
import unnamed.GameClickListener
import unnamed.MarketState
import unnamed.PrefManager
import unnamed.StandIn
import unnamed.checkForUpdate
import unnamed.checkMobile
import unnamed.performSignupRequest

/** The home screen against the stand-in: balance, markets, results, notifications, market taps and the update check. */
@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() = StandIn.start()
    }

    @Test
    fun homeShowsBalanceGamesResultsAndNotificationCount() {
        // "8" plus nine zero-padded digits of nanoTime, so the account is new.
        val mobile = "8" + (System.nanoTime() % 1_000_000_000).toString().padStart(9, '0')
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        StandIn.runJob { checkMobile(mobile, login) }
        StandIn.runJob { login.performSignupRequest("Asha", mobile, "4321") }

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Balance, market list, results and notification count load separately, so one wait covers
        // all four before any assertion.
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
        // Today's date at the given hour, minute 0.
        val at = { hour: Int -> Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, 0) } }
        // With these times, 12:00 is before 01:30 PM and still Open, 14:00 lies between 01:30 PM
        // and 03:30 PM and allows only the close session, and 16:00 is past 03:30 PM and Closed.
        assertEquals(MarketState.Open, home.marketStateOf(game, at(12)))
        assertEquals(MarketState.CloseSessionOnly, home.marketStateOf(game, at(14)))
        assertEquals(MarketState.Closed, home.marketStateOf(game, at(16)))

        // A Closed market starts nothing and shows a dialog instead.
        GameClickListener(MarketState.Closed, false, home, game, false).onClick(null)
        assertNull(shadowOf(home).nextStartedActivity)
        assertNotNull(ShadowDialog.getLatestDialog())

        GameClickListener(MarketState.CloseSessionOnly, false, home, game, true).onClick(null)
        // A tap in CloseSessionOnly opens GamePlayActivity with the game's id and both session
        // flags as extras.
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(GamePlayActivity::class.java.name, intent.component!!.className)
        assertEquals(7, intent.getIntExtra("game_id", 0))
        assertEquals(true, intent.getBooleanExtra("close_session_only", false))
        assertEquals(true, intent.getBooleanExtra("open_result_declared", false))
    }

    @Test
    fun theBottomBarOpensItsScreens() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Setting selectedItemId fires the bar's listener like a tap; afterwards the bar must fall
        // back to bottom_home, since home stays the current screen.
        home.bottomNavigation.selectedItemId = R.id.bottom_wallet
        assertEquals(WalletActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
        home.bottomNavigation.selectedItemId = R.id.bottom_chat
        assertEquals(ChatActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
        assertEquals(R.id.bottom_home, home.bottomNavigation.selectedItemId)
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
        // Loading the feed stores 1 in last_seen_notification_id, which is what marks it seen.
        assertEquals(1, PrefManager(feed).prefs.getInt("last_seen_notification_id", 0))
    }

    @Test
    fun anOlderInstallIsOfferedTheUpdateAndLaterSkipsThatVersion() {
        val app = RuntimeEnvironment.getApplication()
        // Version code 0 makes the installed build older than the one the server offers, so the
        // start-up check shows the update dialog.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).longVersionCode = 0
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        StandIn.waitFor { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The negative button skips this version; idling the main looper lets its handler finish
        // before the stored skip is read.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        ShadowLooper.idleMainLooper()
        val manager = AppUpdateManager(home)
        assertEquals(1, manager.prefs.getInt("skipped_server_version_code", 0))

        var outcome: Pair<Boolean, Boolean>? = null
        // Run again, the check reports neither shown nor forced, and the latest dialog is still
        // the dismissed one, so no new dialog appeared.
        StandIn.runJob { checkForUpdate(manager) { shown, forced -> outcome = shown to forced } }
        assertEquals(false to false, outcome)
        assertTrue(ShadowDialog.getLatestDialog() === dialog && !dialog.isShowing)
    }

    @Test
    fun theNoticeBoardTapShowsTheNoticeAsText() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(R.id.tvNoticeBoard).performClick()
        val intent = shadowOf(home).nextStartedActivity
        val board = Robolectric.buildActivity(NoticeBoardActivity::class.java, intent).setup().get()
        StandIn.waitFor { board.noticeCard.visibility == View.VISIBLE }
        assertEquals("Fair play: results are declared at each market's close time.", board.tvNoticeContent.text.toString())
    }

    @Test
    fun chatSendsANonBlankMessageAndListsItAgainOnReturn() {
        val mobile = "7" + (System.nanoTime() % 1_000_000_000).toString().padStart(9, '0')
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        StandIn.runJob { login.performSignupRequest("Asha", mobile, "4321") }
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(R.id.tvChat).performClick()
        val intent = shadowOf(home).nextStartedActivity
        val chat = Robolectric.buildActivity(ChatActivity::class.java, intent).setup().get()

        chat.etMessage.setText("   ")
        // Three spaces count as blank: the click sends nothing, so isSending is still false
        // straight after.
        chat.btnSend.performClick()
        assertEquals(false, chat.isSending)
        chat.etMessage.setText("Hello")
        chat.btnSend.performClick()
        // Sending finishes asynchronously; the message is listed and isSending reset once the
        // server has replied.
        StandIn.waitFor { chat.adapter.itemCount == 1 && !chat.isSending }
        assertEquals("Hello", chat.adapter.items.single().getText())

        // A new chat screen from the same intent starts empty and must reload the message from the
        // server, where it is stored with role user.
        val again = Robolectric.buildActivity(ChatActivity::class.java, intent).setup().get()
        StandIn.waitFor { again.adapter.itemCount == 1 }
        assertEquals("user", again.adapter.items.single().getRole())
    }

    @Test
    fun aMarketsChartListsItsDeclaredResultsNewestFirst() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        StandIn.waitFor { home.gamesAdapter.itemCount == 3 }
        // The list is never laid out here, so a holder for row 0, the first market, is created and
        // bound by hand to reach its chart view.
        val holder = home.gamesAdapter.onCreateViewHolder(android.widget.FrameLayout(home), 0)
        home.gamesAdapter.onBindViewHolder(holder, 0)
        holder.chart.performClick()
        val chart = Robolectric.buildActivity(ChartActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        StandIn.waitFor { chart.rows.isNotEmpty() }
        // Results come newest first; the first matches the one home shows for MORNING STAR.
        assertEquals(listOf("123-68-567", "459-80-136", "370-02-147"), chart.rows.map { it.second })
    }
}
