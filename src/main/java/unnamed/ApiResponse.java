package unnamed;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * A service call's reply as the screens read it: the HTTP outcome, the parsed body (body(), body
 * or data) and, for a failure, its code and message. ApiResponseCallAdapter hands every reply,
 * failed ones included, to the caller in this form.
 */
public final class ApiResponse<T> {
    private final Response<T> response;

    public ApiResponse(Response<T> response) {
        this.response = response;
    }

    public boolean isSuccessful() {
        return response.isSuccessful();
    }

    public boolean isSuccess() {
        return response.isSuccessful();
    }

    public boolean getSuccess() {
        return response.isSuccessful();
    }

    public int code() {
        return response.code();
    }

    public int getCode() {
        return response.code();
    }

    public T body() {
        return response.body();
    }

    public T getBody() {
        return response.body();
    }

    public T getData() {
        return response.body();
    }

    /** The failure's HTTP code and the server's error text (the HTTP message when it sent none). */
    public ApiError getError() {
        String message = response.message();
        ResponseBody errorBody = response.errorBody();
        if (errorBody != null) {
            try {
                String text = errorBody.string();
                if (!text.isEmpty()) message = text;
            } catch (IOException ignored) {
                // the HTTP message stays
            }
        }
        return new ApiError(response.code(), message);
    }

    public static final class ApiError {
        private final int code;
        private final String message;

        public ApiError(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
