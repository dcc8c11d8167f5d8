package unnamed

import android.content.Context
import android.widget.Toast

/** Short messages of the screens: plain toasts, and server failures as FairPlayMessages' notice sheets. */
object UiMessages {
    @JvmStatic
    fun showFairPlayNoticeFor(context: Context, message: String?) {
        FairPlayMessages.showErrorNotice(context, message)
    }

    @JvmStatic
    fun showMessage(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}

fun showFairPlayNoticeFor(context: Context, message: String?) = UiMessages.showFairPlayNoticeFor(context, message)
