package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.pridevia.colonialinternacional.R;

/**
 * Holds the views of R.layout.view_item_header_big under a LinearLayout root: a large section
 * header.
 */
public final class ViewItemHeaderBigBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView headerTextView;

    private ViewItemHeaderBigBinding(@NonNull LinearLayout rootView, @NonNull TextView headerTextView) {
        this.rootView = rootView;
        this.headerTextView = headerTextView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewItemHeaderBigBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewItemHeaderBigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only supplies layout params; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.view_item_header_big, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewItemHeaderBigBinding bind(@NonNull View rootView) {
        // Each lookup records its ID name so that the first missing view is reported.
        String missingId;
        missingId: {
            missingId = "headerTextView";
            TextView headerTextView = rootView.findViewById(R.id.headerTextView);
            if (headerTextView == null) {
                break missingId;
            }

            // The cast fails if the layout root is not a LinearLayout.
            return new ViewItemHeaderBigBinding((LinearLayout) rootView, headerTextView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
