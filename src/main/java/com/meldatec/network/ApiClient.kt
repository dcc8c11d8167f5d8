package com.meldatec.network

/** The API client as the jodi screen names it; hands on to unnamed.ApiClient. */
object ApiClient {
    fun getApiService() = unnamed.ApiClient.service
}
