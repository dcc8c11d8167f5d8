package unnamed

import android.os.Looper
import com.meldatec.ui.HomeActivity
import com.meldatec.ui.LoginActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.ServerSocket
import java.net.Socket

/** Sign-up, log-in and a refused password, through the login coroutines against the stand-in server of stubs/. */
@RunWith(RobolectricTestRunner::class)
class LoginFlowTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            if (System.getProperty("api.base.url") != null) return
            val port = ServerSocket(0).use { it.localPort }
            val server = ProcessBuilder("python3", File("stubs/server.py").absolutePath, port.toString())
                .redirectErrorStream(true).start()
            Runtime.getRuntime().addShutdownHook(Thread { server.destroy() })
            repeat(100) {
                if (runCatching { Socket("localhost", port).close() }.isSuccess) {
                    System.setProperty("api.base.url", "http://localhost:$port/")
                    return
                }
                Thread.sleep(50)
            }
            error("stand-in server did not start")
        }
    }

    private fun runJob(block: suspend () -> Unit) {
        val job = CoroutineScope(Dispatchers.IO).launch { block() }
        while (!job.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun newLogin() = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    @Test
    fun newNumberSignsUpThenLogsInAndAWrongPasswordIsRefused() {
        val mobile = "9" + (System.nanoTime() % 1_000_000_000).toString().padStart(9, '0')
        val signup = newLogin()
        runJob { checkMobile(mobile, signup) }
        assertEquals(3, signup.loginMode)
        runJob { signup.performSignupRequest("Asha", mobile, "4321") }
        assertEquals(HomeActivity::class.java.name, shadowOf(signup).nextStartedActivity.component!!.className)
        assertTrue(signup.prefManager.prefs.getBoolean("is_logged_in", false))

        val login = newLogin()
        runJob { checkMobile(mobile, login) }
        assertEquals(2, login.loginMode)
        runJob { login.performLoginRequest(mobile, "0000") }
        assertNull(shadowOf(login).nextStartedActivity)
        runJob { login.performLoginRequest(mobile, "4321") }
        assertEquals(HomeActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        assertEquals(mobile, login.prefManager.prefs.getString("user_mobile", null))
    }
}
