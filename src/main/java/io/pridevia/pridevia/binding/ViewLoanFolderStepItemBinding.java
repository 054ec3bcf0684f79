package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.pridevia.colonialinternacional.R;

/**
 * Holds the views of R.layout.view_loan_folder_step_item under a ConstraintLayout root: one step
 * of a loan folder; the adapter reaches its views through the root. Only the root is kept; bind
 * still requires each of the 5 views below it.
 */
public final class ViewLoanFolderStepItemBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private ViewLoanFolderStepItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull View completedSeparator, @NonNull AppCompatImageView ivCompleted,
            @NonNull View leftSeparator, @NonNull View rightSeparator, @NonNull TextView stepName) {
        this.rootView = rootView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewLoanFolderStepItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewLoanFolderStepItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only supplies layout params; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.view_loan_folder_step_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewLoanFolderStepItemBinding bind(@NonNull View rootView) {
        // Each lookup records its ID name so that the first missing view is reported.
        String missingId;
        missingId: {
            missingId = "completed_separator";
            View completedSeparator = rootView.findViewById(R.id.completed_separator);
            if (completedSeparator == null) {
                break missingId;
            }

            missingId = "ivCompleted";
            AppCompatImageView ivCompleted = rootView.findViewById(R.id.ivCompleted);
            if (ivCompleted == null) {
                break missingId;
            }

            missingId = "left_separator";
            View leftSeparator = rootView.findViewById(R.id.left_separator);
            if (leftSeparator == null) {
                break missingId;
            }

            missingId = "right_separator";
            View rightSeparator = rootView.findViewById(R.id.right_separator);
            if (rightSeparator == null) {
                break missingId;
            }

            missingId = "stepName";
            TextView stepName = rootView.findViewById(R.id.stepName);
            if (stepName == null) {
                break missingId;
            }

            // The cast fails if the layout root is not a ConstraintLayout.
            return new ViewLoanFolderStepItemBinding((ConstraintLayout) rootView, completedSeparator,
                    ivCompleted, leftSeparator, rightSeparator, stepName);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
