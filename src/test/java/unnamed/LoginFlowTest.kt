package unnamed

import com.meldatec.ui.HomeActivity
import com.meldatec.ui.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Sign-up, log-in and a refused password, through the login coroutines against the stand-in server of stubs/. */
@RunWith(RobolectricTestRunner::class)
class LoginFlowTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() = StandIn.start()
    }

    private fun newLogin() = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    @Test
    fun newNumberSignsUpThenLogsInAndAWrongPasswordIsRefused() {
        val mobile = "9" + (System.nanoTime() % 1_000_000_000).toString().padStart(9, '0')
        val signup = newLogin()
        StandIn.runJob { checkMobile(mobile, signup) }
        assertEquals(3, signup.loginMode)
        StandIn.runJob { signup.performSignupRequest("Asha", mobile, "4321") }
        assertEquals(HomeActivity::class.java.name, shadowOf(signup).nextStartedActivity.component!!.className)
        assertTrue(signup.prefManager.prefs.getBoolean("is_logged_in", false))

        val login = newLogin()
        StandIn.runJob { checkMobile(mobile, login) }
        assertEquals(2, login.loginMode)
        StandIn.runJob { login.performLoginRequest(mobile, "0000") }
        assertNull(shadowOf(login).nextStartedActivity)
        StandIn.runJob { login.performLoginRequest(mobile, "4321") }
        assertEquals(HomeActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        assertEquals(mobile, login.prefManager.prefs.getString("user_mobile", null))
    }
}
