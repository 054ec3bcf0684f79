/*
 * Inflates and binds the due-date screen layout, which has a RelativeLayout root: inflate creates
 * R.layout.activity_choose_due_date and hands the root to bind. bind looks up five views by ID and
 * wraps the bottom-button container in a BottomButtonBinding. It throws a NullPointerException
 * naming the first view that is absent. Only the root, that button binding and the
 * SelectWithDialogField date input are kept as final references.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.pridevia.colonialinternacional.R;
import io.pridevia.pridevia.presentation.views.SelectWithDialogField;

public final class ChooseDueDateBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final BottomButtonBinding buttonLayout;

    @NonNull
    public final SelectWithDialogField dateInputField;

    private ChooseDueDateBinding(@NonNull RelativeLayout rootView,
            @NonNull BottomButtonBinding buttonLayout, @NonNull ScrollView contentScrollView,
            @NonNull SelectWithDialogField dateInputField, @NonNull TextView pageTitleTextView,
            @NonNull TextView taskNameTextView) {
        this.rootView = rootView;
        this.buttonLayout = buttonLayout;
        this.dateInputField = dateInputField;
    }

    @NonNull
    public RelativeLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static ChooseDueDateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChooseDueDateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, the inflater uses parent only to build layout params. The root
        // joins parent only through the addView below, which needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_choose_due_date, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChooseDueDateBinding bind(@NonNull View rootView) {
        // The name of each view is recorded before its lookup so a missing one can be reported.
        String missingId;
        // Any null lookup jumps to the throw after this block, so later views are never looked up.
        // For example, without contentScrollView the message ends in contentScrollView even if
        // dateInputField is also absent.
        missingId:
        {
            missingId = "buttonLinearLayout";
            View buttonLinearLayout = rootView.findViewById(R.id.buttonLinearLayout);
            if (buttonLinearLayout == null) {
                break missingId;
            }
            BottomButtonBinding buttonLayout = BottomButtonBinding.bind(buttonLinearLayout);

            missingId = "contentScrollView";
            ScrollView contentScrollView = rootView.findViewById(R.id.contentScrollView);
            if (contentScrollView == null) {
                break missingId;
            }

            missingId = "dateInputField";
            // A view with this ID that is not a SelectWithDialogField fails with
            // ClassCastException at this assignment, not with the missing-view error.
            SelectWithDialogField dateInputField = rootView.findViewById(R.id.dateInputField);
            if (dateInputField == null) {
                break missingId;
            }

            missingId = "pageTitleTextView";
            TextView pageTitleTextView = rootView.findViewById(R.id.pageTitleTextView);
            if (pageTitleTextView == null) {
                break missingId;
            }

            missingId = "taskNameTextView";
            TextView taskNameTextView = rootView.findViewById(R.id.taskNameTextView);
            if (taskNameTextView == null) {
                break missingId;
            }

            // A root other than RelativeLayout throws ClassCastException here, after all five
            // lookups have passed.
            return new ChooseDueDateBinding((RelativeLayout) rootView, buttonLayout, contentScrollView,
                    dateInputField, pageTitleTextView, taskNameTextView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
