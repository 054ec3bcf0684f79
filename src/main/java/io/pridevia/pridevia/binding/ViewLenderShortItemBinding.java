package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.pridevia.colonialinternacional.R;

/**
 * Holds the views of R.layout.view_lender_short_item under a RelativeLayout root: one lender, name
 * and description.
 */
public final class ViewLenderShortItemBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView descriptionTextView;

    @NonNull
    public final TextView fullNameTextView;

    private ViewLenderShortItemBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView descriptionTextView, @NonNull TextView fullNameTextView) {
        this.rootView = rootView;
        this.descriptionTextView = descriptionTextView;
        this.fullNameTextView = fullNameTextView;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewLenderShortItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewLenderShortItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only supplies layout params; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.view_lender_short_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewLenderShortItemBinding bind(@NonNull View rootView) {
        // Each lookup records its ID name so that the first missing view is reported.
        String missingId;
        missingId: {
            missingId = "descriptionTextView";
            TextView descriptionTextView = rootView.findViewById(R.id.descriptionTextView);
            if (descriptionTextView == null) {
                break missingId;
            }

            missingId = "fullNameTextView";
            TextView fullNameTextView = rootView.findViewById(R.id.fullNameTextView);
            if (fullNameTextView == null) {
                break missingId;
            }

            // The cast fails if the layout root is not a RelativeLayout.
            return new ViewLenderShortItemBinding((RelativeLayout) rootView, descriptionTextView,
                    fullNameTextView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
