/*
 * Binds the verification code screen layout. It holds a scroll view, a hint text, a progress bar,
 * resend and verify buttons, six TextViews sign1 to sign6 inside a LinearLayout, and a
 * KeyboardAwareEditText for entering the code. Both inflate overloads pass the tree from
 * R.layout.activity_verification_code to bind. bind checks thirteen ids in order and throws a
 * NullPointerException naming the first absent one; otherwise it casts the root to RelativeLayout
 * and fills the final fields.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.pridevia.colonialinternacional.R;
import io.pridevia.pridevia.presentation.views.KeyboardAwareEditText;

public final class ActivityVerificationCodeBinding {
    /**
     * Returned unchanged by getRootView; bind guarantees it is a RelativeLayout.
     */
    private final RelativeLayout rootView;

    public final ScrollView contentScrollView;

    /**
     * Filled from the constructor parameter destinationTextView, which bind supplies with the view
     * found under the id hintTextView.
     */
    public final TextView hintTextView;

    public final ProgressBar progressBar;

    public final Button resendButton;

    /**
     * sign1TextView through sign6TextView are six distinct views, and bind requires all of them; a
     * layout with only five fails at the lookup of sign6TextView.
     */
    public final TextView sign1TextView;

    public final TextView sign2TextView;

    public final TextView sign3TextView;

    public final TextView sign4TextView;

    public final TextView sign5TextView;

    public final TextView sign6TextView;

    public final LinearLayout signsLinearLayout;

    /**
     * Declared as the app's KeyboardAwareEditText, so a different view class under the id
     * verificationEditText fails with ClassCastException in bind.
     */
    public final KeyboardAwareEditText verificationEditText;

    public final Button verifyCodeButton;

    /**
     * destinationTextView is the third parameter, and bind passes the hint view in that slot;
     * moving it would put another TextView into hintTextView without a compile error.
     */
    private ActivityVerificationCodeBinding(RelativeLayout rootView,
                                            ScrollView contentScrollView, TextView destinationTextView,
                                            ProgressBar progressBar,
                                            Button resendButton, TextView sign1TextView,
                                            TextView sign2TextView, TextView sign3TextView,
                                            TextView sign4TextView, TextView sign5TextView,
                                            TextView sign6TextView,
                                            LinearLayout signsLinearLayout,
                                            KeyboardAwareEditText verificationEditText,
                                            Button verifyCodeButton) {
        this.rootView = rootView;
        this.contentScrollView = contentScrollView;
        this.hintTextView = destinationTextView;
        this.progressBar = progressBar;
        this.resendButton = resendButton;
        this.sign1TextView = sign1TextView;
        this.sign2TextView = sign2TextView;
        this.sign3TextView = sign3TextView;
        this.sign4TextView = sign4TextView;
        this.sign5TextView = sign5TextView;
        this.sign6TextView = sign6TextView;
        this.signsLinearLayout = signsLinearLayout;
        this.verificationEditText = verificationEditText;
        this.verifyCodeButton = verifyCodeButton;
    }

    public RelativeLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static ActivityVerificationCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must be non-null; the root is added to it only after
     * inflation, so the returned binding always wraps the layout's own root.
     */
    @NonNull
    public static ActivityVerificationCodeBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent,
                                                          boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_verification_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVerificationCodeBinding bind(@NonNull View rootView) {
        String missingId;
        // The block exits at the first null lookup: a layout with sign1 to sign5 but no sign6
        // passes the first eight checks and leaves with missingId "sign6TextView".
        missingId: {
            missingId = "contentScrollView";
            ScrollView contentScrollView = rootView.findViewById(R.id.contentScrollView);
            if (contentScrollView == null) {
                break missingId;
            }

            missingId = "hintTextView";
            TextView hintTextView = rootView.findViewById(R.id.hintTextView);
            if (hintTextView == null) {
                break missingId;
            }

            missingId = "progressBar";
            ProgressBar progressBar = rootView.findViewById(R.id.progressBar);
            if (progressBar == null) {
                break missingId;
            }

            missingId = "resendButton";
            Button resendButton = rootView.findViewById(R.id.resendButton);
            if (resendButton == null) {
                break missingId;
            }

            missingId = "sign1TextView";
            TextView sign1TextView = rootView.findViewById(R.id.sign1TextView);
            if (sign1TextView == null) {
                break missingId;
            }

            missingId = "sign2TextView";
            TextView sign2TextView = rootView.findViewById(R.id.sign2TextView);
            if (sign2TextView == null) {
                break missingId;
            }

            missingId = "sign3TextView";
            TextView sign3TextView = rootView.findViewById(R.id.sign3TextView);
            if (sign3TextView == null) {
                break missingId;
            }

            missingId = "sign4TextView";
            TextView sign4TextView = rootView.findViewById(R.id.sign4TextView);
            if (sign4TextView == null) {
                break missingId;
            }

            missingId = "sign5TextView";
            TextView sign5TextView = rootView.findViewById(R.id.sign5TextView);
            if (sign5TextView == null) {
                break missingId;
            }

            missingId = "sign6TextView";
            TextView sign6TextView = rootView.findViewById(R.id.sign6TextView);
            if (sign6TextView == null) {
                break missingId;
            }

            missingId = "signsLinearLayout";
            LinearLayout signsLinearLayout = rootView.findViewById(R.id.signsLinearLayout);
            if (signsLinearLayout == null) {
                break missingId;
            }

            missingId = "verificationEditText";
            KeyboardAwareEditText verificationEditText = rootView.findViewById(R.id.verificationEditText);
            if (verificationEditText == null) {
                break missingId;
            }

            missingId = "verifyCodeButton";
            Button verifyCodeButton = rootView.findViewById(R.id.verifyCodeButton);
            if (verifyCodeButton == null) {
                break missingId;
            }

            // Reached only when all thirteen views were found; the RelativeLayout cast is the
            // final check.
            return new ActivityVerificationCodeBinding((RelativeLayout) rootView, contentScrollView,
                    hintTextView, progressBar, resendButton, sign1TextView, sign2TextView,
                    sign3TextView, sign4TextView, sign5TextView, sign6TextView, signsLinearLayout,
                    verificationEditText, verifyCodeButton);
        }
        // Only a break reaches here; the message is the fixed prefix followed by the recorded id
        // name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
