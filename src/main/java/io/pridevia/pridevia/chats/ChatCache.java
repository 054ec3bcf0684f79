package io.pridevia.pridevia.chats;

import android.util.Pair;

import io.reactivex.functions.Consumer;
import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.Flowable;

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
    private static io.reactivex.disposables.CompositeDisposable         subscriptions = null;

    /** The chats. */
    private static List<LoanFolder> chats = null;

    /** The chats subject. */
    private static BehaviorProcessor<List<LoanFolder>>   chatsSubject    = BehaviorProcessor.create();

    // ****************************************************************************************************************
    // Methods
    // ****************************************************************************************************************

    /**
     * Observe chats. Polling is started if it is not running yet.
     *
     * @return the subject
     */
    public static BehaviorProcessor<List<LoanFolder>> observeChats() {

        // Each caller gets its own result. It receives everything chatsSubject emits, including
        // completion and errors.
        final BehaviorProcessor<List<LoanFolder>> result = BehaviorProcessor.create();
        // A call made while a live container exists only adds a listener and leaves the running
        // poll in place.
        if( subscriptions == null || subscriptions.isDisposed() )
        {
            startPolling();
        }

        io.reactivex.disposables.Disposable subscription = chatsSubject.subscribeWith(new io.reactivex.subscribers.DisposableSubscriber<List<LoanFolder>>() {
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
        subscriptions.add(subscription);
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
        if( subscriptions != null ) subscriptions.dispose();
        subscriptions = new io.reactivex.disposables.CompositeDisposable();

        // The 60000 ms value is 60 seconds. Each tick is stamped by RequestTimeRecorder and then
        // drives ChatManager.getChats with the current lastSyncTime.
        Flowable<List<LoanFolder>> chatsObservable = Flowable.interval(0, 60000, TimeUnit.MILLISECONDS, io.reactivex.schedulers.Schedulers.io())
        .map(RequestTimeRecorder.instance)
                .flatMap(i -> {
                    // lastSyncTime is read when each request is built. A reset by a mismatch or by
                    // clearChats therefore applies from the next request.
                    return ChatManager.getChats(lastSyncTime);
                })
                .map(res -> new Pair<>(res.first != null ? res.first.getTotalActiveChatsCount() : -1, res.second))
                .map(res -> {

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

                    com.elvishew.xlog.XLog.tag(logTag).d("actualChatsCount " + actualChatsCount + " chatsCount " + chatsCount);
                    // More cached folders than the reported count sends the tick down the mismatch
                    // path. With a count of -1, any list takes that path, even an empty one (0 >
                    // -1).
                    if( actualChatsCount > chatsCount ) throw new ChatsMismatchException();
                    // This advances only after the check passes, and it uses the tick's start time
                    // rather than the current time.
                    lastSyncTime = requestTime;
                    return chats;
                })
                .retryWhen(retry -> retry.flatMap(throwable -> {
                    // A mismatch clears lastSyncTime, so the retried request leads to a full
                    // replacement and skips the 10000 ms (10 second) value. Other errors keep
                    // lastSyncTime and use 10000 ms.
                    if( throwable instanceof ChatsMismatchException )
                    {
                        lastSyncTime = null;
                        return Flowable.just(0);
                    }
                    return Flowable.just(0).delay(10000, TimeUnit.MILLISECONDS);
                }))
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        com.elvishew.xlog.XLog.tag(logTag).e("Error getting chats", throwable);
                    }
                }).doOnNext(new Consumer<List<LoanFolder>>() {
                    @Override
                    public void accept(List<LoanFolder> chatRooms) throws Exception {
                        com.elvishew.xlog.XLog.tag(logTag).d("Chats successfully updated");
                    }
                });

        io.reactivex.disposables.Disposable disposable = chatsObservable.subscribeWith(new io.reactivex.subscribers.DisposableSubscriber<List<LoanFolder>>() {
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

        subscriptions.add(disposable);

        io.reactivex.disposables.Disposable logSubscription = chatsSubject.subscribe(list -> com.elvishew.xlog.XLog
                        .tag(logTag)
                        .d(String.format(Locale.getDefault(), "get chats onNext %d", list.size())), error -> com.elvishew.xlog.XLog
                        .tag(logTag)
                        .e("Error getting chats", error));

        subscriptions.add(logSubscription);
    }

    /**
     * Stop polling.
     */
    public static void stopPolling() {
        if( subscriptions != null ) subscriptions.dispose();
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
