package com.meldatec.api

/** The contact-info call's body; it carries no fields. */
object ContactInfoRequest
