package unnamed

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.meldatec.ui.ChatActivity
import com.meldatec.ui.SendMessage
import kotlinx.coroutines.launch

/**
 * Send buttons' clicks; kind 5 is the chat's: a non-blank message is taken out of the input and
 * posted through SendMessage, one at a time (SendMessage puts it back if it fails).
 */
class SendClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (kind != 5) return
        val activity = target as ChatActivity
        val text = activity.etMessage.text?.toString()?.trim().orEmpty()
        val mobile = activity.prefManager.getMobile()
        if (text.isEmpty() || activity.isSending || mobile.isNullOrBlank()) return
        activity.isSending = true
        activity.btnSend.isEnabled = false
        activity.etMessage.setText("")
        activity.lifecycleScope.launch { SendMessage(mobile, text, activity).invoke() }
    }
}
