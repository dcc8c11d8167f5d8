package com.meldatec.api

/** The API client as the home screen's helpers name it; hands on to unnamed.ApiClient. */
object ApiClient {
    fun service() = unnamed.ApiClient.service
}
