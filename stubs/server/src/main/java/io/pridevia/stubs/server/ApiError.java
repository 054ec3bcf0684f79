package io.pridevia.stubs.server;

/** A refused request: the router answers it with the status and the message in the envelope's error. */
final class ApiError extends RuntimeException {
    final int status;

    ApiError(int status, String message) {
        super(message);
        this.status = status;
    }

    static ApiError notFound(String what) {
        return new ApiError(404, what + " not found");
    }

    static ApiError forbidden(String message) {
        return new ApiError(403, message);
    }

    static ApiError bad(String message) {
        return new ApiError(400, message);
    }
}
