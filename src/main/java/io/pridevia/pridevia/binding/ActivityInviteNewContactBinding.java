/*
 * Gathers the views of the invite-contact screen, including name, company, email and phone inputs,
 * a role picker, two header layouts and two send buttons, into one object with a field for each.
 * inflate builds the tree from its layout and hands it to bind; bind can also be called on an
 * existing tree. bind looks up each child by ID in a fixed order and returns a binding only when
 * all are found; otherwise it throws a NullPointerException naming the first view it could not
 * find.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.pridevia.colonialinternacional.R;
import io.pridevia.pridevia.presentation.views.CloseKeyboardView;
import io.pridevia.pridevia.presentation.views.NeonInlineField;
import io.pridevia.pridevia.presentation.views.NeonInlinePhoneInputField;

public final class ActivityInviteNewContactBinding {
    /**
     * Root of the tree, returned by getRootView; bind casts the view it receives to LinearLayout,
     * so the layout root must be of that type.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CloseKeyboardView closeKeyboard;

    @NonNull
    public final NeonInlineField companyField;

    @NonNull
    public final NeonInlineField emailField;

    @NonNull
    public final NeonInlineField firstNameField;

    /**
     * Both header layouts must be present in the tree; bind fails if either is missing, so showing
     * one and hiding the other has to be done through visibility rather than by leaving one out of
     * the layout.
     */
    @NonNull
    public final LinearLayout headerCreateFlow;

    @NonNull
    public final LinearLayout headerUpdateFlow;

    @NonNull
    public final NeonInlineField lastNameField;

    @NonNull
    public final NeonInlinePhoneInputField phoneField;

    /**
     * The role layout and the spinner inside it are looked up separately, so each needs its own ID
     * in the layout.
     */
    @NonNull
    public final LinearLayout roleLayout;

    @NonNull
    public final Spinner roleSpinner;

    /**
     * Both send buttons are required by bind; dropping either ID from the layout makes bind throw.
     */
    @NonNull
    public final Button sendInvitationButton;

    @NonNull
    public final Button sendInviteButton;

    @NonNull
    public final TextView updateTitleText;

    /**
     * Private, so an instance can only come from bind once all lookups have succeeded.
     */
    private ActivityInviteNewContactBinding(@NonNull LinearLayout rootView,
            @NonNull CloseKeyboardView closeKeyboard, @NonNull NeonInlineField companyField,
            @NonNull NeonInlineField emailField, @NonNull NeonInlineField firstNameField,
            @NonNull LinearLayout headerCreateFlow, @NonNull LinearLayout headerUpdateFlow,
            @NonNull NeonInlineField lastNameField, @NonNull NeonInlinePhoneInputField phoneField,
            @NonNull LinearLayout roleLayout, @NonNull Spinner roleSpinner,
            @NonNull Button sendInvitationButton, @NonNull Button sendInviteButton,
            @NonNull TextView titleTextView, @NonNull TextView updateTitleText) {
        this.rootView = rootView;
        this.closeKeyboard = closeKeyboard;
        this.companyField = companyField;
        this.emailField = emailField;
        this.firstNameField = firstNameField;
        this.headerCreateFlow = headerCreateFlow;
        this.headerUpdateFlow = headerUpdateFlow;
        this.lastNameField = lastNameField;
        this.phoneField = phoneField;
        this.roleLayout = roleLayout;
        this.roleSpinner = roleSpinner;
        this.sendInvitationButton = sendInvitationButton;
        this.sendInviteButton = sendInviteButton;
        this.updateTitleText = updateTitleText;
    }

    @NonNull
    public LinearLayout getRootView() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no container layout params and is not attached
     * anywhere.
     */
    @NonNull
    public static ActivityInviteNewContactBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is told not to attach so it returns the inflated root instead of parent;
     * parent, when given, still shapes the root's layout params. With attachToParent true, parent
     * must be non-null or addView throws.
     */
    @NonNull
    public static ActivityInviteNewContactBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_invite_new_contact, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * findViewById searches the root and its descendants and returns null when no view has the ID,
     * which is what each check below catches.
     */
    @NonNull
    public static ActivityInviteNewContactBinding bind(@NonNull View rootView) {
        // Holds the name of the view looked up last, reported if it is missing
        String missingId;
        // Any break leaves the block and skips the return, landing on the throw with missingId set
        // to the view just looked up.
        missingId: {
            missingId = "closeKeyboardView";
            CloseKeyboardView closeKeyboard = rootView.findViewById(R.id.closeKeyboardView);
            if (closeKeyboard == null) {
                break missingId;
            }

            missingId = "companyNeonField";
            NeonInlineField companyField = rootView.findViewById(R.id.companyNeonField);
            if (companyField == null) {
                break missingId;
            }

            missingId = "emailNeonField";
            NeonInlineField emailField = rootView.findViewById(R.id.emailNeonField);
            if (emailField == null) {
                break missingId;
            }

            missingId = "firstNameNeonField";
            NeonInlineField firstNameField = rootView.findViewById(R.id.firstNameNeonField);
            if (firstNameField == null) {
                break missingId;
            }

            missingId = "headerCreateFlowLayout";
            LinearLayout headerCreateFlow = rootView.findViewById(R.id.headerCreateFlowLayout);
            if (headerCreateFlow == null) {
                break missingId;
            }

            missingId = "headerUpdateFlowLayout";
            LinearLayout headerUpdateFlow = rootView.findViewById(R.id.headerUpdateFlowLayout);
            if (headerUpdateFlow == null) {
                break missingId;
            }

            missingId = "lastNameNeonField";
            NeonInlineField lastNameField = rootView.findViewById(R.id.lastNameNeonField);
            if (lastNameField == null) {
                break missingId;
            }

            missingId = "phoneNeonField";
            // Declared as NeonInlinePhoneInputField, so the view under phoneNeonField must be that
            // type; another type would fail the assignment with a ClassCastException rather than
            // this null check.
            NeonInlinePhoneInputField phoneField = rootView.findViewById(R.id.phoneNeonField);
            if (phoneField == null) {
                break missingId;
            }

            missingId = "roleLinearLayout";
            LinearLayout roleLayout = rootView.findViewById(R.id.roleLinearLayout);
            if (roleLayout == null) {
                break missingId;
            }

            missingId = "roleSpinner";
            Spinner roleSpinner = rootView.findViewById(R.id.roleSpinner);
            if (roleSpinner == null) {
                break missingId;
            }

            missingId = "sendInvitationButton";
            Button sendInvitationButton = rootView.findViewById(R.id.sendInvitationButton);
            if (sendInvitationButton == null) {
                break missingId;
            }

            missingId = "sendInviteButton";
            Button sendInviteButton = rootView.findViewById(R.id.sendInviteButton);
            if (sendInviteButton == null) {
                break missingId;
            }

            missingId = "titleTextView";
            TextView titleTextView = rootView.findViewById(R.id.titleTextView);
            if (titleTextView == null) {
                break missingId;
            }

            missingId = "updateTitleTextView";
            TextView updateTitleText = rootView.findViewById(R.id.updateTitleTextView);
            if (updateTitleText == null) {
                break missingId;
            }

            // Casting to LinearLayout requires the layout's root element to be a LinearLayout.
            return new ActivityInviteNewContactBinding((LinearLayout) rootView, closeKeyboard,
                    companyField, emailField, firstNameField, headerCreateFlow, headerUpdateFlow,
                    lastNameField, phoneField, roleLayout, roleSpinner, sendInvitationButton,
                    sendInviteButton, titleTextView, updateTitleText);
        }
        // Only the first missing view in lookup order is reported; if both roleSpinner and
        // sendInviteButton are absent, the message names roleSpinner because the block stops
        // there.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
