package unnamed

import com.google.gson.annotations.SerializedName

/** A market with its session times, such as "10:00 AM" and "12:00 PM". */
data class Game(
    val id: Int,
    val name: String,
    @SerializedName("open_time") val openTime: String,
    @SerializedName("close_time") val closeTime: String,
)

/** Where a market stands now: both sessions open, only the close session left, or closed. */
enum class MarketState { Open, CloseSessionOnly, Closed }

/** The games call's body. */
class GamesResponse(val success: Boolean, val data: GamesData?) {
    val isSuccess: Boolean
        get() = success
}

class GamesData(val games: List<Game>)

/** The notification-count call's body: how many notifications are newer than the last one seen. */
class NotificationCountResponse(
    @SerializedName("success") private val success: Boolean,
    @SerializedName("data") private val summary: NotificationSummary?,
) {
    fun hasNotifications() = success && summary != null
    fun summary() = summary
}

class NotificationSummary(@SerializedName("count") private val count: Int?) {
    fun count() = count
}

/** The body that the settings and notice-board calls send. */
object ApiParams {
    @JvmField
    val EMPTY_BODY: Map<String, String> = emptyMap()
}

/** The notifications call's body: the feed, newest first, and the highest id in it. */
class NotificationsResponse(
    @SerializedName("success") private val success: Boolean,
    @SerializedName("data") val data: NotificationsData?,
) {
    fun success() = success
}

class NotificationsData(val items: List<NotificationItem>?, @SerializedName("max_id") val maxId: Int?)

class NotificationItem(
    val id: Int,
    val title: String?,
    val message: String?,
    val time: String?,
    @SerializedName("is_read") val isRead: Boolean?,
)

/** The update check's body: whether a newer version is published, and which. */
class UpdateResponse(val success: Boolean, val update: UpdateInfo?)

class UpdateInfo(
    @SerializedName("is_available") val isAvailable: Boolean,
    @SerializedName("version_code") val versionCode: Int,
    @SerializedName("version_name") val versionName: String,
    @SerializedName("is_forced") val isForced: Boolean,
    @SerializedName("download_url") val downloadUrl: String?,
)

/** The used-digits call's body: the digits this user already bid on today, per session of the market. */
class UsedDigitsResponse(val success: Boolean, val data: UsedDigits?) {
    fun isValid() = success && data != null
    val valid: Boolean get() = isValid()
    val hasData: Boolean get() = isValid()
    val payload: UsedDigits? get() = data
}

class UsedDigits(
    @SerializedName("open_digits") val openDigits: List<String>?,
    @SerializedName("close_digits") val closeDigits: List<String>?,
) {
    val open: List<String>? get() = openDigits
    val close: List<String>? get() = closeDigits
}

/** The game-names call's body: the markets of one market type. */
class GameNamesResponse(val success: Boolean, val data: GamesData?) {
    val payload: GamesData? get() = data
}

/** The game-rates call's body: each game type with its payout, such as "10 : 95". */
class GameRatesResponse(val success: Boolean, val data: GameRates?)

class GameRates(val rates: List<GameRate>)

class GameRate(val name: String, val rate: String)

/** The bid-history call's body: one page of the user's bids of a day, and whether more follow. */
class BidHistoryResponse(val success: Boolean, val data: BidHistoryPage?)

class BidHistoryPage(val bids: List<BidHistoryItem>, @SerializedName("has_more") val hasMore: Boolean)

class BidHistoryItem(
    @SerializedName("game_name") val gameName: String,
    val session: String,
    val digits: String,
    val amount: Double,
    val status: String,
)

/** The withdraw-details call's body: the user's saved payout details. */
class WithdrawDetailsResponse(
    private val success: Boolean,
    val message: String?,
    @SerializedName("data") private val details: WithdrawDetails?,
) {
    val isOk: Boolean get() = success

    fun details() = details
}

class WithdrawDetails(
    @SerializedName("account_number") private val accountNumber: String?,
    @SerializedName("ifsc") private val ifsc: String?,
    @SerializedName("bank_name") private val bankName: String?,
    @SerializedName("branch") private val branch: String?,
    @SerializedName("phonepe") private val phonePe: String?,
    @SerializedName("paytm") private val paytm: String?,
    @SerializedName("gpay") private val gpay: String?,
) {
    fun accountNumber() = accountNumber
    fun ifsc() = ifsc
    fun bankName() = bankName
    fun branch() = branch
    fun phonePeNumber() = phonePe
    fun paytmNumber() = paytm
    fun gpayId() = gpay
}

/** The result-chart call's body: a market's declared results, newest day first. */
class ResultChartResponse(val success: Boolean, val data: ResultChart?)

class ResultChart(val rows: List<ChartRow>)

class ChartRow(val date: String, val result: String)
