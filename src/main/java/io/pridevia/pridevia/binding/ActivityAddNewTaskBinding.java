/*
 * Wraps the views of the add-new-task screen in one object so callers reach them through fields
 * instead of repeated lookups. A caller either inflates a fresh tree with an inflate overload,
 * which passes it to bind, or calls bind on a tree it already has. bind looks up each required
 * child by ID in a fixed order and builds the object only when all lookups succeed; otherwise it
 * throws a NullPointerException naming the first view it could not find.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.pridevia.colonialinternacional.R;
import io.pridevia.pridevia.presentation.views.CloseKeyboardView;
import io.pridevia.pridevia.presentation.views.NeonInlineField;
import io.pridevia.pridevia.presentation.views.SteppedSlider;

public final class ActivityAddNewTaskBinding {
    /**
     * Root of the tree, returned by getRootView; bind casts the view it receives to
     * RelativeLayout, so a layout with any other root type fails there.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Holds a nested binding built from the bottomButtonLayout view, not that view itself.
     */
    @NonNull
    public final BottomButtonBinding bottomButtons;

    @NonNull
    public final CloseKeyboardView closeKeyboard;

    @NonNull
    public final SteppedSlider documentCountSlider;

    @NonNull
    public final TextView documentCountTitle;

    @NonNull
    public final RadioGroup milestonesRadioGroup;

    @NonNull
    public final NeonInlineField nameField;

    /**
     * Private, so an instance can only come from bind after its lookups have succeeded.
     */
    private ActivityAddNewTaskBinding(@NonNull RelativeLayout rootView,
            @NonNull BottomButtonBinding bottomButtons, @NonNull CloseKeyboardView closeKeyboard,
            @NonNull ScrollView contentScrollView, @NonNull SteppedSlider documentCountSlider,
            @NonNull TextView documentCountTitle, @NonNull RadioGroup milestonesRadioGroup,
            @NonNull NeonInlineField nameField, @NonNull TextView pageTitleTextView) {
        this.rootView = rootView;
        this.bottomButtons = bottomButtons;
        this.closeKeyboard = closeKeyboard;
        this.documentCountSlider = documentCountSlider;
        this.documentCountTitle = documentCountTitle;
        this.milestonesRadioGroup = milestonesRadioGroup;
        this.nameField = nameField;
    }

    @NonNull
    public RelativeLayout getRootView() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and stays
     * detached.
     */
    @NonNull
    public static ActivityAddNewTaskBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater gets false so it returns the inflated root rather than the parent, while a
     * non-null parent still supplies layout params; attaching is then done by hand. parent must be
     * non-null when attachToParent is true, or addView throws.
     */
    @NonNull
    public static ActivityAddNewTaskBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_add_new_task, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A labeled block lets any failed lookup break straight to the throw below; reaching the
     * return means every lookup in the block found its view.
     */
    @NonNull
    public static ActivityAddNewTaskBinding bind(@NonNull View rootView) {
        // Holds the name of the view looked up last, reported if it is missing
        String missingId;
        missingId: {
            missingId = "bottomButtonLayout";
            View bottomButtonLayout = rootView.findViewById(R.id.bottomButtonLayout);
            if (bottomButtonLayout == null) {
                break missingId;
            }
            // Built only after the layout is confirmed non-null, so the nested bind is never
            // handed a null view.
            BottomButtonBinding bottomButtons = BottomButtonBinding.bind(bottomButtonLayout);

            missingId = "closeKeyboardView";
            CloseKeyboardView closeKeyboard = rootView.findViewById(R.id.closeKeyboardView);
            if (closeKeyboard == null) {
                break missingId;
            }

            missingId = "contentScrollView";
            ScrollView contentScrollView = rootView.findViewById(R.id.contentScrollView);
            if (contentScrollView == null) {
                break missingId;
            }

            missingId = "documentCountSteppedSlider";
            SteppedSlider documentCountSlider = rootView.findViewById(R.id.documentCountSteppedSlider);
            if (documentCountSlider == null) {
                break missingId;
            }

            missingId = "documentCountTitle";
            TextView documentCountTitle = rootView.findViewById(R.id.documentCountTitle);
            if (documentCountTitle == null) {
                break missingId;
            }

            missingId = "milestonesRadioGroup";
            RadioGroup milestonesRadioGroup = rootView.findViewById(R.id.milestonesRadioGroup);
            if (milestonesRadioGroup == null) {
                break missingId;
            }

            missingId = "nameNeonField";
            NeonInlineField nameField = rootView.findViewById(R.id.nameNeonField);
            if (nameField == null) {
                break missingId;
            }

            missingId = "pageTitleTextView";
            TextView pageTitleTextView = rootView.findViewById(R.id.pageTitleTextView);
            if (pageTitleTextView == null) {
                break missingId;
            }

            // The cast requires the root to be a RelativeLayout; any other root type throws
            // ClassCastException here.
            return new ActivityAddNewTaskBinding((RelativeLayout) rootView, bottomButtons, closeKeyboard, contentScrollView, documentCountSlider, documentCountTitle, milestonesRadioGroup, nameField, pageTitleTextView);
        }
        // Reached only through a break, so missingId names the first absent view in lookup order;
        // if closeKeyboardView is missing, the message ends in closeKeyboardView and the later
        // views are never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
