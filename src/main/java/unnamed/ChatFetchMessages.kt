/*
 * Forwards the parameters to the messages call, returning its raw result.
 */
package unnamed

suspend fun fetchMessages(params: HashMap<String, Any>): ApiResponse<MessagesResponse> {
    val service = ApiClient.getService()
    return service.getMessages(params)
}
