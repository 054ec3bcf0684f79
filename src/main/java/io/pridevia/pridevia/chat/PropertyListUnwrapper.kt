package io.pridevia.pridevia.chat

import io.reactivex.functions.Function
import io.pridevia.pridevia.model.Workspace
import io.pridevia.pridevia.api.model.ApiResponse
import io.pridevia.pridevia.chats.ApiException

class PropertyListUnwrapper private constructor() : Function<ApiResponse<List<Workspace>>, List<Workspace>> {
    /**
     * A failed properties response throws ApiException with its message. A successful one returns
     * the Workspace list as is.
     */
    override fun apply(getPropertiesAPIResponse: ApiResponse<List<Workspace>>): List<Workspace> {
        if (!getPropertiesAPIResponse.success) {
            throw ApiException(getPropertiesAPIResponse.message)
        }
        return getPropertiesAPIResponse.data!!
    }

    companion object {
        //Unwraps the response's data into a property list
        val INSTANCE = PropertyListUnwrapper()
    }
}
