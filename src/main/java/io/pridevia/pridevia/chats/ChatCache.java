package io.pridevia.pridevia.chats;

import android.util.Pair;

import g.c.b0.d_2;
import g.c.e0.a;
import g.c.e_2;

import io.pridevia.pridevia.chat.ChatManager;
import io.pridevia.pridevia.model.LoanFolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

/**
 * Static cache of chat folders fed by one polling chain. All state is static, so every caller
 * shares one list, one sync time and one subscription container.
 */
public class ChatCache {

    // ****************************************************************************************************************
    // Statics
    // ****************************************************************************************************************

    /** The Constant logTag. */
    private final static String logTag = "k";

    // ****************************************************************************************************************
    // Properties
    // ****************************************************************************************************************

    /** The subscriptions. */
    private static g.c.y.a         subscriptions = null;

    /** The chats. */
    private static List<LoanFolder> chats = null;

    /** The chats subject. */
    private static a<List<LoanFolder>>   chatsSubject    = a.m();

    // ****************************************************************************************************************
    // Methods
    // ****************************************************************************************************************

    /**
     * Observe chats. Polling is started if it is not running yet.
     *
     * @return the subject
     */
    public static a<List<LoanFolder>> observeChats() {

        // Each caller gets its own result. It receives everything chatsSubject emits, including
        // completion and errors.
        final a<List<LoanFolder>> result = a.m();
        // A call made while a live container exists only adds a listener and leaves the running
        // poll in place.
        if( subscriptions == null || subscriptions.isDisposed() )
        {
            startPolling();
        }

        g.c.y.b subscription = chatsSubject.c(new g.c.h0.a<List<LoanFolder>>() {
                    @Override
                    public void onNext(List<LoanFolder> value)
                    {
                        result.onNext(value);
                    }

                    @Override
                    public void onComplete()
                    {
                        result.onComplete();
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        result.onError(e);
                    }
                });

        // The forwarding subscription joins the current polling container. The next startPolling
        // replaces that container, which ties this listener to the current run.
        subscriptions.b(subscription);
        return result;
    }

    /**
     * Count active chats.
     *
     * @return the int
     */
    public static int countActiveChats()
    {
        // Returns 0 while chats is still null, before any tick has produced a list.
        if( chats == null ) return 0;

        int result = 0;
        for( LoanFolder chatRoom : chats )
        {
            if( chatRoom.getUnreadCount() > 0 ) result++;
        }

        return result;
    }

