/*
 * Drives the sign-up, login, logout and language screens under Robolectric against the stub server
 * that StandIn starts once for the class. Each test builds the next activity from the intent the
 * previous screen started, so the chain follows what the app itself launches. Server replies
 * arrive asynchronously, so the helpers pump the main looper until the action button is enabled
 * again. Mobile numbers are built from the clock so that each run most likely signs up numbers the
 * server has not seen, which the new-number and known-number branches depend on.
 */
package unnamed

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.meldatec.R
import com.meldatec.ui.HomeActivity
import com.meldatec.ui.LanguageSelectActivity
import com.meldatec.ui.LoginActivity
import com.meldatec.ui.SignupActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** From the app's start: sign up, log out from the drawer, log in again, and a wrong password is refused. */
@RunWith(RobolectricTestRunner::class)
class LoginFlowTest {
    /**
     * Starts the server before any test, so the base URL property is set before any activity is
     * built.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() = StandIn.start()
    }

    /** Types into the login screen's field and taps its action button, then waits for the step to finish. */
    private fun LoginActivity.enter(field: Int, text: String) {
        findViewById<EditText>(field).setText(text)
        findViewById<TextView>(R.id.btnAction).performClick()
        // Assumes the screen disables the button while a request runs. waitFor gives up after ten
        // seconds, so a step that never re-enables the button falls through to the next assertion.
        StandIn.waitFor { findViewById<TextView>(R.id.btnAction).isEnabled }
    }

    /**
     * Saves the language screen's default choice and builds the login screen from the intent that
     * Save started. nextStartedActivity removes the intent it returns, so that intent can be read
     * only once.
     */
    private fun loginScreenFromStart(): LoginActivity {
        val start = Robolectric.buildActivity(LanguageSelectActivity::class.java).setup().get()
        start.findViewById<TextView>(R.id.btnSaveLanguage).performClick()
        return Robolectric.buildActivity(LoginActivity::class.java, shadowOf(start).nextStartedActivity).setup().get()
    }

    /** Taps the language at the given row of a language screen, then Save. */
    private fun LanguageSelectActivity.pick(row: Int) {
        val list = findViewById<RecyclerView>(R.id.langRecycler)
        // Without a measure and layout pass the RecyclerView creates no child views, and
        // getChildAt(row) would return null.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        list.getChildAt(row).performClick()
        findViewById<TextView>(R.id.btnSaveLanguage).performClick()
    }

    private fun HomeActivity.drawerTitle(item: Int) =
        findViewById<NavigationView>(R.id.navView).menu.findItem(item).title.toString()

    @Test
    fun hindiPickedAtTheStartShowsTheScreensInHindiAndOutlivesALogOut() {
        // Builds a 10-digit number. For example, nanoTime 12345678901234 leaves 678901234 after
        // the modulo, giving 7678901234. The leading 7 keeps these numbers apart from the 9 and 5
        // numbers of the other tests.
        val mobile = "7" + (System.nanoTime() % 1_000_000_000).toString().padStart(9, '0')
        val start = Robolectric.buildActivity(LanguageSelectActivity::class.java).setup().get()
        // Picks row 1. The button texts asserted below show which language that row chose.
        start.pick(1)
        val signup = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(start).nextStartedActivity).setup().get()
        assertEquals("आगे बढ़ें", signup.btnAction.text.toString())
        signup.enter(R.id.etMobile, mobile)
        // A new number turns the button into sign up, so the name and PIN fields are filled next.
        assertEquals("साइन अप", signup.btnAction.text.toString())
        signup.findViewById<EditText>(R.id.etName).setText("Asha")
        signup.enter(R.id.etPin, "4321")
        val home = Robolectric.buildActivity(HomeActivity::class.java, shadowOf(signup).nextStartedActivity).setup().get()
        assertEquals("वॉलेट", home.drawerTitle(R.id.nav_wallet))

        // Logs out through the drawer item. The check after the next login shows that the language
        // choice survived the logout.
        home.findViewById<NavigationView>(R.id.navView).menu.performIdentifierAction(R.id.nav_logout, 0)
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        login.enter(R.id.etMobile, mobile)
        assertEquals("लॉग इन", login.btnAction.text.toString())
        login.enter(R.id.etPassword, "4321")
        val again = Robolectric.buildActivity(HomeActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        assertEquals("वॉलेट", again.drawerTitle(R.id.nav_wallet))

        again.findViewById<NavigationView>(R.id.navView).menu.performIdentifierAction(R.id.nav_language, 0)
        // Picks row 0 again. The fresh HomeActivity below is built without an intent, so its
        // English title shows the choice is stored rather than passed along.
        Robolectric.buildActivity(LanguageSelectActivity::class.java, shadowOf(again).nextStartedActivity).setup().get().pick(0)
        assertEquals("Wallet", Robolectric.buildActivity(HomeActivity::class.java).setup().get().drawerTitle(R.id.nav_wallet))
    }

