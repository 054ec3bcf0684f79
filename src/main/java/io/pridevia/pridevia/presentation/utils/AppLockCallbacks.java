/*
 * Shows the passcode screen when a paused activity comes back after two or more seconds, or after
 * the app's UI was hidden. onActivityPaused records the time and the activity's local class name.
 * onTrimMemory sets a flag when the UI is hidden. onActivityResumed asks shouldLock whether to
 * lock, then starts passcode verification, runs an app version check, or hides the placeholder.
 * All four static fields are shared across every callback. A lock can only happen if a pause was
 * recorded first, and shouldLock clears that pause once it decides, so each pause leads to at most
 * one lock.
 */
package io.pridevia.pridevia.presentation.utils;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Bundle;

import com.elvishew.xlog.XLog;
import io.pridevia.pridevia.config.AppPreferences;
import io.pridevia.pridevia.presentation.activities.authorization.IntroActivity;
import io.pridevia.pridevia.presentation.activities.authorization.PasscodeActivity;
import io.pridevia.pridevia.presentation.activities.authorization.SplashActivity;
import io.pridevia.pridevia.presentation.activities.base.BaseActivity;
import io.pridevia.pridevia.presentation.activities.lender_positions.LenderPositionsActivity;

import java.util.Date;

/**
 * Shows the passcode screen when the app returns to the foreground after being paused.
 */
public class AppLockCallbacks implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {
    private static final String TAG = AppLockCallbacks.class.getSimpleName();

    /**
     * Null means no pause is pending. It is set on every pause and cleared only by shouldLock,
     * once the two-second or background condition holds.
     */
    private static Date pausedAt;
    /**
     * Local class name of the last paused activity. It is compared with the resumed activity in
     * shouldLock and the started activity in onActivityStarted.
     */
    private static String lastActivity;
    /**
     * Set by onTrimMemory when the UI is hidden and cleared at the end of every onActivityResumed.
     * It forces a lock decision even when the resume comes within two seconds.
     */
    private static boolean wentToBackground = false;
    /**
     * One-shot skip flag. handleForeground reads it and then resets it to false.
     */
    private static boolean ignoreLock = false;


    public synchronized static void setIgnoreLock(boolean ignoreLock) {
        AppLockCallbacks.ignoreLock = ignoreLock;
    }

    public synchronized static void setWentToBackground(boolean wentToBackground) {
        AppLockCallbacks.wentToBackground = wentToBackground;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Stored on every pause, including moves between screens. shouldLock's name check keeps
        // those moves from locking.
        setPausedAt(new Date());
        setLastActivity(activity.getLocalClassName());
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // shouldLock may clear pausedAt, so it is called exactly once per resume.
        boolean mustShow = shouldLock(activity.getLocalClassName());
        String passcode = AppPreferences.Companion.getInstance().getPasscode();

        // With a stored passcode the lock flow runs. Without one, a due lock only triggers a
        // version check, except on intro and splash screens, which fall through to hiding the
        // placeholder.
        if (mustShow && passcode != null) {
            handleForeground(activity);
        } else if (mustShow && !(activity instanceof IntroActivity || activity instanceof SplashActivity)) {
            verifyApiVersion(activity);
        } else if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).hidePlaceholder();
        }
        // Reset after every resume, so a later short pause is judged only by elapsed time.
        setWentToBackground(false);
    }


    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // A different activity starting means the user navigated, so its placeholder is hidden
        // now. When the paused activity itself returns, the resume decides.
        if (!activity.getLocalClassName().equals(lastActivity)) {
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).hidePlaceholder();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onTrimMemory(int level) {
        // TRIM_MEMORY_UI_HIDDEN is delivered when all of the app's UI leaves the screen. Other
        // trim levels leave the flag unchanged.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            XLog.tag(TAG).d("app went to background");
            setWentToBackground(true);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onLowMemory() {

    }

    public synchronized static void setPausedAt(Date pausedAt) {
        AppLockCallbacks.pausedAt = pausedAt;
    }

    public synchronized static void setLastActivity(String lastActivityName) {
        AppLockCallbacks.lastActivity = lastActivityName;
    }

    /**
     * Example: paused at t and resumed at t+1s with no background event gives false, and pausedAt
     * is kept. Resumed at t+3s, pausedAt is cleared and the result is true only if the same
     * activity resumed.
     */
    private static boolean shouldLock(String activeActivityName) {
        if (pausedAt == null) {
            return false; // Don't lock when the app is not paused.
        } else if (secondsSincePause() < 2 && !wentToBackground) { // Go to passcode activity when resuming after more than 2 seconds or going to background.
            return false;
        } else {
            pausedAt = null;
            return activeActivityName.equals(lastActivity); // Lock only when resuming the activity that was paused.
        }
    }

    /**
     * Integer division truncates, so 1999 ms counts as 1 second and stays under the threshold.
     * Math.abs turns a negative difference, for example after the clock is set back, into a
     * positive one.
     */
    private static int secondsSincePause() {
        long diff = new Date().getTime() - pausedAt.getTime();
        return Math.abs((int) (diff / 1000));
    }

    /**
     * A LenderPositionsActivity that reports itself paused returns before ignoreLock is reset, so
     * the flag carries over to the next resume.
     */
    private void handleForeground(Activity activity) {
        if (activity instanceof LenderPositionsActivity && ((LenderPositionsActivity) activity).isPaused())
            return;
        XLog.tag(TAG).d("app went to foreground ignoreLock_ " + ignoreLock);
        boolean skipPasscode = false;
        if (activity instanceof BaseActivity) {
            int requestCode = ((BaseActivity) activity).getRequestCode();
            // && binds tighter than ||, so this is ignoreLock OR (positive requestCode with a bit
            // of the mask set). Example: requestCode 1 gives 1 & 0x7e8 = 0, so the passcode is
            // shown unless ignoreLock is set.
            skipPasscode = ignoreLock || requestCode > 0 && (requestCode & 0x7e8) != 0;
        }
        // The passcode and splash screens never start another verification on top of themselves.
        if (activity instanceof PasscodeActivity || activity instanceof SplashActivity) {
            skipPasscode = true;
        }
        // Cleared whatever the outcome, so ignoreLock affects only one foreground event.
        setIgnoreLock(false);
        XLog.tag(TAG).d("app went to foreground skipPasscode" + skipPasscode);
        if (!skipPasscode) {
            PasscodeActivity.startVerify(activity);
        } else {
            ((BaseActivity) activity).hidePlaceholder();
        }
    }


    /**
     * Subscribes to the activity's version check. The placeholder is hidden on success and on
     * error alike.
     */
    private void verifyApiVersion(Activity activity) {
        ((BaseActivity) activity).checkAppVersion().subscribe((isVersionValid) -> {
            ((BaseActivity) activity).hidePlaceholder();
        }, throwable -> {
            XLog.tag(TAG).e("Error checking api version", throwable);
            ((BaseActivity) activity).hidePlaceholder();
        });
    }

}
