package unnamed

import com.google.gson.annotations.SerializedName

/** One deposit or withdrawal as the history screens list it. */
class HistoryItem(
    val type: String?,
    val status: String?,
    val amount: String?,
    val date: String?,
    val method: String?,
)

/** The deposit-history call's body. */
class HistoryResponse(val success: Boolean, val message: String?, val data: HistoryItems?)

class HistoryItems(val items: List<HistoryItem>?)

/** The withdraw-history call's body. */
class WithdrawResponse(private val success: Boolean, val message: String?, val data: WithdrawList?) {
    val isSuccess: Boolean get() = success
}

class WithdrawList(val list: List<HistoryItem>?)

/** The fund-history call's body: the wallet's entries of a day, newest first. */
class FundHistoryResponse(val success: Boolean, val data: FundHistoryData?)

class FundHistoryData(val transactions: List<FundTransaction>?)

/** A wallet entry: its kind (deposit, withdraw, bid, winning, admin), "received" or "paid", and what it was for. */
class FundTransaction(
    val status: String?,
    val type: String?,
    val amount: String?,
    val direction: String?,
    val description: String?,
    val date: String?,
    val time: String?,
)

/** The profile-update and password-change calls' body: the server's flag and its message. */
class ProfileResponse(private val success: Boolean, private val message: String?) {
    val isSuccess: Boolean get() = success

    fun errorMessage() = message
}

class SubmitResponse(private val success: Boolean, val message: String?) {
    fun isSuccess() = success
}

/** The body of a request that sends nothing. */
object EmptyRequest

class WithdrawStatusResponse(private val success: Boolean, val status: Status?, val message: String?) {
    val valid: Boolean get() = success

    class Status(val enabled: Boolean)
}

/** A deposit session: data holds utr, pay_token, pay_exp and amount. */
class InitDepositResponse(private val success: Boolean, private val message: String?, val data: Any?) {
    fun isOk() = success

    fun message() = message
}
