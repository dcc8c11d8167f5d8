/*
 * Forwards the parameters to the messages call, returning its raw result.
 */
package unnamed

suspend fun fetchMessages(params: HashMap<String, Any>): ApiResponse<MessagesResponse> {
    val service = ApiClient.service
    return service.getMessages(params)
}
