package unnamed

import com.google.gson.annotations.SerializedName

/** The login call's body; a missing Firebase token is sent as null. */
data class LoginRequest(val mobile: String, val password: String, val firebase_token: String?)

/** The reply of login and signup: the server's flag and message, and the user on success. */
data class LoginResponse(val success: Boolean, val message: String?, val user: User?)

data class User(val id: Int, val name: String?, val mobile: String?, val role: String?, val email: String? = null)

/** check_mobile's data: whether the number is registered, with its status and name. */
data class CheckMobileResponse(@SerializedName("data") val mobileData: CheckMobileData?)

/** The register call's reply: the server's flag and message, and the new user with its session token. */
class RegisterResponse(private val success: Boolean, val message: String?, val user: RegisteredUser?) {
    fun isSuccess() = success
}

class RegisteredUser(
    @SerializedName("user_id") val userId: Int,
    val name: String?,
    val mobile: String?,
    val token: String?,
)
