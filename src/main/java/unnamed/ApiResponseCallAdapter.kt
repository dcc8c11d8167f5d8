/*
 * Retrofit converts the body as T, and the result arrives wrapped in ApiResponse, so an HTTP error
 * status reaches the caller as a value. A transport failure still surfaces as an exception. get
 * accepts only ApiResponse-returning methods, and WrappedCall forwards every other operation to
 * the real call.
 */
package unnamed

import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/** Lets ApiService's suspend methods return ApiResponse<T>: every HTTP reply arrives wrapped, failures too. */
class ApiResponseCallAdapter : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // For a suspend method, Retrofit asks about Call<R>, where R is the declared return type.
        // Any other shape returns null so that the remaining factories can handle it.
        if (getRawType(returnType) != Call::class.java) return null
        val wrapped = getParameterUpperBound(0, returnType as ParameterizedType)
        if (getRawType(wrapped) != ApiResponse::class.java) return null
        // The type inside ApiResponse, such as BalanceResponse, is what the Gson converter parses.
        val bodyType = getParameterUpperBound(0, wrapped as ParameterizedType)
        return object : CallAdapter<Any, Call<ApiResponse<Any>>> {
            override fun responseType(): Type = bodyType
            override fun adapt(call: Call<Any>): Call<ApiResponse<Any>> = WrappedCall(call)
        }
    }

    private class WrappedCall<T>(private val call: Call<T>) : Call<ApiResponse<T>> {
        override fun enqueue(callback: Callback<ApiResponse<T>>) {
            call.enqueue(object : Callback<T> {
                override fun onResponse(c: Call<T>, response: Response<T>) =
                    callback.onResponse(this@WrappedCall, Response.success(ApiResponse(response)))

                override fun onFailure(c: Call<T>, t: Throwable) = callback.onFailure(this@WrappedCall, t)
            })
        }

        override fun execute(): Response<ApiResponse<T>> = Response.success(ApiResponse(call.execute()))
        override fun clone(): Call<ApiResponse<T>> = WrappedCall(call.clone())
        override fun isExecuted() = call.isExecuted
        override fun cancel() = call.cancel()
        override fun isCanceled() = call.isCanceled
        override fun request(): Request = call.request()
        override fun timeout(): Timeout = call.timeout()
    }
}
