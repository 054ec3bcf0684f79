/*
 * Inflates and checks the row layout for one borrower's progress entry. inflate builds
 * view_borrower_progress_book_business_item, and bind checks that the avatar, name, progress bar,
 * role text and open button all exist before returning. Only the ConstraintLayout root is kept, so
 * callers reach the row through getRoot.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.pridevia.colonialinternacional.R;

public final class BorrowerProgressBookBusinessItemBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Receives all five child views but stores only rootView; because bind checks them first, a
     * missing child still fails at bind time.
     */
    private BorrowerProgressBookBusinessItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView avatarImageView, @NonNull TextView borrowerName,
            @NonNull ProgressBar borrowerProgressBar, @NonNull TextView borrowerRol,
            @NonNull Button openBorrower) {
        this.rootView = rootView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BorrowerProgressBookBusinessItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BorrowerProgressBookBusinessItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflates detached and attaches afterwards, so bind gets the row's root rather than the
        // parent. A null parent with attachToParent true throws in addView.
        View root = inflater.inflate(R.layout.view_borrower_progress_book_business_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BorrowerProgressBookBusinessItemBinding bind(@NonNull View rootView) {
        // Breaks out with the name of the first required view that is missing.
        String id;
        // Each step records the view's name before its lookup, so a break reports exactly the
        // first missing view.
        missingId: {
            id = "avatarImageView";
            ImageView avatarImageView = rootView.findViewById(R.id.avatarImageView);
            if (avatarImageView == null) {
                break missingId;
            }

            id = "borrowerName";
            TextView borrowerName = rootView.findViewById(R.id.borrowerName);
            if (borrowerName == null) {
                break missingId;
            }

            id = "borrowerProgressBar";
            ProgressBar borrowerProgressBar = rootView.findViewById(R.id.borrowerProgressBar);
            if (borrowerProgressBar == null) {
                break missingId;
            }

            id = "borrowerRol";
            TextView borrowerRol = rootView.findViewById(R.id.borrowerRol);
            if (borrowerRol == null) {
                break missingId;
            }

            // The name reported is "openBorrower", but the resource looked up is open_borrower, so
            // a missing button gives a message spelled differently from the layout ID.
            id = "openBorrower";
            Button openBorrower = rootView.findViewById(R.id.open_borrower);
            if (openBorrower == null) {
                break missingId;
            }

            // The cast requires the root to be a ConstraintLayout, or ClassCastException is
            // thrown.
            return new BorrowerProgressBookBusinessItemBinding((ConstraintLayout) rootView,
                    avatarImageView, borrowerName, borrowerProgressBar, borrowerRol, openBorrower);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(id));
    }
}
