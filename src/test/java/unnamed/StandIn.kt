/*
 * Runs a Python stub server on a free local port for the JVM's lifetime. It also lets tests wait
 * for asynchronous work while the main looper runs its queued tasks. The system property marks
 * that the server is up.
 */
package unnamed

import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.ServerSocket
import java.net.Socket

/** Starts stubs/server.py once on a free port and points the app's api.base.url at it. */
object StandIn {
    fun start() {
        // Returns at once when the property is already set, so later calls share one server.
        if (System.getProperty("api.base.url") != null) return
        val port = ServerSocket(0).use { it.localPort }
        val server = ProcessBuilder("python3", File("stubs/server.py").absolutePath, port.toString())
            .redirectErrorStream(true).start()
        Runtime.getRuntime().addShutdownHook(Thread { server.destroy() })
        // Polls up to 100 times, 50 ms apart, which gives startup about five seconds.
        repeat(100) {
            if (runCatching { Socket("localhost", port).close() }.isSuccess) {
                System.setProperty("api.base.url", "http://localhost:$port/")
                return
            }
            Thread.sleep(50)
        }
        error("stand-in server did not start")
    }

    fun runJob(block: suspend () -> Unit) {
        val job = CoroutineScope(Dispatchers.IO).launch { block() }
        waitFor { job.isCompleted }
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            // Runs tasks posted to the main thread. Without this, callbacks from background work
            // would never reach the activity.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
