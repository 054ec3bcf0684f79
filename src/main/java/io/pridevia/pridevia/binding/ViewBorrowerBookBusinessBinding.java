package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.pridevia.colonialinternacional.R;

/**
 * Holds the views of R.layout.view_borrower_book_business under a ConstraintLayout root: one
 * borrower bubble; the adapter reaches name and view through the root. Only the root is kept; bind
 * still requires each of the 2 views below it.
 */
public final class ViewBorrowerBookBusinessBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private ViewBorrowerBookBusinessBinding(@NonNull ConstraintLayout rootView, @NonNull TextView name,
            @NonNull View view) {
        this.rootView = rootView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewBorrowerBookBusinessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewBorrowerBookBusinessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only supplies layout params; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.view_borrower_book_business, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewBorrowerBookBusinessBinding bind(@NonNull View rootView) {
        // Each lookup records its ID name so that the first missing view is reported.
        String missingId;
        missingId: {
            missingId = "name";
            TextView name = rootView.findViewById(R.id.name);
            if (name == null) {
                break missingId;
            }

            missingId = "view";
            View view = rootView.findViewById(R.id.view);
            if (view == null) {
                break missingId;
            }

            // The cast fails if the layout root is not a ConstraintLayout.
            return new ViewBorrowerBookBusinessBinding((ConstraintLayout) rootView, name, view);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
