/*
 * Base for the app's activities that gathers shared screen plumbing: locale wrapping, a secure
 * window with a full-screen placeholder image, one tracked progress dialog, touch blocking,
 * keyboard helpers and several AlertDialog builders. Lifecycle methods tie these together: onStart
 * creates compositeDisposable if needed, onStop clears it, dismisses the progress dialog, shows
 * the placeholder and resets requestCode, and onDestroy clears destroyDisposables. Permission
 * results are forwarded to fragments registered through addFragment. checkAppVersion wraps a
 * server version lookup in a loading dialog and tells the caller whether to continue.
 */
package io.pridevia.pridevia.presentation.activities.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;

import com.elvishew.xlog.XLog;
import com.google.gson.Gson;

import androidx.core.view.MenuItemCompat;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.pridevia.colonialinternacional.R;
import io.pridevia.pridevia.TenantConfig;
import io.pridevia.pridevia.api.model.ApiResponse;
import io.pridevia.pridevia.chats.ApiException;
import io.pridevia.pridevia.chats.ResponseException;
import io.pridevia.pridevia.chat.LoanRepository;
import io.pridevia.pridevia.config.AppPreferences;
import io.pridevia.pridevia.presentation.fragments.BaseFragment;
import io.pridevia.pridevia.presentation.utils.CommonUtils;
import io.pridevia.pridevia.presentation.utils.LocaleContextWrapper;
import io.pridevia.pridevia.presentation.utils.Version;
import io.pridevia.pridevia.presentation.utils.ViewUtils;

import java.util.HashSet;
import java.util.Set;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;
import retrofit2.HttpException;

public abstract class BaseActivity extends AppCompatActivity {

    private static final String TAG = BaseActivity.class.getSimpleName();

    /**
     * The only progress dialog this class tracks; showProgress and showLoading dismiss any
     * previous one before replacing it, and only hideProgress sets it back to null.
     */
    private ProgressDialog progressDialog;
    /**
     * Null until the first onStart; onStop clears it rather than disposing it, so the same
     * container is reused after the next start.
     */
    protected CompositeDisposable compositeDisposable;
    /**
     * Work that may finish while the screen is stopped; released when the screen is destroyed.
     */
    protected final CompositeDisposable destroyDisposables = new CompositeDisposable();
    /**
     * When true, dispatchTouchEvent consumes every touch before any view sees it.
     */
    private boolean touchBlocked = false;
    /**
     * Full-window image added by the int overload of setContentView; stays null if that overload
     * never ran.
     */
    private ImageView placeholderView;
    /**
     * Last request code seen in onActivityResult or onRequestPermissionsResult; -1 means none
     * since the last onStop.
     */
    private int requestCode = -1;
    /**
     * Fragments that get forwarded permission results; being a set, adding the same fragment twice
     * forwards to it once, and nothing in this class removes entries.
     */
    private Set<BaseFragment> fragments = new HashSet<>();

