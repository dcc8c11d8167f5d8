package unnamed

import android.app.Activity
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

/** The field's text as the full sangam screen names it; hands on to inputText. */
fun textOf(field: EditText): String = field.inputText()

/** inputText as the half sangam screen names it. */
object EditTextUtils {
    fun textOf(field: EditText): String = field.inputText()
}

/** The info buttons and session names as the half sangam screen names them; hand on to showInfo and localizeSession. */
object UiHelpers {
    fun showInfo(activity: Activity, viewId: Int, type: InfoType) = unnamed.showInfo(activity, viewId, type)

    fun localizeName(context: Context, session: String): String = localizeSession(context, session)
}

/** InfoType's buttons as the full sangam screen names them: hands on to showInfo. */
fun Activity.setupInfoButton(viewId: Int, type: InfoType) = showInfo(this, viewId, type)
