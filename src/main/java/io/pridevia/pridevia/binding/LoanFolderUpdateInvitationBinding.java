/*
 * Binds the invitation update screen. inflate builds activity_loan_folder_update_invitation, and
 * bind requires contentLayout and recyclerView under a LinearLayout root. Only the RecyclerView is
 * kept for the caller.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.pridevia.colonialinternacional.R;

public final class LoanFolderUpdateInvitationBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * contentLayout must exist for bind to succeed but is not stored.
     */
    private LoanFolderUpdateInvitationBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout contentLayout, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoanFolderUpdateInvitationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoanFolderUpdateInvitationBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflates detached and then attaches on request, so bind receives this layout's root; a
        // null parent with attachToParent true throws in addView.
        View root = inflater.inflate(R.layout.activity_loan_folder_update_invitation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoanFolderUpdateInvitationBinding bind(@NonNull View rootView) {
        // Breaks out with the name of the first required view that is missing.
        String id;
        // contentLayout is checked first, so if both views are missing, the message names
        // contentLayout.
        missingId: {
            id = "contentLayout";
            LinearLayout contentLayout = rootView.findViewById(R.id.contentLayout);
            if (contentLayout == null) {
                break missingId;
            }

            id = "recyclerView";
            RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
            if (recyclerView == null) {
                break missingId;
            }

            // The cast requires the root to be a LinearLayout, or ClassCastException is thrown.
            return new LoanFolderUpdateInvitationBinding((LinearLayout) rootView, contentLayout,
                    recyclerView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(id));
    }
}
