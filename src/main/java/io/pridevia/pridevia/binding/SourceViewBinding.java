/*
 * Gives typed access to the view_source layout: an inner item LinearLayout, a logo image and a
 * name label under a LinearLayout root. inflate builds the tree and calls bind, which resolves
 * three IDs in order and throws a NullPointerException naming the first absent one. Otherwise the
 * private constructor stores them with the cast root, and getRoot returns it.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.pridevia.colonialinternacional.R;

public final class SourceViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * ViewGroup lookups test the root's own ID first, so if the root itself carried the itemLayout
     * ID, this field would be the same object as getRoot.
     */
    @NonNull
    public final LinearLayout itemLayout;

    @NonNull
    public final ImageView logoImageView;

    @NonNull
    public final TextView nameTextView;

    private SourceViewBinding(@NonNull LinearLayout rootView1, @NonNull LinearLayout itemLayout,
                              @NonNull ImageView logoImageView, @NonNull TextView nameTextView) {
        this.rootView = rootView1;
        this.itemLayout = itemLayout;
        this.logoImageView = logoImageView;
        this.nameTextView = nameTextView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SourceViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, addView is called directly on the parent, so the parent must be
     * non-null.
     */
    @NonNull
    public static SourceViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_source, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SourceViewBinding bind(@NonNull View rootView) {
        // Each lookup records its ID name so that a missing view can be reported.
        String missingId;
        // A break skips the return and reaches the throw; the order itemLayout, logoImageView,
        // nameTextView decides which ID is reported when several are missing.
        missingId:
        {
        missingId = "itemLayout";
        LinearLayout itemLayout = rootView.findViewById(R.id.itemLayout);
        if (itemLayout == null) {
            break missingId;
        }

        missingId = "logoImageView";
        ImageView logoImageView = rootView.findViewById(R.id.logoImageView);
        if (logoImageView == null) {
            break missingId;
        }

        missingId = "nameTextView";
        TextView nameTextView = rootView.findViewById(R.id.nameTextView);
        if (nameTextView == null) {
            break missingId;
        }

        // The root must be a LinearLayout, or this cast throws ClassCastException.
        return new SourceViewBinding((LinearLayout) rootView, itemLayout, logoImageView, nameTextView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
