/*
 * Binds one task row of the loan folder home. inflate builds view_loan_folder_task_home, and bind
 * checks for the action button, two separators and the task name before wrapping the
 * ConstraintLayout root. The binding exposes only that root.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.pridevia.colonialinternacional.R;

public final class LoanFolderTaskHomeBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The four child views only pass through: each must be non-null to get here, but none is
     * stored.
     */
    private LoanFolderTaskHomeBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatButton actionTask, @NonNull View separator,
            @NonNull View separator2, @NonNull AppCompatTextView taskName) {
        this.rootView = rootView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoanFolderTaskHomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoanFolderTaskHomeBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates detached, then attaches on request, so bind receives the row's own root; parent
        // must not be null when attachToParent is true.
        View root = inflater.inflate(R.layout.view_loan_folder_task_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoanFolderTaskHomeBinding bind(@NonNull View rootView) {
        // Breaks out with the name of the first required view that is missing.
        String id;
        missingId: {
            id = "actionTask";
            AppCompatButton actionTask = rootView.findViewById(R.id.actionTask);
            if (actionTask == null) {
                break missingId;
            }

            // The separators are looked up as plain View, so a view of any class with these IDs
            // passes the check.
            id = "separator";
            View separator = rootView.findViewById(R.id.separator);
            if (separator == null) {
                break missingId;
            }

            id = "separator2";
            View separator2 = rootView.findViewById(R.id.separator2);
            if (separator2 == null) {
                break missingId;
            }

            id = "taskName";
            AppCompatTextView taskName = rootView.findViewById(R.id.taskName);
            if (taskName == null) {
                break missingId;
            }

            // The cast requires the root to be a ConstraintLayout.
            return new LoanFolderTaskHomeBinding((ConstraintLayout) rootView, actionTask, separator,
                    separator2, taskName);
        }
        // The message carries the first missing name, for example "Missing required view with ID:
        // separator2" when only that one is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(id));
    }
}