    /**
     * Start polling. Only one polling process is running at the same time
     */
    public static void startPolling() {

        // The old container has to be handled here, before the field is reassigned. After
        // reassignment this class keeps no reference to it.
        if( subscriptions != null ) subscriptions.a();
        subscriptions = new g.c.y.a();

        // The 60000 ms value is 60 seconds. Each tick is stamped by RequestTimeRecorder and then
        // drives getChats2 with the current lastSyncTime.
        e_2<List<LoanFolder>> chatsObservable = e_2.a(0, 60000, TimeUnit.MILLISECONDS, g.c.f0.a.b())
        .e(RequestTimeRecorder.instance)
                .b(i -> {
                    // lastSyncTime is read when each request is built. A reset by a mismatch or by
                    // clearChats therefore applies from the next request.
                    return ChatManager.getChats2(lastSyncTime);
                })
                .e(res -> new Pair<>(res.first != null ? res.first.getTotalActiveChatsCount() : -1, res.second))
                .e(res -> {

                    // This is -1 when the response had no count object (res.first null).
                    int chatsCount = res.first;

                    List<LoanFolder> newChats = res.second;
                    // A null lastSyncTime (first run, after a mismatch, after clearChats) or a
                    // null cache means the response replaces the cache outright. The copy keeps
                    // later merges from editing the response list.
                    if( lastSyncTime == null || chats == null )
                    {
                        chats = new ArrayList<>(newChats);
                    }
                    else
                    {
                        // merge chats
                        mergeChats(newChats);
                    }
                    int actualChatsCount = chats.size();

                    e.b.a.e_2.b(logTag).a("actualChatsCount " + actualChatsCount + " chatsCount " + chatsCount);
                    // More cached folders than the reported count sends the tick down the mismatch
                    // path. With a count of -1, any list takes that path, even an empty one (0 >
                    // -1).
                    if( actualChatsCount > chatsCount ) throw new ChatsMismatchException();
                    // This advances only after the check passes, and it uses the tick's start time
                    // rather than the current time.
                    lastSyncTime = requestTime;
                    return chats;
                })
                .g(retry -> retry.b(throwable -> {
                    // A mismatch clears lastSyncTime, so the retried request leads to a full
                    // replacement and skips the 10000 ms (10 second) value. Other errors keep
                    // lastSyncTime and use 10000 ms.
                    if( throwable instanceof ChatsMismatchException )
                    {
                        lastSyncTime = null;
                        return e_2.b(0);
                    }
                    return e_2.b(0).a(10000, TimeUnit.MILLISECONDS);
                }))
                .a(new d_2<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        e.b.a.e_2.b(logTag).b("Error getting chats", throwable);
                    }
                }).b(new d_2<List<LoanFolder>>() {
                    @Override
                    public void accept(List<LoanFolder> chatRooms) throws Exception {
                        e.b.a.e_2.b(logTag).a("Chats successfully updated");
                    }
                });

        g.c.y.b disposable = chatsObservable.c(new g.c.h0.a<List<LoanFolder>>() {
            @Override
            public void onNext(List<LoanFolder> value)
            {
                chatsSubject.onNext(value);
            }

            @Override
            public void onComplete()
            {
                chatsSubject.onComplete();
            }

            @Override
            public void onError(Throwable e)
            {
                chatsSubject.onError(e);
            }
        });

        subscriptions.b(disposable);

        g.c.y.b logSubscription = chatsSubject.a((d_2<List<LoanFolder>>) list -> e.b.a.e_2
                        .b(logTag)
                        .a(String.format(Locale.getDefault(), "get chats onNext %d", list.size())), error -> e.b.a.e_2
                        .b(logTag)
                        .b("Error getting chats", error));

        subscriptions.b(logSubscription);
    }

    /**
     * Stop polling.
     */
    public static void stopPolling() {
        if( subscriptions != null ) subscriptions.a();
    }

    /**
     * Merge chats.
     *
     * @param newChats the new chats
     */
    private static void mergeChats(List<LoanFolder> newChats)
    {
        for( LoanFolder newChatRoom : newChats )
        {
            // remove relies on LoanFolder.equals. An incoming folder replaces an equal one and
            // moves to the end; an unmatched one is appended.
            chats.remove(newChatRoom);
            chats.add(newChatRoom);
        }
    }

    /**
     * Gets the chats.
     *
     * @return the chats
     */
    public static List<LoanFolder> getChats()
    {
        // Returns the live list, not a copy. It is replaced on full fetches and edited in place by
        // merges and clearChats.
        return chats;
    }

    /**
     * Find chat by folder id.
     *
     * @param folderId the folder id
     * @return the chat room or null if not found
     */
    public static LoanFolder findChatByName(String folderId)
    {
        if( chats == null ) return null;

        for( LoanFolder chat : chats )
        {
            // Null entries and folders without an id are skipped. A null folderId matches nothing.
            if( chat == null || chat.getFolderId() == null ) continue;
            if( chat.getFolderId().equals(folderId) ) return chat;
        }

        return null;
    }

    /**
     * Clear chats.
     */
    public static void clearChats()
    {
        // The list is emptied in place, so holders of getChats() see it empty. Resetting
        // lastSyncTime makes the next tick replace rather than merge.
        if( chats != null )
        {
            chats.clear();
            lastSyncTime = null;
        }
    }

    /**
     * The Class ChatsMismatchException.
     */
    private static class ChatsMismatchException extends Exception {

    }

    // ****************************************************************************************************************
    // Properties
    // ****************************************************************************************************************

    /** The last sync time. */
    private static DateTime  lastSyncTime = null;
    /**
     * Package-private; RequestTimeRecorder in this package writes it on each tick.
     */
    static DateTime requestTime = null;

}
