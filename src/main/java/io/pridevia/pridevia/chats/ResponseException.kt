package io.pridevia.pridevia.chats

import io.pridevia.pridevia.api.model.ErrorBody

/**
 * An /api/ call answered with an HTTP error: the message of the envelope's error (or the raw body), and that error.
 */
class ResponseException(message: String?, val error: ErrorBody?, cause: Throwable?) : RuntimeException(message, cause)
