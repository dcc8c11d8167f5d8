package com.meldatec.ui

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import com.google.gson.annotations.SerializedName
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import unnamed.ActionHolder
import unnamed.InfoType
import unnamed.showInfo

/** ActionHolder as the SP DP TP screen names it. */
typealias AppCompatActivityBase = ActionHolder

/** A three-digit pana and its kind: 3 single, 4 double, 5 triple. */
data class Pana(val number: String, val type: Int)

/** Redraws the SP DP TP totals as the points change. */
class PointsWatcher(private val activity: SPDPTPActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) = activity.updateSummary()
}

/** One pana of an SP DP TP submission, all at the same points. */
class BidDataSingle(
    @SerializedName("bid_id") val bidId: String,
    @SerializedName("digit") val digit: String,
    @SerializedName("points") val points: String,
)

/** An SP DP TP submission: the user's mobile, the market, the panas, the session ("open" or "close") and their total. */
class BidData3Request(
    @SerializedName("register_id") val registerId: String,
    @SerializedName("game_id") val gameId: String,
    @SerializedName("bid_data") val bidData: List<BidDataSingle>,
    @SerializedName("game_type") val gameType: String,
    @SerializedName("total_bid_amount") val totalBidAmount: String,
    @SerializedName("chip_amount") val chipAmount: String,
    @SerializedName("device_id") val deviceId: String,
    @SerializedName("device_name") val deviceName: String,
)

/** The submission's reply: the server's flag and its message. */
class SingleBidResponse(private val success: Boolean, private val message: String?) {
    fun isSuccess() = success

    fun getMessage() = message ?: ""
}

/** What a failed request tells the user. */
object NetworkExceptionMessages {
    fun messageFor(context: Context, e: Exception): String = when (e) {
        is SocketTimeoutException -> context.getString(com.meldatec.R.string.err_network_timeout)
        is UnknownHostException, is IOException -> context.getString(com.meldatec.R.string.err_network)
        else -> e.message ?: context.getString(com.meldatec.R.string.bid_failed)
    }
}
