/*
 * Binds the activity_link_los_account screen, whose root is a ScrollView. inflate creates it
 * detached, adds it to a parent when asked, then calls bind. bind looks up ten required children
 * by ID in a fixed, nested order. When all ten are present, the root and the child views exposed
 * here are stored as final fields for callers to use directly. The first child found missing stops
 * binding with a NullPointerException that names it.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import io.pridevia.colonialinternacional.R;
import io.pridevia.pridevia.presentation.views.CloseKeyboardView;
import io.pridevia.pridevia.presentation.views.NeonInlineField;

public final class LinkLosAccountBinding {
    /**
     * The ScrollView that was passed to bind; getRoot returns it so the caller can place the whole
     * screen.
     */
    private final ScrollView root;

    public final CloseKeyboardView closeKeyboardView;

    public final Button forgotPasswordButton;

    public final Button linkAccountButton;

    public final NeonInlineField onlineIdNeonField;

    public final NeonInlineField passCodeNeonField;

    public final ImageView sourceLogoImageView;

    public final TextView sourceNameTextView;

    /**
     * Only bind calls this, after every one of the ten lookups returned non-null, so each assigned
     * field is non-null.
     */
    private LinkLosAccountBinding(ScrollView root, CloseKeyboardView closeKeyboardView, Button forgotPasswordButton, Button linkAccountButton, NeonInlineField onlineIdNeonField, TextView onlineIdTextView, NeonInlineField passCodeNeonField, TextView passCodeTextView, ImageView sourceLogoImageView, TextView sourceNameTextView, TextView titleTextView) {
        this.root = root;
        this.closeKeyboardView = closeKeyboardView;
        this.forgotPasswordButton = forgotPasswordButton;
        this.linkAccountButton = linkAccountButton;
        this.onlineIdNeonField = onlineIdNeonField;
        this.passCodeNeonField = passCodeNeonField;
        this.sourceLogoImageView = sourceLogoImageView;
        this.sourceNameTextView = sourceNameTextView;
    }

    public ScrollView getRoot() {
        return this.root;
    }

    public static LinkLosAccountBinding inflate(LayoutInflater inflater) {
        // With a null parent and no attach, the root's layout_ attributes have no parent to build
        // layout params from, and the returned tree is left detached for the caller to place.
        return inflate(inflater, (ViewGroup) null, false);
    }

    /**
     * parent only shapes layout params during inflation. Attaching happens afterwards, and only
     * when attachToParent is true, which then needs a non-null parent.
     */
    public static LinkLosAccountBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout root itself, which is what bind must
        // receive; attaching, when requested, happens separately with addView.
        View root = inflater.inflate(R.layout.activity_link_los_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LinkLosAccountBinding bind(View view) {
        String missingId;
        // Each nested check runs only if the previous view was found, so the first absent ID in
        // this order decides the message; e.g. if onlineIdTextView and titleTextView are both
        // missing, only onlineIdTextView is reported.
        CloseKeyboardView closeKeyboardView =  view.findViewById(R.id.closeKeyboardView);
        if (closeKeyboardView != null) {
            Button forgotPasswordButton =  view.findViewById(R.id.forgotPasswordButton);
            if (forgotPasswordButton != null) {
                Button linkAccountButton =  view.findViewById(R.id.linkAccountButton);
                if (linkAccountButton != null) {
                    NeonInlineField onlineIdNeonField =  view.findViewById(R.id.onlineIdNeonField);
                    if (onlineIdNeonField != null) {
                        TextView onlineIdTextView =  view.findViewById(R.id.onlineIdTextView);
                        if (onlineIdTextView != null) {
                            // A view under this ID that is not a NeonInlineField throws
                            // ClassCastException at this assignment, because the generic
                            // findViewById result is cast to the declared type.
                            NeonInlineField passCodeNeonField =  view.findViewById(R.id.passCodeNeonField);
                            if (passCodeNeonField != null) {
                                TextView passCodeTextView =  view.findViewById(R.id.passCodeTextView);
                                if (passCodeTextView != null) {
                                    ImageView sourceLogoImageView =  view.findViewById(R.id.sourceLogoImageView);
                                    if (sourceLogoImageView != null) {
                                        TextView sourceNameTextView =  view.findViewById(R.id.sourceNameTextView);
                                        if (sourceNameTextView != null) {
                                            TextView titleTextView =  view.findViewById(R.id.titleTextView);
                                            if (titleTextView != null) {
                                                // Throws ClassCastException if the bound view is not
                                                // a ScrollView, and this check comes only after all
                                                // ten lookups have passed.
                                                return new LinkLosAccountBinding((ScrollView) view, closeKeyboardView, forgotPasswordButton, linkAccountButton, onlineIdNeonField, onlineIdTextView, passCodeNeonField, passCodeTextView, sourceLogoImageView, sourceNameTextView, titleTextView);
                                            }
                                            missingId = "titleTextView";
                                        } else {
                                            missingId = "sourceNameTextView";
                                        }
                                    } else {
                                        missingId = "sourceLogoImageView";
                                    }
                                } else {
                                    missingId = "passCodeTextView";
                                }
                            } else {
                                missingId = "passCodeNeonField";
                            }
                        } else {
                            missingId = "onlineIdTextView";
                        }
                    } else {
                        missingId = "onlineIdNeonField";
                    }
                } else {
                    missingId = "linkAccountButton";
                }
            } else {
                missingId = "forgotPasswordButton";
            }
        } else {
            missingId = "closeKeyboardView";
        }
        // Reached only through a failed lookup, with missingId set in the matching else branch.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
