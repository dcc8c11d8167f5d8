package unnamed

import android.content.Context
import android.widget.EditText
import com.meldatec.R

/** The field's text without surrounding blanks. */
fun EditText.inputText(): String = text.toString().trim()

/** "Open" or "Close" in the screen's language; any other session name is shown as it is. */
fun localizeSession(context: Context, session: String): String = when (session) {
    "Open" -> context.getString(R.string.session_open)
    "Close" -> context.getString(R.string.session_close)
    else -> session
}
