/*
 * Binds a loan folder task row made of an indicator image, an open-task image, a separator, and
 * task and time texts. Both inflate overloads pass a tree from R.layout.view_loan_folder_task_soon
 * to bind. bind checks five ids in order and throws a NullPointerException naming the first absent
 * one. Otherwise it casts the root to ConstraintLayout, which getRoot returns.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.pridevia.colonialinternacional.R;

public final class ViewLoanFolderTaskSoonBinding {
    /**
     * Set once in the constructor after bind's ConstraintLayout cast.
     */
    @NonNull
    private final ConstraintLayout rootView;

    private ViewLoanFolderTaskSoonBinding(@NonNull ConstraintLayout rootView,
                                          @NonNull ImageView indicator,
                                          @NonNull ImageView openTask, @NonNull View separator,
                                          @NonNull TextView task, @NonNull TextView taskTime) {
        this.rootView = rootView;
    }

    /**
     * Returns the ConstraintLayout given to bind.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Overload without a parent: the row gets no container layout params and is attached nowhere.
     */
    @NonNull
    public static ViewLoanFolderTaskSoonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must be non-null; attaching after inflation keeps the
     * returned view as the row root.
     */
    @NonNull
    public static ViewLoanFolderTaskSoonBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent,
                                                        boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_loan_folder_task_soon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewLoanFolderTaskSoonBinding bind(@NonNull View rootView) {
        String missingId;
        // Each id name is stored before its lookup, so a row lacking only taskTime leaves the
        // block with missingId "taskTime".
        missingId: {
            missingId = "indicator";
            ImageView indicator = rootView.findViewById(R.id.indicator);
            if (indicator == null) {
                break missingId;
            }

            missingId = "openTask";
            ImageView openTask = rootView.findViewById(R.id.openTask);
            if (openTask == null) {
                break missingId;
            }

            missingId = "separator";
            View separator = rootView.findViewById(R.id.separator);
            if (separator == null) {
                break missingId;
            }

            missingId = "task";
            TextView task = rootView.findViewById(R.id.task);
            if (task == null) {
                break missingId;
            }

            missingId = "taskTime";
            TextView taskTime = rootView.findViewById(R.id.taskTime);
            if (taskTime == null) {
                break missingId;
            }

            // Reached only when all five views exist; a root of another type fails here with
            // ClassCastException.
            return new ViewLoanFolderTaskSoonBinding((ConstraintLayout) rootView, indicator,
                    openTask, separator, task, taskTime);
        }
        // Message is the fixed prefix followed by the first absent id, e.g. "Missing required view
        // with ID: openTask".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
