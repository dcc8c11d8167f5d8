/*
 * Posts a prepared chat payload through ApiClient.service.
 */
package com.meldatec.ui

import unnamed.ApiClient

class SendMessageCall(private val map: HashMap<String, Any>) {
    suspend fun invoke() = ApiClient.service.sendChatMessage(map)
}
