/*
 * Gives typed access to the views of the activity_account_files layout so callers can skip
 * repeated ID lookups. Either inflate overload builds the view tree and hands its root to bind.
 * bind finds six child views by ID, throws a NullPointerException naming the first one that is
 * absent, and otherwise passes them all, with the root cast to RelativeLayout, to the private
 * constructor. The resulting object never changes, and every public field points into the same
 * tree that getRoot returns, so that root is what a caller attaches or sets as content.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import io.pridevia.colonialinternacional.R;

public final class AccountFilesBinding {

    /**
     * Kept private and reached through getRoot; its RelativeLayout type means bind accepts only a
     * root of that class.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView accountNameTextView;

    @NonNull
    public final TextView accountOwnerTextView;

    @NonNull
    public final TextView accountTypeTextView;

    @NonNull
    public final LinearLayout buttonLinearLayout;

    @NonNull
    public final Button deleteAccountButton;

    @NonNull
    public final RecyclerView recyclerView;

    private AccountFilesBinding(@NonNull RelativeLayout rootView, @NonNull TextView accountNameTextView, @NonNull TextView accountOwnerTextView, @NonNull TextView accountTypeTextView1, @NonNull LinearLayout buttonLinearLayout, @NonNull Button deleteAccountButton, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.accountNameTextView = accountNameTextView;
        this.accountOwnerTextView = accountOwnerTextView;
        this.accountTypeTextView = accountTypeTextView1;
        this.buttonLinearLayout = buttonLinearLayout;
        this.deleteAccountButton = deleteAccountButton;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root carries no container-specific layout parameters until
     * the caller adds it somewhere.
     */
    @NonNull
    public static AccountFilesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is passed to the inflater only so the root gets matching layout parameters, and
     * attaching is done by hand afterwards; with attachToParent true a null parent makes addView
     * throw NullPointerException.
     */
    @NonNull
    public static AccountFilesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_account_files, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AccountFilesBinding bind(@NonNull View rootView) {
        // Each lookup records its ID name so that a missing view can be reported.
        String missingId;
        // Any break leaves this block and skips the return, so control reaches the throw with
        // missingId holding the last name assigned; because the lookups run in order, the first
        // absent view is the one reported.
        missingId:
        {
            missingId = "accountNameTextView";
            TextView accountNameTextView = rootView.findViewById(R.id.accountNameTextView);
            if (accountNameTextView == null) {
                break missingId;
            }

            missingId = "accountOwnerTextView";
            TextView accountOwnerTextView = rootView.findViewById(R.id.accountOwnerTextView);
            if (accountOwnerTextView == null) {
                break missingId;
            }

            missingId = "accountTypeTextView";
            TextView accountTypeTextView = rootView.findViewById(R.id.accountTypeTextView);
            if (accountTypeTextView == null) {
                break missingId;
            }

            missingId = "buttonLinearLayout";
            LinearLayout buttonLinearLayout = rootView.findViewById(R.id.buttonLinearLayout);
            if (buttonLinearLayout == null) {
                break missingId;
            }

            missingId = "deleteAccountButton";
            Button deleteAccountButton = rootView.findViewById(R.id.deleteAccountButton);
            if (deleteAccountButton == null) {
                break missingId;
            }

            missingId = "recyclerView";
            RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
            if (recyclerView == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a RelativeLayout, even when
            // all six views were found.
            return new AccountFilesBinding((RelativeLayout) rootView, accountNameTextView, accountOwnerTextView, accountTypeTextView, buttonLinearLayout, deleteAccountButton, recyclerView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
