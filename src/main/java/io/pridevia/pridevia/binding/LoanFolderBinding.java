/*
 * Binds the loan folder screen, whose root is a StickyNestedScrollView holding a row of tab
 * buttons and a content frame. inflate builds fragment_loan_folder, and bind checks fifteen child
 * IDs in order, stopping at the first one that is absent. The details, checklist, invite and
 * lender files tabs each have a LinearLayout container. Three of them also expose an icon and a
 * label. The invite icon and label, the tab button row and the content frame must exist but are
 * not stored.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import io.pridevia.colonialinternacional.R;
import io.pridevia.pridevia.presentation.views.StickyNestedScrollView;

public final class LoanFolderBinding {
    /**
     * The root is typed as StickyNestedScrollView because bind casts the incoming view to that
     * class; getRoot returns it.
     */
    @NonNull
    private final StickyNestedScrollView rootView;

    /**
     * Each tab has an icon, a label and a container; the checklist, details and lender files tabs
     * expose all three, while the invite tab exposes only its container.
     */
    @NonNull
    public final ImageView checklistButtonImage;

    @NonNull
    public final TextView checklistButtonTextView;

    @NonNull
    public final LinearLayout checklistTabLayout;

    @NonNull
    public final ImageView detailsButtonImage;

    @NonNull
    public final TextView detailsButtonTextView;

    @NonNull
    public final LinearLayout detailsTabLayout;

    @NonNull
    public final LinearLayout inviteTabLayout;

    @NonNull
    public final ImageView lenderFilesButtonImage;

    @NonNull
    public final TextView lenderFilesButtonTextView;

    @NonNull
    public final LinearLayout lenderFilesTabLayout;

    /**
     * Looked up by ID like any child. View.findViewById also matches the view it is called on, so
     * if the root carries this ID, this field and getRoot() return the same object.
     */
    @NonNull
    public final StickyNestedScrollView loanScrollView;

    /**
     * Takes sixteen views, counting the root, but keeps twelve; inviteButtonImage,
     * inviteButtonTextView, tabButtons and tabcontent are dropped once bind has confirmed they
     * exist.
     */
    private LoanFolderBinding(@NonNull StickyNestedScrollView rootView,
            @NonNull ImageView checklistButtonImage, @NonNull TextView checklistButtonTextView,
            @NonNull LinearLayout checklistTabLayout, @NonNull ImageView detailsButtonImage,
            @NonNull TextView detailsButtonTextView, @NonNull LinearLayout detailsTabLayout,
            @NonNull ImageView inviteButtonImage, @NonNull TextView inviteButtonTextView,
            @NonNull LinearLayout inviteTabLayout, @NonNull ImageView lenderFilesButtonImage,
            @NonNull TextView lenderFilesButtonTextView, @NonNull LinearLayout lenderFilesTabLayout,
            @NonNull StickyNestedScrollView loanScrollView, @NonNull LinearLayout tabButtons,
            @NonNull FrameLayout tabcontent) {
        this.rootView = rootView;
        this.checklistButtonImage = checklistButtonImage;
        this.checklistButtonTextView = checklistButtonTextView;
        this.checklistTabLayout = checklistTabLayout;
        this.detailsButtonImage = detailsButtonImage;
        this.detailsButtonTextView = detailsButtonTextView;
        this.detailsTabLayout = detailsTabLayout;
        this.inviteTabLayout = inviteTabLayout;
        this.lenderFilesButtonImage = lenderFilesButtonImage;
        this.lenderFilesButtonTextView = lenderFilesButtonTextView;
        this.lenderFilesTabLayout = lenderFilesTabLayout;
        this.loanScrollView = loanScrollView;
    }

    @NonNull
    public StickyNestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static LoanFolderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoanFolderBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attach false and adds the view afterwards, so bind gets this layout's root
        // rather than the parent. A null parent with attachToParent true throws in addView.
        View root = inflater.inflate(R.layout.fragment_loan_folder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoanFolderBinding bind(@NonNull View rootView) {
        // Breaks out with the name of the first required view that is missing.
        String id;
        // Every lookup first stores its name in id, so a break reports which view was missing. For
        // example, if the three checklist views are found but detailsButtonImage is not, the
        // fourth step breaks with id "detailsButtonImage" and none of the later views are looked
        // up.
        missingId: {
            id = "checklistButtonImage";
            ImageView checklistButtonImage = rootView.findViewById(R.id.checklistButtonImage);
            if (checklistButtonImage == null) {
                break missingId;
            }

            id = "checklistButtonTextView";
            TextView checklistButtonTextView = rootView.findViewById(R.id.checklistButtonTextView);
            if (checklistButtonTextView == null) {
                break missingId;
            }

            id = "checklistTabLayout";
            LinearLayout checklistTabLayout = rootView.findViewById(R.id.checklistTabLayout);
            if (checklistTabLayout == null) {
                break missingId;
            }

            id = "detailsButtonImage";
            ImageView detailsButtonImage = rootView.findViewById(R.id.detailsButtonImage);
            if (detailsButtonImage == null) {
                break missingId;
            }

            id = "detailsButtonTextView";
            TextView detailsButtonTextView = rootView.findViewById(R.id.detailsButtonTextView);
            if (detailsButtonTextView == null) {
                break missingId;
            }

            id = "detailsTabLayout";
            LinearLayout detailsTabLayout = rootView.findViewById(R.id.detailsTabLayout);
            if (detailsTabLayout == null) {
                break missingId;
            }

            // The invite icon and label are checked like the others, so a layout without them
            // fails bind even though the binding does not expose them.
            id = "inviteButtonImage";
            ImageView inviteButtonImage = rootView.findViewById(R.id.inviteButtonImage);
            if (inviteButtonImage == null) {
                break missingId;
            }

            id = "inviteButtonTextView";
            TextView inviteButtonTextView = rootView.findViewById(R.id.inviteButtonTextView);
            if (inviteButtonTextView == null) {
                break missingId;
            }

            id = "inviteTabLayout";
            LinearLayout inviteTabLayout = rootView.findViewById(R.id.inviteTabLayout);
            if (inviteTabLayout == null) {
                break missingId;
            }

            id = "lenderFilesButtonImage";
            ImageView lenderFilesButtonImage = rootView.findViewById(R.id.lenderFilesButtonImage);
            if (lenderFilesButtonImage == null) {
                break missingId;
            }

            id = "lenderFilesButtonTextView";
            TextView lenderFilesButtonTextView = rootView.findViewById(R.id.lenderFilesButtonTextView);
            if (lenderFilesButtonTextView == null) {
                break missingId;
            }

            id = "lenderFilesTabLayout";
            LinearLayout lenderFilesTabLayout = rootView.findViewById(R.id.lenderFilesTabLayout);
            if (lenderFilesTabLayout == null) {
                break missingId;
            }

            id = "loanScrollView";
            StickyNestedScrollView loanScrollView = rootView.findViewById(R.id.loanScrollView);
            if (loanScrollView == null) {
                break missingId;
            }

            // tabButtons and tabcontent are checked last; a layout missing both reports only
            // "tabButtons", because the first break ends the block.
            id = "tabButtons";
            LinearLayout tabButtons = rootView.findViewById(R.id.tabButtons);
            if (tabButtons == null) {
                break missingId;
            }

            id = "tabcontent";
            FrameLayout tabcontent = rootView.findViewById(R.id.tabcontent);
            if (tabcontent == null) {
                break missingId;
            }

            // The argument order must match the constructor's parameter order. The cast requires
            // the root to be a StickyNestedScrollView, or ClassCastException is thrown.
            return new LoanFolderBinding((StickyNestedScrollView) rootView, checklistButtonImage,
                    checklistButtonTextView, checklistTabLayout, detailsButtonImage,
                    detailsButtonTextView, detailsTabLayout, inviteButtonImage,
                    inviteButtonTextView, inviteTabLayout, lenderFilesButtonImage,
                    lenderFilesButtonTextView, lenderFilesTabLayout, loanScrollView, tabButtons,
                    tabcontent);
        }
        // Reached only through a break, with id naming the first of the fifteen views that
        // findViewById did not return.
        throw new NullPointerException("Missing required view with ID: ".concat(id));
    }
}
