package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.pridevia.colonialinternacional.R;

/**
 * Holds the views of R.layout.view_borrower_progress_book_business under a ConstraintLayout root:
 * one borrower progress row; the adapter reaches its views through the root. Only the root is
 * kept; bind still requires each of the 5 views below it.
 */
public final class ViewBorrowerProgressBookBusinessBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private ViewBorrowerProgressBookBusinessBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView avatarImageView, @NonNull TextView borrowerName,
            @NonNull ProgressBar borrowerProgressBar, @NonNull TextView borrowerRol,
            @NonNull Button openBorrower) {
        this.rootView = rootView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewBorrowerProgressBookBusinessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewBorrowerProgressBookBusinessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only supplies layout params; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.view_borrower_progress_book_business, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewBorrowerProgressBookBusinessBinding bind(@NonNull View rootView) {
        // Each lookup records its ID name so that the first missing view is reported.
        String missingId;
        missingId: {
            missingId = "avatarImageView";
            ImageView avatarImageView = rootView.findViewById(R.id.avatarImageView);
            if (avatarImageView == null) {
                break missingId;
            }

            missingId = "borrowerName";
            TextView borrowerName = rootView.findViewById(R.id.borrowerName);
            if (borrowerName == null) {
                break missingId;
            }

            missingId = "borrowerProgressBar";
            ProgressBar borrowerProgressBar = rootView.findViewById(R.id.borrowerProgressBar);
            if (borrowerProgressBar == null) {
                break missingId;
            }

            missingId = "borrowerRol";
            TextView borrowerRol = rootView.findViewById(R.id.borrowerRol);
            if (borrowerRol == null) {
                break missingId;
            }

            missingId = "open_borrower";
            Button openBorrower = rootView.findViewById(R.id.open_borrower);
            if (openBorrower == null) {
                break missingId;
            }

            // The cast fails if the layout root is not a ConstraintLayout.
            return new ViewBorrowerProgressBookBusinessBinding((ConstraintLayout) rootView, avatarImageView,
                    borrowerName, borrowerProgressBar, borrowerRol, openBorrower);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
