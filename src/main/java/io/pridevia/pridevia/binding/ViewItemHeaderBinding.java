package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.pridevia.colonialinternacional.R;

/**
 * Holds the views of R.layout.view_item_header under a FrameLayout root: a section header.
 */
public final class ViewItemHeaderBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView headerTextView;

    private ViewItemHeaderBinding(@NonNull FrameLayout rootView, @NonNull TextView headerTextView) {
        this.rootView = rootView;
        this.headerTextView = headerTextView;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewItemHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only supplies layout params; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.view_item_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewItemHeaderBinding bind(@NonNull View rootView) {
        // Each lookup records its ID name so that the first missing view is reported.
        String missingId;
        missingId: {
            missingId = "headerTextView";
            TextView headerTextView = rootView.findViewById(R.id.headerTextView);
            if (headerTextView == null) {
                break missingId;
            }

            // The cast fails if the layout root is not a FrameLayout.
            return new ViewItemHeaderBinding((FrameLayout) rootView, headerTextView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
