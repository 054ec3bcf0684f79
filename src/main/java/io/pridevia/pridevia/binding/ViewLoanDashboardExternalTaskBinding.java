/*
 * Validates the view tree of one external-task row on the loan dashboard and keeps only its root.
 * inflate builds the tree and passes it to bind, or bind is called on an existing tree. bind
 * requires seven child views, two buttons, two images, a separator, and two text views, and throws
 * a NullPointerException naming the first one missing; callers reach children through getRootView.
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

import io.pridevia.colonialinternacional.R;

public final class ViewLoanDashboardExternalTaskBinding {
    /**
     * The one view kept, a ConstraintLayout, since bind casts the view it receives to that type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Private, so an instance only exists after bind has found every required child; the children
     * are not stored, so they must be looked up again from the root.
     */
    private ViewLoanDashboardExternalTaskBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatButton BtnBuy, @NonNull AppCompatButton BtnShop,
            @NonNull ImageView indicator, @NonNull ImageView ivProgressive,
            @NonNull View separator, @NonNull TextView task, @NonNull TextView taskTime) {
        this.rootView = rootView;
    }

    @NonNull
    public ConstraintLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static ViewLoanDashboardExternalTaskBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater returns the root itself because it is told not to attach; attaching happens by
     * hand, and parent must be non-null when attachToParent is true.
     */
    @NonNull
    public static ViewLoanDashboardExternalTaskBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_loan_dashboard_external_task, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Every lookup uses the ID named in missingId just above it, so a failure reports that exact
     * ID.
     */
    @NonNull
    public static ViewLoanDashboardExternalTaskBinding bind(@NonNull View rootView) {
        // Holds the name of the view looked up last, reported if it is missing
        String missingId;
        missingId: {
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

            missingId = "indicator";
            ImageView indicator = rootView.findViewById(R.id.indicator);
            if (indicator == null) {
                break missingId;
            }

            missingId = "ivProgressive";
            ImageView ivProgressive = rootView.findViewById(R.id.ivProgressive);
            if (ivProgressive == null) {
                break missingId;
            }

            missingId = "separator";
            // Declared as a plain View, so any view class with this ID passes the check.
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

            // The cast requires the row layout's root to be a ConstraintLayout.
            return new ViewLoanDashboardExternalTaskBinding((ConstraintLayout) rootView, BtnBuy,
                    BtnShop, indicator, ivProgressive, separator, task, taskTime);
        }
        // If BtnShop is missing, the message ends in BtnShop and none of the later five views are
        // looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
