/*
 * Sends one chat message for ChatActivity and applies the outcome to its list, last-seen id and
 * input box. The payload is built here, the request runs on the IO dispatcher through
 * SendMessageCall, and view updates happen back on the caller's context. Whatever the result, the
 * finally block clears the activity's isSending flag and re-enables the send button.
 */
package com.meldatec.ui

import android.view.View
import android.widget.Toast
import com.meldatec.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SendMessage(private val mobile: String, private val message: String, private val activity: ChatActivity) {

    suspend fun invoke() {
        try {
            val payload = hashMapOf<String, Any>(
                "mobile" to mobile,
                "message" to message
            )
            // user_name is added only when a stored name exists and is not blank.
            activity.prefManager.userName()?.takeIf { !it.isBlank() }?.let {
                payload["user_name"] = it
            }

            val response = withContext(Dispatchers.IO) {
                SendMessageCall(payload).invoke()
            }
            val sent = response.body()?.getData()?.getMessage()

            if (response.isSuccessful() && response.body()?.isOk() == true && sent != null) {
                activity.adapter.addAll(listOf(sent))
                (sent.getId() ?: 0L).takeIf { it > activity.lastMessageId }?.let { activity.lastMessageId = it }
                activity.tvEmpty.visibility = if (activity.adapter.getItemCount() == 0) View.VISIBLE else View.GONE
                activity.rvMessages.scrollToPosition(activity.adapter.getItemCount() - 1)
            } else {
                // On rejection the text is put back into the input with the cursor at its end so
                // the user can resend it.
                activity.etMessage.setText(message)
                activity.etMessage.setSelection(activity.etMessage.text?.length ?: 0)
                // The server's message is shown when non-blank, otherwise the generic send-failed
                // string.
                val errText = response.body()?.message()?.takeIf { it.isNotBlank() }
                    ?: activity.getString(R.string.chat_send_failed)
                Toast.makeText(activity, errText, Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            activity.etMessage.setText(message)
            activity.etMessage.setSelection(activity.etMessage.text?.length ?: 0)
            Toast.makeText(activity, R.string.chat_send_failed, Toast.LENGTH_SHORT).show()
        } finally {
            activity.isSending = false
            activity.btnSend.isEnabled = true
        }
    }
}
