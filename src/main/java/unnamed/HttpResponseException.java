/*
 * Unchecked exception whose message is "HTTP", the status code and the message of a Retrofit
 * response; a null response throws a NullPointerException with the text "response == null".
 */
package unnamed;

import java.util.Objects;

public final class HttpResponseException extends RuntimeException {

    public HttpResponseException(retrofit2.Response<?> apiResponse) {
        super("HTTP " + Objects.requireNonNull(apiResponse, "response == null").code() + " " + apiResponse.message());
    }
}
