/*
 * Inflates the co-borrower selection layout and binds it: inflate creates
 * R.layout.activity_choose_co_borrowers_template and passes the root to bind. bind looks up five
 * child views by ID in a fixed order and throws a NullPointerException naming the first one that
 * is absent. Only three references are kept as final fields: the root, the bottom-button group
 * wrapped by BottomButtonBinding, and the recycler view. The other views are reached through
 * getRootView.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import io.pridevia.colonialinternacional.R;

public final class ChooseCoBorrowersTemplateBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final BottomButtonBinding buttonLayout;

    @NonNull
    public final RecyclerView chooseCoRecyclerView;

    private ChooseCoBorrowersTemplateBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView addCoBorrowersTextViewTemplate,
            @NonNull BottomButtonBinding buttonLayout, @NonNull TextView pageTitleTextView,
            @NonNull RecyclerView chooseCoRecyclerView, @NonNull View view2) {
        this.rootView = rootView;
        this.buttonLayout = buttonLayout;
        this.chooseCoRecyclerView = chooseCoRecyclerView;
    }

    @NonNull
    public ConstraintLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static ChooseCoBorrowersTemplateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChooseCoBorrowersTemplateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Because attachToRoot is forced to false, the inflater uses parent only to build the
        // root's layout params. The root joins parent only through the addView below, and only on
        // request. If attachToParent is true and parent is null, that call throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.activity_choose_co_borrowers_template, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChooseCoBorrowersTemplateBinding bind(@NonNull View rootView) {
        // The name of each view is recorded before its lookup so a missing one can be reported.
        String missingId;
        // A null lookup breaks out of this labeled block to the throw below. missingId is
        // reassigned before each lookup, so the message names the first absent view in this order.
        // For example, if both pageTitleTextView and view2 are absent, the message ends in
        // pageTitleTextView.
        missingId:
        {
            missingId = "addCoBorrowersTextViewTemplate";
            TextView addCoBorrowersTextViewTemplate = rootView.findViewById(R.id.addCoBorrowersTextViewTemplate);
            if (addCoBorrowersTextViewTemplate == null) {
                break missingId;
            }

            missingId = "buttonLinearLayoutChooseCoTemplateChoose";
            View buttonLinearLayoutChooseCoTemplateChoose = rootView.findViewById(R.id.buttonLinearLayoutChooseCoTemplateChoose);
            if (buttonLinearLayoutChooseCoTemplateChoose == null) {
                break missingId;
            }
            // This runs before the remaining lookups, so the nested binding is already built when
            // a later view turns out to be absent.
            BottomButtonBinding buttonLayout = BottomButtonBinding.bind(buttonLinearLayoutChooseCoTemplateChoose);

            missingId = "pageTitleTextView";
            TextView pageTitleTextView = rootView.findViewById(R.id.pageTitleTextView);
            if (pageTitleTextView == null) {
                break missingId;
            }

            missingId = "rvTemplateChooseCo";
            // The message names the ID rvTemplateChooseCo, not the field name
            // chooseCoRecyclerView.
            RecyclerView chooseCoRecyclerView = rootView.findViewById(R.id.rvTemplateChooseCo);
            if (chooseCoRecyclerView == null) {
                break missingId;
            }

            missingId = "view2";
            View view2 = rootView.findViewById(R.id.view2);
            if (view2 == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root; any other root type throws
            // ClassCastException here instead of the missing-view error.
            return new ChooseCoBorrowersTemplateBinding((ConstraintLayout) rootView,
                    addCoBorrowersTextViewTemplate, buttonLayout, pageTitleTextView, chooseCoRecyclerView,
                    view2);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
