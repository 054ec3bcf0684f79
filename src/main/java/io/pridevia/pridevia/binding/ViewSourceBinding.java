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

/**
 * Holds the views of R.layout.view_source under a LinearLayout root: one source with its logo.
 */
public final class ViewSourceBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout itemLayout;

    @NonNull
    public final ImageView logoImageView;

    @NonNull
    public final TextView nameTextView;

    private ViewSourceBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemLayout,
            @NonNull ImageView logoImageView, @NonNull TextView nameTextView) {
        this.rootView = rootView;
        this.itemLayout = itemLayout;
        this.logoImageView = logoImageView;
        this.nameTextView = nameTextView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSourceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewSourceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only supplies layout params; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.view_source, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSourceBinding bind(@NonNull View rootView) {
        // Each lookup records its ID name so that the first missing view is reported.
        String missingId;
        missingId: {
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

            // The cast fails if the layout root is not a LinearLayout.
            return new ViewSourceBinding((LinearLayout) rootView, itemLayout, logoImageView, nameTextView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
