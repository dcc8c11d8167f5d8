package unnamed

import com.google.gson.annotations.SerializedName

/** A chat message between the user ("user") and support ("admin"). */
class ChatMessage(
    @SerializedName("id") private val id: Long?,
    @SerializedName("role") private val role: String?,
    @SerializedName("message") private val text: String?,
    @SerializedName("created_at") private val createdAt: String?,
) {
    fun getId() = id
    fun getRole() = role
    fun getText() = text
    fun getCreatedAt() = createdAt
}

/** The messages call's body: the user's messages after the id that was sent. */
class MessagesResponse(
    @SerializedName("success") private val success: Boolean,
    @SerializedName("data") private val payload: MessageList?,
) {
    fun hasPayload() = success && payload != null
    fun payload() = payload
}

class MessageList(@SerializedName("messages") private val messages: List<ChatMessage>?) {
    fun getMessages() = messages
}

/** The send call's body: the stored message, or the reason it was refused. */
class SendMessageResponse(
    @SerializedName("success") private val success: Boolean,
    @SerializedName("message") private val message: String?,
    @SerializedName("data") private val data: SentMessage?,
) {
    fun isOk() = success
    fun message() = message
    fun getData() = data
}

class SentMessage(@SerializedName("message") private val message: ChatMessage?) {
    fun getMessage() = message
}
