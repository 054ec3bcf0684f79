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

/**
 * Binding for activity_link_los_account. The root must be a ScrollView.
 */
public final class LinkLosAccountBinding {
    private final ScrollView root;

    public final CloseKeyboardView closeKeyboardView;

    public final Button forgotPasswordButton;

    public final Button linkAccountButton;

    public final NeonInlineField onlineIdNeonField;

    public final NeonInlineField passCodeNeonField;

    public final ImageView sourceLogoImageView;

    public final TextView sourceNameTextView;

    /**
     * onlineIdTextView, passCodeTextView and titleTextView are required by bind but not stored, so
     * this binding gives no access to them.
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

    public static LinkLosAccountBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    /**
     * viewGroup only shapes layout params during inflation. Attaching happens afterwards, and only
     * when z is true, which then needs a non-null viewGroup.
     */
    public static LinkLosAccountBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.activity_link_los_account, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * All ten IDs are mandatory. The first lookup that returns null decides the reported ID, so
     * when several views are missing, only the earliest in this order is named.
     */
    public static LinkLosAccountBinding bind(View view) {
        String str;
        CloseKeyboardView closeKeyboardView =  view.findViewById(R.id.closeKeyboardView);
        if (closeKeyboardView != null) {
            Button button =  view.findViewById(R.id.forgotPasswordButton);
            if (button != null) {
                Button button2 =  view.findViewById(R.id.linkAccountButton);
                if (button2 != null) {
                    NeonInlineField neonInlineField =  view.findViewById(R.id.onlineIdNeonField);
                    if (neonInlineField != null) {
                        TextView textView =  view.findViewById(R.id.onlineIdTextView);
                        if (textView != null) {
                            NeonInlineField neonInlineField2 =  view.findViewById(R.id.passCodeNeonField);
                            if (neonInlineField2 != null) {
                                TextView textView2 =  view.findViewById(R.id.passCodeTextView);
                                if (textView2 != null) {
                                    ImageView imageView =  view.findViewById(R.id.sourceLogoImageView);
                                    if (imageView != null) {
                                        TextView textView3 =  view.findViewById(R.id.sourceNameTextView);
                                        if (textView3 != null) {
                                            TextView textView4 =  view.findViewById(R.id.titleTextView);
                                            if (textView4 != null) {
                                                // Reaching here means all ten lookups succeeded. A
                                                // root that is not a ScrollView still throws
                                                // ClassCastException at this cast.
                                                return new LinkLosAccountBinding((ScrollView) view, closeKeyboardView, button, button2, neonInlineField, textView, neonInlineField2, textView2, imageView, textView3, textView4);
                                            }
                                            str = "titleTextView";
                                        } else {
                                            str = "sourceNameTextView";
                                        }
                                    } else {
                                        str = "sourceLogoImageView";
                                    }
                                } else {
                                    str = "passCodeTextView";
                                }
                            } else {
                                str = "passCodeNeonField";
                            }
                        } else {
                            str = "onlineIdTextView";
                        }
                    } else {
                        str = "onlineIdNeonField";
                    }
                } else {
                    str = "linkAccountButton";
                }
            } else {
                str = "forgotPasswordButton";
            }
        } else {
            str = "closeKeyboardView";
        }
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }
}
