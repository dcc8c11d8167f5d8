package com.meldatec.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiClient

/**
 * Fetches the balance for a mobile number, stores it in the screen's balance and shows it on
 * balanceView rounded to whole rupees; failures leave both unchanged.
 */
suspend fun loadBalance(mobile: String, activity: SingleDigitActivity) {
    try {
        val response = ApiClient.service.getBalance(mapOf("mobile" to mobile))
        val body = response.body()
        if (response.isSuccessful && body != null && body.isSuccess) {
            activity.balance = body.data?.balance?.replace(",", "")?.toDoubleOrNull() ?: 0.0
            withContext(Dispatchers.Main) {
                activity.balanceView.text = "₹${"%.0f".format(activity.balance)}"
            }
        }
    } catch (e: Exception) {
        // the shown balance stays
    }
}
