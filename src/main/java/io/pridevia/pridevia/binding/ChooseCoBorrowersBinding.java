/*
 * Binds the co-borrower selection screen: inflate builds activity_choose_co_borrowers, and bind
 * confirms that five required children exist. One of them is the included button bar, which
 * BottomButtonBinding.bind wraps. The screen therefore exposes a nested binding alongside the
 * co-borrower RecyclerView and the RelativeLayout root. The title, the heading text and the scroll
 * view must exist but are not kept.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import io.pridevia.colonialinternacional.R;

public final class ChooseCoBorrowersBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Nested binding for the bottom bar, built from the view whose ID is buttonLinearLayout.
     */
    @NonNull
    public final BottomButtonBinding buttonBar;

    @NonNull
    public final RecyclerView coBorrowersRecyclerView;

    private ChooseCoBorrowersBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView addCoBorrowersTextView, @NonNull BottomButtonBinding buttonBar,
            @NonNull RecyclerView coBorrowersRecyclerView, @NonNull NestedScrollView contentScrollView,
            @NonNull TextView pageTitleTextView) {
        this.rootView = rootView;
        this.buttonBar = buttonBar;
        this.coBorrowersRecyclerView = coBorrowersRecyclerView;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChooseCoBorrowersBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChooseCoBorrowersBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates detached and adds to the parent only on request, so bind always gets this
        // layout's root; parent must not be null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_choose_co_borrowers, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChooseCoBorrowersBinding bind(@NonNull View rootView) {
        // Breaks out with the name of the first required view that is missing.
        String id;
        missingId: {
            id = "addCoBorrowersTextView";
            TextView addCoBorrowersTextView = rootView.findViewById(R.id.addCoBorrowersTextView);
            if (addCoBorrowersTextView == null) {
                break missingId;
            }

            // The included bar is found by its container ID and then passed to
            // BottomButtonBinding.bind. This null check only proves that the container itself
            // exists.
            id = "buttonLinearLayout";
            View buttonLinearLayout = rootView.findViewById(R.id.buttonLinearLayout);
            if (buttonLinearLayout == null) {
                break missingId;
            }
            // This call runs before the remaining lookups, so the nested binding is built even
            // when a later view is missing and the outer bind then throws.
            BottomButtonBinding buttonBar = BottomButtonBinding.bind(buttonLinearLayout);

            id = "coBorrowersRecyclerView";
            RecyclerView coBorrowersRecyclerView = rootView.findViewById(R.id.coBorrowersRecyclerView);
            if (coBorrowersRecyclerView == null) {
                break missingId;
            }

            id = "contentScrollView";
            NestedScrollView contentScrollView = rootView.findViewById(R.id.contentScrollView);
            if (contentScrollView == null) {
                break missingId;
            }

            id = "pageTitleTextView";
            TextView pageTitleTextView = rootView.findViewById(R.id.pageTitleTextView);
            if (pageTitleTextView == null) {
                break missingId;
            }

            // The cast requires the root to be a RelativeLayout.
            return new ChooseCoBorrowersBinding((RelativeLayout) rootView, addCoBorrowersTextView,
                    buttonBar, coBorrowersRecyclerView, contentScrollView, pageTitleTextView);
        }
        // The message names the first missing ID in lookup order; for example, a layout without
        // the list reports "coBorrowersRecyclerView".
        throw new NullPointerException("Missing required view with ID: ".concat(id));
    }
}
