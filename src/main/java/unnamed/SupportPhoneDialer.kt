package unnamed

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SupportPhoneDialer(
    private val context: Context
) {
    suspend fun run() {
        val supportPhone: String? = SupportContactRepository.fetchSupportPhone()
        withContext(Dispatchers.Main) {
            DialPhoneAction(supportPhone, context).run()
        }
    }
}

/** The support phone number from the server's contact info, or null when it cannot be had. */
object SupportContactRepository {
    suspend fun fetchSupportPhone(): String? =
        ApiClient.service.getSupportContact(emptyMap()).data?.getContactData()?.phone
}
