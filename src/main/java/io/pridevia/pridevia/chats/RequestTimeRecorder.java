package io.pridevia.pridevia.chats;

import io.reactivex.functions.Function;

import org.joda.time.DateTime;

/**
 * The Class RequestTimeRecorder. Stores the time of each poll tick in {@link ChatCache#requestTime}
 * and passes the tick value on unchanged.
 */
public final class RequestTimeRecorder implements Function<Long, Long> {

    // ****************************************************************************************************************
    // Constructors
    // ****************************************************************************************************************

    /**
     * Instantiates a new recorder.
     */
    private RequestTimeRecorder()
    {
    }

    // ****************************************************************************************************************
    // Methods
    // ****************************************************************************************************************

    @Override
    public Long apply(Long o) throws Exception {

        // Runs in the polling chain before the ChatManager.getChats step. ChatCache copies this value into
        // lastSyncTime only after a tick's result passes the count check, so the next request
        // starts from the time this one began.
        ChatCache.requestTime = new DateTime();
        return o;
    }

    // ****************************************************************************************************************
    // Statics
    // ****************************************************************************************************************

    /** The Constant instance. */
    public final static RequestTimeRecorder instance = new RequestTimeRecorder();
}
