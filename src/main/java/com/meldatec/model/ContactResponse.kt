package com.meldatec.model

import com.google.gson.annotations.SerializedName
import unnamed.ContactData

/** The contact-info reply as the home screen reads it: whether contact is enabled, and the contact. */
class ContactResponse(@SerializedName("active") val isEnabled: Boolean, val data: ContactData?, val success: Boolean = false) {
    val contact: ContactData? get() = data
}
