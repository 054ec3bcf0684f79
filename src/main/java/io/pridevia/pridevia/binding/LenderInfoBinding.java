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
     * titleTextView must exist for bind to succeed, but it is not stored.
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

    public static LenderInfoBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    /**
     * Attaches only when z is true, which then needs a non-null viewGroup. Otherwise viewGroup
     * only supplies layout params.
     */
    public static LenderInfoBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fragment_lender_info, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * The first ID not found, checked in the order actionButton, container, inputNeonField,
     * titleTextView, is named in the NullPointerException. The root must be a RelativeLayout.
     */
    public static LenderInfoBinding bind(View view) {
        String str;
        Button button =  view.findViewById(R.id.actionButton);
        if (button != null) {
            RelativeLayout relativeLayout =  view.findViewById(R.id.container);
            if (relativeLayout != null) {
                NeonLabeledField neonLabeledField =  view.findViewById(R.id.inputNeonField);
                if (neonLabeledField != null) {
                    TextView textView =  view.findViewById(R.id.titleTextView);
                    if (textView != null) {
                        return new LenderInfoBinding((RelativeLayout) view, button, relativeLayout, neonLabeledField, textView);
                    }
                    str = "titleTextView";
                } else {
                    str = "inputNeonField";
                }
            } else {
                str = "container";
            }
        } else {
            str = "actionButton";
        }
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }
}
