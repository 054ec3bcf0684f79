/*
 * Wraps one inflated borrower-selection layout and exposes its required views as fields, found
 * once by ID. Both inflate methods lead to bind, which looks up the bottom bar and the list, binds
 * the bar through its own binding class, and builds an instance only when every view is found. If
 * a view is missing, it throws instead.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import io.pridevia.colonialinternacional.R;

/**
 * Holds the views of R.layout.activity_choose_borrowers under a RelativeLayout root: the borrower
 * list and the bottom action bar (an included layout bound through BottomButtonBinding).
 */
public final class ChooseBorrowersBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final BottomButtonBinding buttonLinearLayout;

    @NonNull
    public final RecyclerView coBorrowersRecyclerView;

    private ChooseBorrowersBinding(@NonNull RelativeLayout rootView,
            @NonNull BottomButtonBinding buttonLinearLayout, @NonNull RecyclerView coBorrowersRecyclerView) {
        this.rootView = rootView;
        this.buttonLinearLayout = buttonLinearLayout;
        this.coBorrowersRecyclerView = coBorrowersRecyclerView;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChooseBorrowersBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from one and is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChooseBorrowersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only supplies layout params; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_choose_borrowers, parent, false);
        // Inflating unattached and adding the view here keeps root as the layout's own root;
        // inflating with attach true would return the parent instead.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChooseBorrowersBinding bind(@NonNull View rootView) {
        // Each lookup records its ID name so that the first missing view is reported.
        String missingId;
        // Any break jumps past the return to the throw, so reaching that throw means a lookup
        // failed, and missingId names the first one that did.
        missingId: {
            missingId = "buttonLinearLayout";
            View buttonLinearLayoutView = rootView.findViewById(R.id.buttonLinearLayout);
            if (buttonLinearLayoutView == null) {
                break missingId;
            }
            BottomButtonBinding buttonLinearLayout = BottomButtonBinding.bind(buttonLinearLayoutView);

            missingId = "coBorrowersRecyclerView";
            RecyclerView coBorrowersRecyclerView = rootView.findViewById(R.id.coBorrowersRecyclerView);
            if (coBorrowersRecyclerView == null) {
                break missingId;
            }

            // The cast expects the layout root to be a RelativeLayout; any other root view throws
            // ClassCastException here.
            return new ChooseBorrowersBinding((RelativeLayout) rootView, buttonLinearLayout,
                    coBorrowersRecyclerView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
