/*
 * Binds the login screen layout: a scroll view, email and password fields of the app's
 * NeonLabeledField type, login and forgot-password buttons, a progress bar and a title. Both
 * inflate overloads feed bind, which checks seven ids in order. bind throws a NullPointerException
 * naming the first id that is absent; otherwise it casts the root to RelativeLayout and stores
 * each view in a final field. Several field names differ from their layout ids, so the lookups in
 * bind are the mapping to check when renaming either side.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.pridevia.colonialinternacional.R;
import io.pridevia.pridevia.presentation.views.NeonLabeledField;

public final class ActivityLoginBinding {

    /**
     * Holds the view found under the id activityLoginScrollView.
     */
    public final ScrollView scrollView;

    /**
     * Holds the view found under emailNeonField; passwordField likewise comes from
     * passwordNeonField.
     */
    public final NeonLabeledField emailField;

    public final Button forgotPasswordButton;

    public final Button loginButton;

    public final NeonLabeledField passwordField;

    public final ProgressBar progressBar;

    public final TextView titleTextView;

    private final RelativeLayout rootView;

    /**
     * The non-null annotations hold because bind jumps to the throw on any null lookup before
     * calling this.
     */
    private ActivityLoginBinding(@NonNull RelativeLayout rootView, @NonNull ScrollView scrollView,
                                 @NonNull NeonLabeledField emailField,
                                 @NonNull Button forgotPasswordButton,
                                 @NonNull Button loginButton,
                                 @NonNull NeonLabeledField passwordField,
                                 @NonNull ProgressBar progressBar,
                                 @NonNull TextView titleTextView) {
        this.rootView = rootView;
        this.scrollView = scrollView;
        this.emailField = emailField;
        this.forgotPasswordButton = forgotPasswordButton;
        this.loginButton = loginButton;
        this.passwordField = passwordField;
        this.progressBar = progressBar;
        this.titleTextView = titleTextView;
    }

    public RelativeLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is used only for layout params during inflation and, when attachToParent is true, for
     * addView, so in that case it must be non-null.
     */
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        String missingId;
        // findViewById's result is cast to the declared type at each assignment, so a view present
        // under an expected id but of another class fails with ClassCastException there, not with
        // the NullPointerException below.
        missingId: {
            missingId = "activityLoginScrollView";
            ScrollView activityLoginScrollView = rootView.findViewById(R.id.activityLoginScrollView);
            if (activityLoginScrollView == null) {
                break missingId;
            }

            missingId = "emailNeonField";
            NeonLabeledField emailNeonField = rootView.findViewById(R.id.emailNeonField);
            if (emailNeonField == null) {
                break missingId;
            }

            missingId = "forgotPasswordButton";
            Button forgotPasswordButton = rootView.findViewById(R.id.forgotPasswordButton);
            if (forgotPasswordButton == null) {
                break missingId;
            }

            missingId = "loginButton";
            Button loginButton = rootView.findViewById(R.id.loginButton);
            if (loginButton == null) {
                break missingId;
            }

            missingId = "passwordNeonField";
            NeonLabeledField passwordNeonField = rootView.findViewById(R.id.passwordNeonField);
            if (passwordNeonField == null) {
                break missingId;
            }

            missingId = "progressBar";
            ProgressBar progressBar = rootView.findViewById(R.id.progressBar);
            if (progressBar == null) {
                break missingId;
            }

            missingId = "titleTextView";
            TextView titleTextView = rootView.findViewById(R.id.titleTextView);
            if (titleTextView == null) {
                break missingId;
            }

            // Arguments follow the constructor's order: scroll view, email field, forgot-password
            // button, login button, password field, progress bar, title.
            return new ActivityLoginBinding((RelativeLayout) rootView, activityLoginScrollView, emailNeonField,
                    forgotPasswordButton, loginButton, passwordNeonField, progressBar, titleTextView);
        }
        // Message names the first absent id, e.g. "Missing required view with ID:
        // passwordNeonField".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