    /**
     * Cancelable error dialog with a fixed title and one OK button that cancels it.
     */
    protected void showErrorDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.error);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton(getString(R.string.ok), (dialog, id) -> dialog.cancel());
        builder.create().show();
    }

    /**
     * okAction runs whether the user taps the button or cancels with back or an outside touch. The
     * button dismisses rather than cancels, so the cancel listener does not fire as well and
     * okAction runs once.
     */
    public void showDialog(String title, String message, String buttonText, Runnable okAction) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton(buttonText, (dialog, id) -> {
            dialog.dismiss();
            if (okAction != null) {
                okAction.run();
            }
        });
        builder.setOnCancelListener(dialog -> {
            dialog.cancel();
            if (okAction != null) {
                okAction.run();
            }
        });
        builder.create().show();
    }

    /**
     * Emits true when the app may go on and false after showing a blocking update dialog. The
     * loading dialog is shown on the main thread, the tenant's version info is fetched, and the
     * dialog is hidden on both success and error before the item or error reaches the subscriber.
     */
    public Flowable<Boolean> checkAppVersion() {
        return Flowable.just(1).observeOn(AndroidSchedulers.mainThread()).doOnNext(integer ->
                showLoading(getBaseContext().getString(R.string.please_wait),
                        getBaseContext().getString(R.string.loading)))
                .flatMap(integer -> {
                    return LoanRepository.getApiVersionInfo(TenantConfig.INSTANCE.getTenantId());
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(c -> hideProgress())
                .doOnError(e -> hideProgress())
                .flatMap(appInfo -> {
                    // The fixed version is compared with the server's Android version through
                    // Version.compareTo; a negative result means the server reports a newer one
                    // than this build.
                    Version v1 = new Version("2.1.0");
                    Version v2 = new Version(appInfo.getAndroidVersion());
                    if (v1.compareTo(v2) < 0) {
                        // Not cancelable, so the user must pick a button; both choices call
                        // finishAffinity, which finishes this activity and those below it in the
                        // same task.
                        showDialogWithClickListeners(R.string.check_version_title,
                                String.format(getString(R.string.check_version_message),
                                        CommonUtils.getAppName(getBaseContext()),
                                        appInfo.getAndroidVersion()), false,
                                R.string.check_version_update, (dialog, id) -> {
                                    // Opens the store page for this package in whichever app
                                    // handles the view intent.
                                    Intent browser = new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("https://play.google.com/store/apps/details?id="
                                                    + getPackageName()));
                                    startActivity(browser);
                                    finishAffinity();
                                }, R.string.check_version_close,
                                (dialog, id) -> finishAffinity());
                        return Flowable.just(false);
                    } else {
                        return Flowable.just(true);
                    }
                });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Every activity resolves resources through a context wrapped with the locale saved in
        // AppPreferences.
        super.attachBaseContext(LocaleContextWrapper.wrapWithLocale(newBase,
                AppPreferences.Companion.getInstance().getAppLocale()));
    }

    public void blockTouches() {
        this.touchBlocked = true;
    }

    public void unblockTouches() {
        this.touchBlocked = false;
    }

    public int getRequestCode() {
        return requestCode;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true while blocked marks the event handled, so it never reaches the view
        // hierarchy.
        return touchBlocked || super.dispatchTouchEvent(ev);
    }

    protected void configureActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    public void hidePlaceholder() {
        if (placeholderView != null) {
            placeholderView.setVisibility(View.GONE);
        }
    }

    protected void hideKeyboard() {
        View view = this.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // A focused view supplies the window token. Without one, the toggle runs only when
        // KeyboardVisibilityEvent.INSTANCE.isKeyboardVisible(this) returns true.
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } else {
            if (KeyboardVisibilityEvent.INSTANCE.isKeyboardVisible(this)) {
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            }
        }
    }

    protected void makeStatusBarTransparent() {
        // The translucent status and navigation flags are applied only from KitKat up; on older
        // versions the call does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    protected void showBackButton() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Stored before super so code run from super's dispatch can already read it through
        // getRequestCode.
        this.requestCode = requestCode;
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result for request code 2043 also finishes this activity with RESULT_OK,
        // passing the outcome on to whoever started it.
        if (resultCode == RESULT_OK && requestCode == 2043) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow enabled by showBackButton acts as back; every other item returns false
        // without reaching super.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        this.requestCode = requestCode;
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each registered fragment gets the callback after super has dispatched it, in HashSet
        // order, which is unspecified.
        for (BaseFragment fr : fragments) {
            fr.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Created only once, so disposables added after a restart land in the same container.
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
    }

    @Override
    protected void onStop() {
        if (compositeDisposable != null) {
            // clear disposes the current subscriptions but keeps the container usable; work that
            // must outlive a stop belongs in destroyDisposables.
            compositeDisposable.clear();
        }
        if (progressDialog != null) {
            // The field is not nulled here, so the dismissed dialog stays referenced until
            // hideProgress, showProgress or showLoading runs.
            progressDialog.dismiss();
        }

        if (placeholderView != null) {
            // Covers the window with the placeholder while stopped; it stays visible until a
            // subclass calls hidePlaceholder.
            placeholderView.setVisibility(View.VISIBLE);
        }

        super.onStop();
        // Reset after super.onStop, so a request code is readable only between its result callback
        // and the next stop.
        this.requestCode = -1;
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy so these subscriptions are disposed while the activity is
        // still intact.
        destroyDisposables.clear();
        super.onDestroy();
    }

    @Override
    public void setContentView(int layoutResId) {
        // FLAG_SECURE is set on every screen laid out through this overload, keeping the window
        // out of screenshots and non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        super.setContentView(layoutResId);
        // A new keyboard visibility listener is registered on each call. The keyboard opening
        // goes to onConnectionRestored and its closing to onConnectionLost, which subclasses use
        // to expand and collapse their input.
        KeyboardVisibilityEvent.setEventListener(this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                if (isOpen) {
                    onConnectionRestored();
                } else {
                    onConnectionLost();
                }
            }
        });
        // The image is added above the content and fills the window; an ImageView starts visible,
        // so the layout stays hidden until a subclass calls hidePlaceholder.
        ImageView view = new ImageView(this);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setImageResource(R.drawable.intro_screen_1_background);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().addContentView(view, params);
        placeholderView = view;
    }

    public void showProgress(String title, String message) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Indeterminate dialog built by ProgressDialog.show with the default theme, unlike
        // showLoading.
        progressDialog = ProgressDialog.show(this, title, message, true);
    }

    protected void showKeyboard(EditText editText) {
        XLog.tag(TAG).d("showKeyboard");
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the current keyboard state, so calling this while the keyboard is
        // already shown closes it.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    protected void showLoading(String title, String message) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Same replace-then-show pattern as showProgress, but with the dark device-default theme.
        progressDialog = new ProgressDialog(this, ProgressDialog.THEME_DEVICE_DEFAULT_DARK);
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    protected void onConnectionLost() {

    }

    protected void onConnectionRestored() {

    }

    /**
     * API and response exceptions show their own message; an HTTP error shows the message field of
     * its body parsed as ApiResponse; anything else shows the generic internal-error text.
     */
    public void showError(Throwable throwable) {
        if (throwable instanceof ApiException || throwable instanceof ResponseException) {
            showErrorDialog(throwable.getMessage());
        } else if (throwable instanceof HttpException) {
            try {
                // Any failure while reading or parsing, such as a missing error body or JSON that
                // does not fit ApiResponse, is caught and falls through to the generic message
                // below.
                String errorBodyText = ((HttpException) throwable).response().errorBody().string();
                Gson gson = new Gson();
                ApiResponse response = gson.fromJson(errorBodyText, ApiResponse.class);
                showErrorDialog(response.getMessage());
                return;
            } catch (Exception ignored) {
            }
            showErrorDialog(getString(R.string.internal_error));
        } else {
            showErrorDialog(getString(R.string.internal_error));
        }
    }

    public void hideProgress() {
        // Setting the field to null leaves showProgress and showLoading nothing to dismiss next
        // time.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * dismissable decides whether back or an outside touch may close the dialog; cb runs only from
     * the button, never on such a cancel.
     */
    protected void showDismissableDialog(String message, int buttonLabel, boolean dismissable, Runnable cb) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setCancelable(dismissable);
        builder.setPositiveButton(getString(buttonLabel), (dialog, id) -> {
            dialog.cancel();
            if (cb != null) {
                cb.run();
            }
        });
        builder.create().show();
    }

    public interface QueryListener {
        void onQueryChanged(String query);
    }

    /**
     * Cancelable, but okAction runs only from the button; closing with back runs nothing.
     */
    protected void showDialogWithButton(String message, int buttonLabel, Runnable okAction) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton(getString(buttonLabel), (dialog, id) -> {
            dialog.cancel();
            if (okAction != null) {
                okAction.run();
            }
        });
        builder.create().show();
    }

    /**
     * Each button cancels the dialog and then runs its own action; closing with back or an outside
     * touch runs neither.
     */
    protected void showDialogWithTwoButtons(String message, int buttonOne, Runnable okAction, int buttonTwo, Runnable cancelAction) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton(getString(buttonOne), (dialog, id) -> {
            dialog.cancel();
            if (okAction != null) {
                okAction.run();
            }
        });
        builder.setNegativeButton(getString(buttonTwo), (dialog, id) -> {
            dialog.cancel();
            if (cancelAction != null) {
                cancelAction.run();
            }
        });
        builder.create().show();
    }

    /**
     * onDismiss runs on every close, after a button tap too, because cancelling a dialog also
     * dismisses it.
     */
    protected void showDialogWithOnDismiss(String message, int buttonOne, Runnable okAction, int buttonTwo, Runnable cancelAction, Runnable onDismiss) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton(getString(buttonOne), (dialog, id) -> {
            dialog.cancel();
            if (okAction != null) {
                okAction.run();
            }
        });
        builder.setNegativeButton(getString(buttonTwo), (dialog, id) -> {
            dialog.cancel();
            if (cancelAction != null) {
                cancelAction.run();
            }
        });
        builder.setOnDismissListener(dialog -> {
            if (onDismiss != null) {
                onDismiss.run();
            }
        });
        builder.create().show();
    }

    /**
     * Resolves the title resource, then builds the dialog through showListenerDialog.
     */
    public void showDialogWithClickListeners(int titleLabel, String message, boolean cancellible,
                                             int buttonOne, DialogInterface.OnClickListener okAction,
                                             int buttonTwo, DialogInterface.OnClickListener cancelAction) {
        showListenerDialog(getString(titleLabel), message, cancellible,
                buttonOne, okAction, buttonTwo, cancelAction);
    }

    /**
     * Button labels are resource ids passed straight to the builder; each listener receives the
     * dialog and the button id after the dialog has been cancelled.
     */
    public void showListenerDialog(String title, String message, boolean cancellible,
                                   int buttonOne, DialogInterface.OnClickListener okAction,
                                   int buttonTwo, DialogInterface.OnClickListener cancelAction) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(cancellible);

        builder.setPositiveButton(buttonOne, (dialog, id) -> {
            dialog.cancel();
            if (okAction != null) {
                okAction.onClick(dialog, id);
            }
        });
        builder.setNegativeButton(buttonTwo, (dialog, id) -> {
            dialog.cancel();
            if (cancelAction != null) {
                cancelAction.onClick(dialog, id);
            }
        });
        builder.create().show();
    }

    /**
     * Positive, negative and neutral buttons each cancel the dialog and run their action; a null
     * action only closes it.
     */
    protected void showDialogWithThreeButtons(String message, int buttonOne, Runnable okAction, int buttonTwo, Runnable cancelAction, int buttonThree, Runnable thirdButtonAction) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton(getString(buttonOne), (dialog, id) -> {
            dialog.cancel();
            if (okAction != null) {
                okAction.run();
            }
        });
        builder.setNegativeButton(getString(buttonTwo), (dialog, id) -> {
            dialog.cancel();
            if (cancelAction != null) {
                cancelAction.run();
            }
        });
        builder.setNeutralButton(getString(buttonThree), (dialog, id) -> {
            dialog.cancel();
            if (thirdButtonAction != null) {
                thirdButtonAction.run();
            }
        });
        builder.create().show();
    }

    public void addFragment(BaseFragment baseFragment) {
        fragments.add(baseFragment);
    }

    /**
     * Expects the menu to hold R.id.action_search with a SearchView as its action view.
     */
    protected void setupSearch(Menu menu, QueryListener queryListener) {
        SearchView sv = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        ViewUtils.setupSearchView(sv);
        sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting only drops focus; returning false leaves the SearchView's default
                // submit handling in place.
                sv.clearFocus();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                if (queryListener != null) {
                    queryListener.onQueryChanged(query);
                }
                // Every text change goes to the listener; returning true marks the change handled.
                return true;
            }
        });
    }
}
