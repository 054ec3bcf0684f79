package io.pridevia.pridevia.chat

import io.reactivex.functions.Function
import io.pridevia.pridevia.data.models.ActivityFeedItem
import io.pridevia.pridevia.api.model.ApiResponse
import io.pridevia.pridevia.chats.ApiException

class ActivityFeedUnwrapper private constructor() : Function<ApiResponse<List<ActivityFeedItem>>, List<ActivityFeedItem>?> {
    /**
     * Throws ApiException with the response message when the feed call failed. Otherwise returns
     * the feed items, which may be null.
     */
    override fun apply(getActivityFeedAPIResponse: ApiResponse<List<ActivityFeedItem>>): List<ActivityFeedItem>? {
        if (!getActivityFeedAPIResponse.isSuccess) {
            throw ApiException(getActivityFeedAPIResponse.message)
        }
        return getActivityFeedAPIResponse.data
    }

    companion object {
        val INSTANCE = ActivityFeedUnwrapper()
    }
}
