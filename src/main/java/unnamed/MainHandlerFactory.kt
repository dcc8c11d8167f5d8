/*
 * Creates Handlers whose messages are asynchronous where the platform allows it, so
 * synchronization barriers do not hold them back. On API 28 and later it calls Handler.createAsync
 * through reflection. On older versions it looks up the hidden three-argument constructor and
 * falls back to an ordinary Handler when that constructor is absent.
 */
package unnamed

import android.os.Build
import android.os.Handler
import android.os.Looper
import java.lang.reflect.Constructor
import kotlinx.coroutines.android.asCoroutineDispatcher

object MainHandlerFactory {

    init {
        // Builds a dispatcher for the main looper; the result is discarded and failures are swallowed
        runCatching { createMainHandler(Looper.getMainLooper()).asCoroutineDispatcher() }.getOrNull()
    }

    @JvmStatic
    fun createMainHandler(looper: Looper): Handler {
        fun buildHandler(): Handler {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Reflection exceptions here are not caught and propagate to whoever calls
                // createMainHandler.
                return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper) as Handler
            }

            // Hidden constructor that creates an asynchronous handler on older platforms
            fun findAsyncConstructor(): Constructor<Handler>? {
                return try {
                    Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType)
                } catch (e: NoSuchMethodException) {
                    // A missing constructor is not an error; it selects the plain Handler path.
                    null
                }
            }

            val constructor = findAsyncConstructor()
            return if (constructor != null) {
                // The callback is null, and the true argument asks for asynchronous messages.
                constructor.newInstance(looper, null, true)
            } else {
                Handler(looper)
            }
        }

        return buildHandler()
    }
}
