// Stand-in for the rider API server that can't be had here: a non-200 answer thrown by an endpoint.
package stubs;

import java.util.Map;

/** Thrown by an endpoint to answer with a status other than 200, or with an error body. */
final class Answer extends RuntimeException {
    private static final long serialVersionUID = 1L;

    final int status;
    final Object body;

    Answer(int status, Object body) {
        super(null, null, false, false);
        this.status = status;
        this.body = body;
    }

    /**
     * The error shape the app's Fetcher reads on a 400 (tormevan.core.data.ErrorResponse:
     * status, code, message_title, message, error), which also fills the "message"/"error" of
     * the endpoint-specific error models (RegisterResponseError, BookVehicleResponseError, ...).
     */
    static Answer error(int status, String code, String message) {
        return new Answer(status, errorBody(code, message));
    }

    static Map<String, Object> errorBody(String code, String message) {
        return Json.obj(
                "status", "error",
                "code", code,
                "message_title", title(code),
                "message", message,
                "error", code);
    }

    /** A readable title made from the code, e.g. "user_not_found" -> "User not found". */
    private static String title(String code) {
        String t = code.replace('_', ' ').replace('.', ' ');
        return t.isEmpty() ? t : Character.toUpperCase(t.charAt(0)) + t.substring(1);
    }

    /** An error body with extra fields merged in (flags such as action_open_payment_method). */
    static Answer error(int status, String code, String message, Object... extra) {
        Map<String, Object> body = errorBody(code, message);
        body.putAll(Json.obj(extra));
        return new Answer(status, body);
    }
}
