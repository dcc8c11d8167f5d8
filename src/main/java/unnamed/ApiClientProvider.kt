package unnamed

/** ApiClient's service under the names the screens give it here. */
object ApiClientProvider {
    val api: ApiService get() = ApiClient.service
    val apiService: ApiService get() = ApiClient.service
    fun apiService(): ApiService = ApiClient.service
    @JvmName("apiServiceOf")
    fun getApiService(): ApiService = ApiClient.service
}
