package io.pridevia.pridevia.chats

import io.pridevia.pridevia.model.ErrorResponse

/**
 * A legacy (restapi) call answered with success false: the server's message, and its LOS error data when it sent any.
 */
class ApiException @JvmOverloads constructor(message: String?, val error: ErrorResponse? = null) : RuntimeException(message)
