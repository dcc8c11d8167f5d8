package unnamed

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private class SupportPhoneDialer(
    private val context: Context
) {
    suspend fun run() {
        val supportPhone: String? = SupportContactRepository.fetchSupportPhone()
        withContext(Dispatchers.Main) {
            DialPhoneAction(supportPhone, context).run()
        }
    }
}
