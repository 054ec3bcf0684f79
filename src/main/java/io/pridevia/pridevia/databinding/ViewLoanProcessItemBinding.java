package io.pridevia.pridevia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.pridevia.colonialinternacional.R;

/**
 * Holds the views of R.layout.view_loan_process_item under a ConstraintLayout root: one loan
 * process; the adapter reaches its view through the root. Only the root is kept; bind still
 * requires processName.
 */
public final class ViewLoanProcessItemBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private ViewLoanProcessItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView processName) {
        this.rootView = rootView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewLoanProcessItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewLoanProcessItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only supplies layout params; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.view_loan_process_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewLoanProcessItemBinding bind(@NonNull View rootView) {
        // Each lookup records its ID name so that the first missing view is reported.
        String missingId;
        missingId: {
            missingId = "processName";
            TextView processName = rootView.findViewById(R.id.processName);
            if (processName == null) {
                break missingId;
            }

            // The cast fails if the layout root is not a ConstraintLayout.
            return new ViewLoanProcessItemBinding((ConstraintLayout) rootView, processName);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
