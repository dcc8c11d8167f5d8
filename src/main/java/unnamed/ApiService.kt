/*
 * Declares the backend's endpoints as Retrofit suspend methods, most of them POSTing a map of
 * string fields. They use three return styles. Response<T> is handled by Retrofit itself.
 * ApiResponse<T> goes through ApiResponseCallAdapter and yields a value for every HTTP reply. A
 * bare body type such as SingleBidResponse throws HttpException on a non-2xx status. Several
 * endpoints are reached by more than one method that differ only in name or body type.
 */
package unnamed

import com.meldatec.api.ContactInfoRequest
import com.meldatec.model.ContactResponse
import com.meldatec.ui.BidData3Request
import com.meldatec.ui.SingleBidResponse
import com.meldatec.ui.ResultsResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The backend's endpoints that the screens call (JSON bodies in and out), reached through ApiClient. */
interface ApiService {
    /**
     * Takes a typed request body and returns a plain Response, so the caller reads the status and
     * the body itself.
     */
    @POST("api/login")
    suspend fun login(@Body request: LoginRequest): Response<LoginResponse>

    @POST("api/signup")
    suspend fun signup(@Body request: Map<String, String>): Response<LoginResponse>

    @POST("api/check_mobile")
    suspend fun checkMobile(@Body request: Map<String, String>): ApiResponse<CheckMobileResponse>

    @POST("api/support_contact")
    suspend fun getSupportContact(@Body request: Map<String, String>): ApiResponse<UserWrapper>

    @POST("api/contact_info")
    suspend fun getContactInfo(@Body request: Map<String, String>): ApiResponse<UserWrapper>

    @POST("api/notice_board")
    suspend fun getNoticeBoard(@Body request: Map<String, String>): ApiResponse<UserWrapper>

    /**
     * Same path as the map-bodied getContactInfo above. Kotlin picks the overload by argument
     * type, and Gson serializes each body from its own class.
     */
    @POST("api/contact_info")
    suspend fun getContactInfo(@Body request: ContactInfoRequest): Response<ContactResponse>

    @POST("api/contact_info")
    suspend fun getContactInfo(@Body request: EmptyRequest): Response<ContactResponse>

    /**
     * getBalance, checkBalance, getWalletBalance and fetchBalance all POST to the same path with
     * the same body and reply types.
     */
    @POST("api/balance")
    suspend fun getBalance(@Body request: Map<String, String>): ApiResponse<BalanceResponse>

    @POST("api/balance")
    suspend fun checkBalance(@Body request: Map<String, String>): ApiResponse<BalanceResponse>

    @POST("api/balance")
    suspend fun getWalletBalance(@Body request: Map<String, String>): ApiResponse<BalanceResponse>

    @POST("api/balance")
    suspend fun fetchBalance(@Body request: Map<String, String>): ApiResponse<BalanceResponse>

    @POST("api/games")
    suspend fun getGames(@Body request: Map<String, String>): ApiResponse<GamesResponse>

    @POST("api/settings")
    suspend fun getSettings(@Body request: Map<String, String>): ApiResponse<SettingsResponse>

    @POST("api/notification_count")
    suspend fun notificationCount(@Body request: Map<String, String>): ApiResponse<NotificationCountResponse>

    @POST("api/results")
    suspend fun results(@Body request: Map<String, String>): ApiResponse<ResultsResponse>

    @POST("api/notifications")
    suspend fun getNotifications(@Body request: Map<String, String>): ApiResponse<NotificationsResponse>

    /**
     * The only GET: version code and version name go as query parameters, with no body.
     */
    @GET("api/check_update")
    suspend fun checkUpdate(
        @Query("version_code") versionCode: Int,
        @Query("version_name") versionName: String,
    ): ApiResponse<UpdateResponse>

    /**
     * HashMap is invariant in its value type, so no wildcard appears and no suppression is needed
     * here.
     */
    @POST("api/chat_messages")
    suspend fun getMessages(@Body request: HashMap<String, Any>): ApiResponse<MessagesResponse>

    @POST("api/send_chat_message")
    suspend fun sendChatMessage(@Body request: HashMap<String, Any>): ApiResponse<SendMessageResponse>

    @POST("api/used_digits")
    suspend fun getUsedDigits(@Body request: Map<String, String>): ApiResponse<UsedDigitsResponse>

    @POST("api/used_digits")
    suspend fun fetchUsedDigits(@Body request: Map<String, String>): ApiResponse<UsedDigitsResponse>

    @POST("api/place_bids")
    suspend fun postBids(@Body request: @JvmSuppressWildcards Map<String, Any>): ApiResponse<Any>

    /**
     * Returns the body itself, so a non-2xx reply throws HttpException instead of arriving as a
     * value.
     */
    @POST("api/submit_bid")
    suspend fun submitSingleBid(@Body request: BidData3Request): SingleBidResponse

    @POST("api/game_names")
    suspend fun getGameNames(@Body request: Map<String, String>): ApiResponse<GameNamesResponse>

    @POST("api/game_rates")
    suspend fun getGameRates(@Body request: Map<String, String>): ApiResponse<GameRatesResponse>

    @POST("api/bid_history")
    suspend fun getBidHistory(@Body request: Map<String, String>): ApiResponse<BidHistoryResponse>

    @POST("api/withdraw_details")
    suspend fun withdrawDetails(@Body request: Map<String, String>): ApiResponse<WithdrawDetailsResponse>

    @POST("api/history")
    suspend fun getHistory(@Body request: @JvmSuppressWildcards Map<String, Any>): ApiResponse<HistoryResponse>

    @POST("api/submit_withdraw")
    suspend fun submitWithdraw(@Body request: @JvmSuppressWildcards Map<String, Any>): ApiResponse<SubmitResponse>

    @POST("api/withdraw_status")
    suspend fun getWithdrawStatus(@Body request: EmptyRequest): Response<WithdrawStatusResponse>

    @POST("api/init_deposit")
    suspend fun init_deposit(@Body request: Map<String, String>): Response<InitDepositResponse>

    @POST("api/submit_deposit")
    suspend fun submitDeposit(@Body request: @JvmSuppressWildcards Map<String, Any>): ApiResponse<ProfileResponse>

    /**
     * Returns a plain Response, unlike the neighbouring history calls, so it does not go through
     * ApiResponseCallAdapter.
     */
    @POST("api/withdraw_history")
    suspend fun withdrawHistory(@Body request: @JvmSuppressWildcards Map<String, Any>): Response<WithdrawResponse>

    @POST("api/fund_history")
    suspend fun getFundHistory(@Body request: Map<String, String>): ApiResponse<FundHistoryResponse>

    @POST("api/result_chart")
    suspend fun getResultChart(@Body request: Map<String, String>): ApiResponse<ResultChartResponse>

    @POST("api/update_profile")
    suspend fun updateProfile(@Body request: Map<String, String>): ApiResponse<ProfileResponse>

    @POST("api/change_password")
    suspend fun changePassword(@Body request: Map<String, String>): ApiResponse<ProfileResponse>

    @POST("api/register")
    suspend fun register(@Body request: Map<String, String>): ApiResponse<RegisterResponse>
}
