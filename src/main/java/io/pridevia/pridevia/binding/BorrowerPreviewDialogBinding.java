/*
 * Gives typed access to a dialog layout with a borrower list, a close button and a progress bar,
 * built either from an inflater or from an existing view. bind checks six child IDs in order and
 * throws on the first absent one. The constructor then keeps only the list, the button, the
 * progress bar and the root. The header, separator and title must still be present for binding to
 * succeed, even though callers cannot reach them through this class.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import io.pridevia.colonialinternacional.R;

public final class BorrowerPreviewDialogBinding {
    private final ConstraintLayout rootView;
    public final RecyclerView borrowersList;
    public final AppCompatImageView closeButton;
    public final ProgressBar progressBar;
    /**
     * Receives all six checked views but stores only three of them plus the root, so headerLayout,
     * separatorView and titleText go out of scope when it returns.
     */
    private BorrowerPreviewDialogBinding(ConstraintLayout rootView, RecyclerView borrowersList,
                                         AppCompatImageView closeButton, ConstraintLayout headerLayout, ProgressBar progressBar,
                                         View separatorView, AppCompatTextView titleText) {
        this.rootView = rootView;
        this.borrowersList = borrowersList;
        this.closeButton = closeButton;
        this.progressBar = progressBar;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false, so no container supplies layout params and nothing is
     * attached.
     */
    public static BorrowerPreviewDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater always gets false, and the root is added to parent afterwards only when
     * attachToParent is true, which then requires a non-null parent.
     */
    public static BorrowerPreviewDialogBinding inflate(LayoutInflater inflater,
                                                       ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_borrower_preview_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView is cast to ConstraintLayout only after all six lookups pass, so a root of another
     * type throws ClassCastException instead of the missing-view error.
     */
    public static BorrowerPreviewDialogBinding bind(View rootView) {
        // Each lookup records the name of its ID so a missing view can be reported.
        String missingId;
        missing: {
            missingId = "borrowers";
            RecyclerView borrowersList = rootView.findViewById(R.id.borrowers);
            if (borrowersList == null) {
                break missing;
            }

            missingId = "btnClose";
            AppCompatImageView closeButton = rootView.findViewById(R.id.btnClose);
            if (closeButton == null) {
                break missing;
            }

            missingId = "clHeader";
            ConstraintLayout headerLayout = rootView.findViewById(R.id.clHeader);
            if (headerLayout == null) {
                break missing;
            }

            missingId = "progress";
            ProgressBar progressBar = rootView.findViewById(R.id.progress);
            if (progressBar == null) {
                break missing;
            }

            missingId = "separator";
            // Looked up as a plain View, so a view of any type with this ID satisfies the check.
            View separatorView = rootView.findViewById(R.id.separator);
            if (separatorView == null) {
                break missing;
            }

            missingId = "tvTitle";
            AppCompatTextView titleText = rootView.findViewById(R.id.tvTitle);
            if (titleText == null) {
                break missing;
            }

            return new BorrowerPreviewDialogBinding((ConstraintLayout) rootView, borrowersList,
                    closeButton, headerLayout, progressBar, separatorView, titleText);
        }
        // The message carries the name set just before the failed lookup; a missing progress bar
        // gives "Missing required view with ID: progress" and the separator and title are never
        // looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
