/*
 * IOException that wraps the API's error response, taking its code from the response's message
 * title and its message from the response's message.
 */
package core.network.errors;

import java.io.IOException;

import tormevan.core.data.ErrorResponse;

/**
 * Exception carrying an error response returned by the API.
 */

public final class ApiException extends IOException {
    public final String code;
    public final ErrorResponse response;

    public ApiException(ErrorResponse response) {
        super();
        this.response = response;
        // Read once at construction, while getMessage reads the response on every call.
        this.code = response.getMessageTitle();
    }

    @Override
    public final String getMessage() {
        // Overrides the exception message, because the super() call passes none.
        return response.getMessage();
    }

}
