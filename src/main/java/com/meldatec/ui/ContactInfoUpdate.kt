/*
 * Copies the body's whatsapp value into whatsappNumber, storing an empty string when it is null.
 */
package com.meldatec.ui

import com.meldatec.model.ContactResponse

/** Updates the WhatsApp number from the contact response. */
internal fun HomeActivity.contactInfoUpdate(response: retrofit2.Response<ContactResponse>) {
    // A missing body or data leaves whatsappNumber unchanged.
    val data = response.body()?.data ?: return
    whatsappNumber = data.whatsapp.orEmpty()
    val phone = data.phone
}
