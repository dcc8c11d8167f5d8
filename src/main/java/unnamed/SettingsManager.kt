package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.meldatec.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The app settings a screen checks against: load() reads the limits the home screen stored in
 * app_settings_prefs, refresh() fetches them again from the server, and awaitReady() waits for
 * that refresh.
 */
class SettingsManager(private val context: Context) {
    class ValidationResult(val message: String, val isValid: Boolean) {
        val allowed: Boolean get() = isValid
    }

    val prefs: SharedPreferences = context.getSharedPreferences("app_settings_prefs", Context.MODE_PRIVATE)
    private var minBid = 10
    private var maxBid = 10_000
    private var refreshJob: Job? = null

    fun load() {
        minBid = prefs.getInt("min_bid", 10)
        maxBid = prefs.getInt("max_bid", 10_000)
    }

    fun refresh() {
        refreshJob = CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = ApiClient.service.getSettings(ApiParams.EMPTY_BODY)
                val settings = response.body()?.takeIf { it.isValid }?.getSettings() ?: return@launch
                settings.minBid?.toIntOrNull()?.let { minBid = it }
                settings.maxBid?.toIntOrNull()?.let { maxBid = it }
            } catch (_: Exception) {
                // the stored limits stay
            }
        }
    }

    fun apply() = refresh()

    suspend fun awaitReady() {
        refreshJob?.join()
    }

    suspend fun ensureLoaded() = awaitReady()

    /** A bid's points must lie within the minimum and maximum bid, both included. */
    fun validateBid(points: Int): ValidationResult = when {
        points < minBid -> ValidationResult(context.getString(R.string.bid_min_fmt, minBid), false)
        points > maxBid -> ValidationResult(context.getString(R.string.bid_max_fmt, maxBid), false)
        else -> ValidationResult("", true)
    }

    fun checkBid(points: Int) = validateBid(points)

    /** The withdrawal limits and daily window, as the home screen stored them from the server's settings. */
    fun minAmount(): Int = prefs.getInt("min_withdraw", 500)

    fun maxAmount(): Int = prefs.getInt("max_withdraw", 50_000)

    fun processingTime(): String =
        "${prefs.getString("withdraw_open_time", "09:00")} - ${prefs.getString("withdraw_close_time", "18:00")}"

    fun closedMessage(): String = context.getString(R.string.withdraw_closed_fmt, processingTime())
}
