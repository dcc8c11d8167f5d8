package unnamed

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The app's one Retrofit client. The base URL is a setting: the system property api.base.url,
 * else the stand-in server of stubs/ on this machine.
 */
object ApiClient {
    @JvmStatic
    val baseUrl: String
        get() = System.getProperty("api.base.url") ?: "http://localhost:8765/"

    val service: ApiService by lazy {
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .addCallAdapterFactory(ApiResponseCallAdapter())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }
}
