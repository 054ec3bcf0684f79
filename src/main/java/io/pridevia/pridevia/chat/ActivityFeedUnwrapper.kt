package io.pridevia.pridevia.chat

import io.reactivex.functions.Function
import io.pridevia.pridevia.model.ActivityFeedItem
import io.pridevia.pridevia.api.model.ApiResponse
import io.pridevia.pridevia.chats.ApiException

class ActivityFeedUnwrapper private constructor() : Function<ApiResponse<List<ActivityFeedItem>>, List<ActivityFeedItem>> {
    /**
     * Throws ApiException with the response message when the feed call failed. Otherwise returns
     * the feed items.
     */
    override fun apply(getActivityFeedAPIResponse: ApiResponse<List<ActivityFeedItem>>): List<ActivityFeedItem> {
        if (!getActivityFeedAPIResponse.success) {
            throw ApiException(getActivityFeedAPIResponse.message)
        }
        return getActivityFeedAPIResponse.data!!
    }

    companion object {
        val INSTANCE = ActivityFeedUnwrapper()
    }
}