    @Test
    fun aNewNumberSignsUpLogsOutLogsInAgainAndAWrongPasswordIsRefused() {
        val mobile = "9" + (System.nanoTime() % 1_000_000_000).toString().padStart(9, '0')
        val signup = loginScreenFromStart()
        signup.enter(R.id.etMobile, mobile)
        // These tests expect mode 3 after an unknown number and mode 2 after a known one.
        assertEquals(3, signup.loginMode)
        signup.findViewById<EditText>(R.id.etName).setText("A")
        signup.enter(R.id.etPin, "4321")
        // A one-letter name is refused with this toast and no screen starts, so the same screen is
        // reused with a longer name.
        assertEquals("Enter valid name", ShadowToast.getTextOfLatestToast())
        signup.findViewById<EditText>(R.id.etName).setText("Asha")
        signup.enter(R.id.etPin, "4321")
        val home = Robolectric.buildActivity(HomeActivity::class.java, shadowOf(signup).nextStartedActivity).setup().get()

        home.findViewById<NavigationView>(R.id.navView).menu.performIdentifierAction(R.id.nav_logout, 0)
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        login.enter(R.id.etMobile, mobile)
        assertEquals(2, login.loginMode)
        login.enter(R.id.etPassword, "0000")
        // A wrong password starts nothing. Because nextStartedActivity consumes what it returns,
        // the queue stays empty for the next check.
        assertNull(shadowOf(login).nextStartedActivity)
        login.enter(R.id.etPassword, "4321")
        assertEquals(HomeActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        assertTrue(login.prefManager.prefs.getBoolean("is_logged_in", false))

        // A fresh login screen loads the support contact asynchronously, and the forgot password
        // link needs that contact first.
        val forgot = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        StandIn.waitFor { forgot.supportContact.isNotEmpty() }
        forgot.findViewById<EditText>(R.id.etMobile).setText(mobile)
        forgot.findViewById<TextView>(R.id.tvForgotPassword).performClick()
        StandIn.waitFor { shadowOf(forgot).peekNextStartedActivity() != null }
        // For a known number, forgot password opens a chat link that carries its message in the
        // text query parameter.
        assertTrue(shadowOf(forgot).nextStartedActivity.dataString!!.startsWith("https://wa.me/919876543210?text="))
    }

    @Test
    fun theSignUpScreenRegistersANewNumberAndSendsAKnownOneToLogin() {
        val mobile = "9" + (System.nanoTime() % 1_000_000_000).toString().padStart(9, '0')
        val login = loginScreenFromStart()
        login.findViewById<TextView>(R.id.tvCreateAccount).performClick()
        // The intent from Create account is kept, so each call of register builds a fresh signup
        // screen from it.
        val intent = shadowOf(login).nextStartedActivity
        val register = { number: String ->
            val screen = Robolectric.buildActivity(SignupActivity::class.java, intent).setup().get()
            screen.etName.setText("Ravi")
            screen.etMobile.setText(number)
            screen.etPin.setText("2468")
            screen.findViewById<TextView>(R.id.btnSignup).performClick()
            StandIn.waitFor { screen.findViewById<TextView>(R.id.btnSignup).isEnabled }
            screen
        }
        // Five digits fail the length check.
        register("12345")
        assertEquals("Mobile must be 10 digits", ShadowToast.getTextOfLatestToast())
        val first = register(mobile)
        assertEquals(HomeActivity::class.java.name, shadowOf(first).nextStartedActivity.component!!.className)
        assertEquals(mobile, PrefManager(first).getMobile())
        val again = register(mobile)
        // The same number registered a second time is already known, so the signup screen sends
        // the user to login instead of home.
        assertEquals(LoginActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }

    @Test
    fun backOnTheLoginScreenAsksBeforeLeaving() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.onBackPressed()
        // Cancel closes the exit dialog and keeps the activity open, while Exit below finishes it.
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.btnCancel).performClick()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertFalse(login.isFinishing)
        login.onBackPressed()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.btnExit).performClick()
        assertTrue(login.isFinishing)
    }

    @Test
    fun forgotPasswordForAnUnknownNumberTurnsTheButtonIntoSignUp() {
        val mobile = "5" + (System.nanoTime() % 1_000_000_000).toString().padStart(9, '0')
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.etMobile).setText(mobile)
        login.findViewById<TextView>(R.id.tvForgotPassword).performClick()
        // Forgot password for an unknown number switches the screen to sign-up mode
        // asynchronously, so the test waits for that before filling in the name and PIN.
        StandIn.waitFor { login.loginMode == 3 }
        login.findViewById<EditText>(R.id.etName).setText("Asha")
        login.enter(R.id.etPin, "4321")
        assertEquals(HomeActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
    }
}
