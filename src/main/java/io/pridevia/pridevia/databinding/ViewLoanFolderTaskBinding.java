package io.pridevia.pridevia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import io.pridevia.colonialinternacional.R;

/**
 * Holds the views of R.layout.view_loan_folder_task under a ConstraintLayout root: one task of a
 * loan folder; the adapter reaches its views through the root. Only the root is kept; bind still
 * requires each of the 19 views below it.
 */
public final class ViewLoanFolderTaskBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private ViewLoanFolderTaskBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout actionTask, @NonNull AppCompatTextView actionTitle,
            @NonNull RelativeLayout completeTask, @NonNull TextView countDocs,
            @NonNull ImageView countDocsIndicator, @NonNull RelativeLayout editTask,
            @NonNull Guideline guideline, @NonNull Guideline guideline7, @NonNull ImageView imgDelete,
            @NonNull ImageView imgEdit, @NonNull AppCompatImageView imgTask,
            @NonNull AppCompatButton openTask, @NonNull LinearLayout rowBG, @NonNull LinearLayout rowFG,
            @NonNull View separator, @NonNull TextView taskName, @NonNull ImageView taskType,
            @NonNull TextView txtTitleSwipe1, @NonNull TextView txtTitleSwipe2) {
        this.rootView = rootView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewLoanFolderTaskBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewLoanFolderTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only supplies layout params; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.view_loan_folder_task, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewLoanFolderTaskBinding bind(@NonNull View rootView) {
        // Each lookup records its ID name so that the first missing view is reported.
        String missingId;
        missingId: {
            missingId = "actionTask";
            ConstraintLayout actionTask = rootView.findViewById(R.id.actionTask);
            if (actionTask == null) {
                break missingId;
            }

            missingId = "actionTitle";
            AppCompatTextView actionTitle = rootView.findViewById(R.id.actionTitle);
            if (actionTitle == null) {
                break missingId;
            }

            missingId = "complete_task";
            RelativeLayout completeTask = rootView.findViewById(R.id.complete_task);
            if (completeTask == null) {
                break missingId;
            }

            missingId = "countDocs";
            TextView countDocs = rootView.findViewById(R.id.countDocs);
            if (countDocs == null) {
                break missingId;
            }

            missingId = "countDocsIndicator";
            ImageView countDocsIndicator = rootView.findViewById(R.id.countDocsIndicator);
            if (countDocsIndicator == null) {
                break missingId;
            }

            missingId = "edit_task";
            RelativeLayout editTask = rootView.findViewById(R.id.edit_task);
            if (editTask == null) {
                break missingId;
            }

            missingId = "guideline";
            Guideline guideline = rootView.findViewById(R.id.guideline);
            if (guideline == null) {
                break missingId;
            }

            missingId = "guideline7";
            Guideline guideline7 = rootView.findViewById(R.id.guideline7);
            if (guideline7 == null) {
                break missingId;
            }

            missingId = "img_delete";
            ImageView imgDelete = rootView.findViewById(R.id.img_delete);
            if (imgDelete == null) {
                break missingId;
            }

            missingId = "img_edit";
            ImageView imgEdit = rootView.findViewById(R.id.img_edit);
            if (imgEdit == null) {
                break missingId;
            }

            missingId = "imgTask";
            AppCompatImageView imgTask = rootView.findViewById(R.id.imgTask);
            if (imgTask == null) {
                break missingId;
            }

            missingId = "openTask";
            AppCompatButton openTask = rootView.findViewById(R.id.openTask);
            if (openTask == null) {
                break missingId;
            }

            missingId = "rowBG";
            LinearLayout rowBG = rootView.findViewById(R.id.rowBG);
            if (rowBG == null) {
                break missingId;
            }

            missingId = "rowFG";
            LinearLayout rowFG = rootView.findViewById(R.id.rowFG);
            if (rowFG == null) {
                break missingId;
            }

            missingId = "separator";
            View separator = rootView.findViewById(R.id.separator);
            if (separator == null) {
                break missingId;
            }

            missingId = "taskName";
            TextView taskName = rootView.findViewById(R.id.taskName);
            if (taskName == null) {
                break missingId;
            }

            missingId = "taskType";
            ImageView taskType = rootView.findViewById(R.id.taskType);
            if (taskType == null) {
                break missingId;
            }

            missingId = "txt_title_swipe_1";
            TextView txtTitleSwipe1 = rootView.findViewById(R.id.txt_title_swipe_1);
            if (txtTitleSwipe1 == null) {
                break missingId;
            }

            missingId = "txt_title_swipe_2";
            TextView txtTitleSwipe2 = rootView.findViewById(R.id.txt_title_swipe_2);
            if (txtTitleSwipe2 == null) {
                break missingId;
            }

            // The cast fails if the layout root is not a ConstraintLayout.
            return new ViewLoanFolderTaskBinding((ConstraintLayout) rootView, actionTask, actionTitle,
                    completeTask, countDocs, countDocsIndicator, editTask, guideline, guideline7, imgDelete,
                    imgEdit, imgTask, openTask, rowBG, rowFG, separator, taskName, taskType, txtTitleSwipe1,
                    txtTitleSwipe2);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
