/*
 * Binds a loan folder task row holding two AppCompatButtons, a Guideline under the id gv, two
 * ImageViews, a separator view and a task name TextView. Both inflate overloads pass a tree from
 * R.layout.view_loan_folder_task_quotes to bind. bind checks seven ids in order and throws a
 * NullPointerException naming the first absent one. Otherwise it casts the root to
 * ConstraintLayout, and callers reach the row through getRoot.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import io.pridevia.colonialinternacional.R;

public final class ViewLoanFolderTaskQuotesBinding {
    /**
     * Set once in the constructor after bind's ConstraintLayout cast.
     */
    @NonNull
    private final ConstraintLayout rootView;

    private ViewLoanFolderTaskQuotesBinding(@NonNull ConstraintLayout rootView,
                                            @NonNull AppCompatButton BtnBuy,
                                            @NonNull AppCompatButton BtnShop, @NonNull Guideline gv,
                                            @NonNull ImageView ivProgressive,
                                            @NonNull View separator, @NonNull TextView taskName,
                                            @NonNull ImageView taskType) {
        this.rootView = rootView;
    }

    /**
     * Returns the ConstraintLayout given to bind.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewLoanFolderTaskQuotesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching and adds the root to parent only when asked; parent must then be
     * non-null.
     */
    @NonNull
    public static ViewLoanFolderTaskQuotesBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent,
                                                          boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_loan_folder_task_quotes, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewLoanFolderTaskQuotesBinding bind(@NonNull View rootView) {
        String missingId;
        // Checks run in the order below, so a tree missing both BtnShop and taskType reports
        // "BtnShop", the earlier one.
        missingId:
        {
            missingId = "BtnBuy";
            AppCompatButton BtnBuy = rootView.findViewById(R.id.BtnBuy);
            if (BtnBuy == null) {
                break missingId;
            }

            missingId = "BtnShop";
            AppCompatButton BtnShop = rootView.findViewById(R.id.BtnShop);
            if (BtnShop == null) {
                break missingId;
            }

            missingId = "gv";
            // Guideline is a View subclass, so findViewById finds it like any other view even
            // though it draws nothing.
            Guideline gv = rootView.findViewById(R.id.gv);
            if (gv == null) {
                break missingId;
            }

            missingId = "ivProgressive";
            ImageView ivProgressive = rootView.findViewById(R.id.ivProgressive);
            if (ivProgressive == null) {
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

            // Reached only after all seven lookups succeed; the root cast is the last check.
            return new ViewLoanFolderTaskQuotesBinding((ConstraintLayout) rootView, BtnBuy, BtnShop,
                    gv, ivProgressive, separator, taskName, taskType);
        }
        // Only a break reaches here; the message ends with the recorded id name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
