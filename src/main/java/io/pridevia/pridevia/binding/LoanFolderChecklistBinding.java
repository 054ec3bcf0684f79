/*
 * Inflates and binds the loan-folder checklist layout, which has a LinearLayout root. inflate
 * builds R.layout.fragment_loan_folder_checklist and passes the root to bind, which requires five
 * views by ID and throws a NullPointerException naming the first one missing. The borrower
 * spinner, the exclamation image and the tasks recycler view are kept as public final fields.
 * currentUserLayout and tasksForTextView are required but not retained, so they are reached only
 * via getRootView.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import io.pridevia.colonialinternacional.R;

public final class LoanFolderChecklistBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Spinner borrowerSpinner;

    @NonNull
    public final ImageView imageViewExclamation;

    @NonNull
    public final RecyclerView tasksRecyclerView;

    private LoanFolderChecklistBinding(@NonNull LinearLayout rootView,
            @NonNull Spinner borrowerSpinner, @NonNull RelativeLayout currentUserLayout,
            @NonNull ImageView imageViewExclamation, @NonNull TextView tasksForTextView,
            @NonNull RecyclerView tasksRecyclerView) {
        this.rootView = rootView;
        this.borrowerSpinner = borrowerSpinner;
        this.imageViewExclamation = imageViewExclamation;
        this.tasksRecyclerView = tasksRecyclerView;
    }

    @NonNull
    public LinearLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static LoanFolderChecklistBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root is neither attached nor given container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoanFolderChecklistBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Since attachToRoot is false, parent is passed only for layout params. Adding happens in
        // the next step, only when attachToParent is true, and that step needs parent to be
        // non-null.
        View root = inflater.inflate(R.layout.fragment_loan_folder_checklist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoanFolderChecklistBinding bind(@NonNull View rootView) {
        // The name of each view is recorded before its lookup so a missing one can be reported.
        String missingId;
        // Each assignment to missingId comes before its lookup, so the break leaves the name of
        // the view that failed. For example, a layout lacking only imageViewExclamation yields
        // "Missing required view with ID: imageViewExclamation".
        missingId:
        {
            missingId = "borrowerSpinner";
            Spinner borrowerSpinner = rootView.findViewById(R.id.borrowerSpinner);
            if (borrowerSpinner == null) {
                break missingId;
            }

            missingId = "currentUserLayout";
            RelativeLayout currentUserLayout = rootView.findViewById(R.id.currentUserLayout);
            if (currentUserLayout == null) {
                break missingId;
            }

            missingId = "imageViewExclamation";
            ImageView imageViewExclamation = rootView.findViewById(R.id.imageViewExclamation);
            if (imageViewExclamation == null) {
                break missingId;
            }

            missingId = "tasksForTextView";
            TextView tasksForTextView = rootView.findViewById(R.id.tasksForTextView);
            if (tasksForTextView == null) {
                break missingId;
            }

            missingId = "tasksRecyclerView";
            RecyclerView tasksRecyclerView = rootView.findViewById(R.id.tasksRecyclerView);
            if (tasksRecyclerView == null) {
                break missingId;
            }

            // The root must be a LinearLayout or this cast throws ClassCastException.
            return new LoanFolderChecklistBinding((LinearLayout) rootView, borrowerSpinner,
                    currentUserLayout, imageViewExclamation, tasksForTextView, tasksRecyclerView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
