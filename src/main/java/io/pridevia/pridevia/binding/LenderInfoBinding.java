/*
 * Binds the fragment_lender_info layout. inflate creates the view detached, attaches it only on
 * request, and passes it to bind, which requires four child IDs. On success the RelativeLayout
 * root, the action button, the container and the labeled input field are kept as final fields. The
 * first missing ID in lookup order is reported in a NullPointerException.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.pridevia.colonialinternacional.R;
import io.pridevia.pridevia.presentation.views.NeonLabeledField;

public final class LenderInfoBinding {
    private final RelativeLayout root;

    public final Button actionButton;

    public final RelativeLayout container;

    public final NeonLabeledField inputNeonField;

    /**
     * Only bind calls this, after all four lookups succeeded, so each assigned field is non-null.
     */
    private LenderInfoBinding(RelativeLayout root, Button actionButton, RelativeLayout container, NeonLabeledField inputNeonField, TextView titleTextView) {
        this.root = root;
        this.actionButton = actionButton;
        this.container = container;
        this.inputNeonField = inputNeonField;
    }

    public RelativeLayout getRoot() {
        return this.root;
    }

    public static LenderInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    /**
     * Attaches only when attachToParent is true, which then needs a non-null parent. Otherwise parent
     * only supplies layout params.
     */
    public static LenderInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, the layout root rather than the parent is returned and passed
        // to bind.
        View root = inflater.inflate(R.layout.fragment_lender_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LenderInfoBinding bind(View view) {
        String missingId;
        // The order of checks decides which ID is reported: with actionButton and titleTextView
        // both absent, the message names actionButton.
        Button actionButton =  view.findViewById(R.id.actionButton);
        if (actionButton != null) {
            RelativeLayout container =  view.findViewById(R.id.container);
            if (container != null) {
                NeonLabeledField inputNeonField =  view.findViewById(R.id.inputNeonField);
                if (inputNeonField != null) {
                    TextView titleTextView =  view.findViewById(R.id.titleTextView);
                    if (titleTextView != null) {
                        // Casting to RelativeLayout throws ClassCastException when the view given
                        // to bind has another type.
                        return new LenderInfoBinding((RelativeLayout) view, actionButton, container, inputNeonField, titleTextView);
                    }
                    missingId = "titleTextView";
                } else {
                    missingId = "inputNeonField";
                }
            } else {
                missingId = "container";
            }
        } else {
            missingId = "actionButton";
        }
        // Only failed lookups get here, because the success branch returns earlier.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
