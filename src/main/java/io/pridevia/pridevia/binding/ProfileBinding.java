/*
 * Gives a profile form typed access to fifteen child views: inline fields for name, title, contact
 * and address values, a phone input field, an EditText for the country, an avatar image, two
 * labels and two linear layouts. inflate builds the layout and passes its root to bind. bind looks
 * each view up in alphabetical ID order and either builds a binding with every reference or throws
 * naming the first missing ID. Every view that is looked up is stored in a field, unlike the
 * bindings that drop some of their checked views.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.pridevia.colonialinternacional.R;
import io.pridevia.pridevia.presentation.views.NeonInlineField;
import io.pridevia.pridevia.presentation.views.NeonInlinePhoneInputField;

/**
 * The constructor is private, so a ProfileBinding exists only after bind has found all fifteen
 * views.
 */
public final class ProfileBinding {
    private final LinearLayout rootView;
    public final NeonInlineField addressField;
    public final ImageView avatarImageView;
    public final NeonInlineField cityField;
    public final LinearLayout containerLayout;
    /**
     * Typed as EditText while the other address parts are NeonInlineField, so callers get only
     * EditText methods for the country entry.
     */
    public final EditText countryField;
    public final NeonInlineField emailField;
    public final NeonInlineField firstNameField;
    public final NeonInlineField lastNameField;
    public final LinearLayout lenderInputLayout;
    /**
     * The only field of type NeonInlinePhoneInputField; bind requires the view with ID
     * phoneNeonField to be of that class.
     */
    public final NeonInlinePhoneInputField phoneField;
    public final NeonInlineField stateField;
    public final NeonInlineField titleField;
    public final TextView userNameText;
    public final TextView userRoleText;
    public final NeonInlineField zipCodeField;
    /**
     * Parameters follow the alphabetical lookup order of bind and are assigned one to one, so
     * adding a view means changing the field list, this signature and the call in bind together.
     */
    private ProfileBinding(LinearLayout rootView, NeonInlineField addressField, ImageView avatarImageView,
                           NeonInlineField cityField, LinearLayout containerLayout, EditText countryField, NeonInlineField emailField, NeonInlineField firstNameField,
                           NeonInlineField lastNameField, LinearLayout lenderInputLayout, NeonInlinePhoneInputField phoneField, NeonInlineField stateField,
                           NeonInlineField titleField, TextView userNameText, TextView userRoleText,
                           NeonInlineField zipCodeField) {
        this.rootView = rootView;
        this.addressField = addressField;
        this.avatarImageView = avatarImageView;
        this.cityField = cityField;
        this.containerLayout = containerLayout;
        this.countryField = countryField;
        this.emailField = emailField;
        this.firstNameField = firstNameField;
        this.lastNameField = lastNameField;
        this.lenderInputLayout = lenderInputLayout;
        this.phoneField = phoneField;
        this.stateField = stateField;
        this.titleField = titleField;
        this.userNameText = userNameText;
        this.userRoleText = userRoleText;
        this.zipCodeField = zipCodeField;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Uses a null parent, so the root keeps no container layout params and stays detached.
     */
    public static ProfileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates without attaching and adds the root to parent afterwards only if asked;
     * attachToParent true with a null parent throws NullPointerException.
     */
    public static ProfileBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                         boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup assigns a typed local through the generic findViewById. A view whose ID matches
     * but whose class does not throws ClassCastException here rather than the NullPointerException
     * below.
     */
    public static ProfileBinding bind(View rootView) {
        // Each lookup records the name of its ID so a missing view can be reported.
        String missingId;
        missing: {
            missingId = "addressNeonField";
            NeonInlineField addressField = rootView.findViewById(R.id.addressNeonField);
            if (addressField == null) {
                break missing;
            }

            missingId = "avatarImageView";
            ImageView avatarImageView = rootView.findViewById(R.id.avatarImageView);
            if (avatarImageView == null) {
                break missing;
            }

            missingId = "cityNeonField";
            NeonInlineField cityField = rootView.findViewById(R.id.cityNeonField);
            if (cityField == null) {
                break missing;
            }

            missingId = "containerLayout";
            LinearLayout containerLayout = rootView.findViewById(R.id.containerLayout);
            if (containerLayout == null) {
                break missing;
            }

            missingId = "countryNeonField";
            // Checked as EditText, so any EditText subclass with this ID passes.
            EditText countryField = rootView.findViewById(R.id.countryNeonField);
            if (countryField == null) {
                break missing;
            }

            missingId = "emailNeonField";
            NeonInlineField emailField = rootView.findViewById(R.id.emailNeonField);
            if (emailField == null) {
                break missing;
            }

            missingId = "firstNeonField";
            NeonInlineField firstNameField = rootView.findViewById(R.id.firstNeonField);
            if (firstNameField == null) {
                break missing;
            }

            missingId = "lastNeonField";
            NeonInlineField lastNameField = rootView.findViewById(R.id.lastNeonField);
            if (lastNameField == null) {
                break missing;
            }

            missingId = "lenderInputLinearLayout";
            LinearLayout lenderInputLayout = rootView.findViewById(R.id.lenderInputLinearLayout);
            if (lenderInputLayout == null) {
                break missing;
            }

            missingId = "phoneNeonField";
            NeonInlinePhoneInputField phoneField = rootView.findViewById(R.id.phoneNeonField);
            if (phoneField == null) {
                break missing;
            }

            missingId = "stateNeonField";
            NeonInlineField stateField = rootView.findViewById(R.id.stateNeonField);
            if (stateField == null) {
                break missing;
            }

            missingId = "titleNeonField";
            NeonInlineField titleField = rootView.findViewById(R.id.titleNeonField);
            if (titleField == null) {
                break missing;
            }

            missingId = "userNameTextView";
            TextView userNameText = rootView.findViewById(R.id.userNameTextView);
            if (userNameText == null) {
                break missing;
            }

            missingId = "userRoleTextView";
            TextView userRoleText = rootView.findViewById(R.id.userRoleTextView);
            if (userRoleText == null) {
                break missing;
            }

            missingId = "zipCodeNeonField";
            NeonInlineField zipCodeField = rootView.findViewById(R.id.zipCodeNeonField);
            if (zipCodeField == null) {
                break missing;
            }

            // The root is cast to LinearLayout only after all fifteen lookups succeed, so a wrong
            // root type shows up as ClassCastException.
            return new ProfileBinding((LinearLayout) rootView, addressField, avatarImageView, cityField,
                    containerLayout, countryField, emailField, firstNameField, lastNameField, lenderInputLayout,
                    phoneField, stateField, titleField, userNameText, userRoleText, zipCodeField);
        }
        // Only the earliest missing view in lookup order is named; if both emailNeonField and
        // zipCodeNeonField are absent, the message ends in "emailNeonField".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
