package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import io.pridevia.colonialinternacional.R;

/**
 * Holds the views of R.layout.view_loan_folder_officer under a LinearLayout root: one loan officer
 * card; the adapter reaches its views through the root. Only the root is kept; bind still requires
 * each of the 10 views below it.
 */
public final class ViewLoanFolderOfficerBinding {
    @NonNull
    private final LinearLayout rootView;

    private ViewLoanFolderOfficerBinding(@NonNull LinearLayout rootView, @NonNull ImageView backgroundProfile,
            @NonNull ImageView imgProfile, @NonNull TextView lenderDescr, @NonNull TextView lenderID,
            @NonNull TextView lenderName, @NonNull TextView lenderRol, @NonNull LinearLayout ll,
            @NonNull ImageView message, @NonNull CardView pager, @NonNull ImageView refer) {
        this.rootView = rootView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewLoanFolderOfficerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewLoanFolderOfficerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only supplies layout params; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.view_loan_folder_officer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewLoanFolderOfficerBinding bind(@NonNull View rootView) {
        // Each lookup records its ID name so that the first missing view is reported.
        String missingId;
        missingId: {
            missingId = "backgroundProfile";
            ImageView backgroundProfile = rootView.findViewById(R.id.backgroundProfile);
            if (backgroundProfile == null) {
                break missingId;
            }

            missingId = "imgProfile";
            ImageView imgProfile = rootView.findViewById(R.id.imgProfile);
            if (imgProfile == null) {
                break missingId;
            }

            missingId = "lenderDescr";
            TextView lenderDescr = rootView.findViewById(R.id.lenderDescr);
            if (lenderDescr == null) {
                break missingId;
            }

            missingId = "lenderID";
            TextView lenderID = rootView.findViewById(R.id.lenderID);
            if (lenderID == null) {
                break missingId;
            }

            missingId = "lenderName";
            TextView lenderName = rootView.findViewById(R.id.lenderName);
            if (lenderName == null) {
                break missingId;
            }

            missingId = "lenderRol";
            TextView lenderRol = rootView.findViewById(R.id.lenderRol);
            if (lenderRol == null) {
                break missingId;
            }

            missingId = "ll";
            LinearLayout ll = rootView.findViewById(R.id.ll);
            if (ll == null) {
                break missingId;
            }

            missingId = "message";
            ImageView message = rootView.findViewById(R.id.message);
            if (message == null) {
                break missingId;
            }

            missingId = "pager";
            CardView pager = rootView.findViewById(R.id.pager);
            if (pager == null) {
                break missingId;
            }

            missingId = "refer";
            ImageView refer = rootView.findViewById(R.id.refer);
            if (refer == null) {
                break missingId;
            }

            // The cast fails if the layout root is not a LinearLayout.
            return new ViewLoanFolderOfficerBinding((LinearLayout) rootView, backgroundProfile, imgProfile,
                    lenderDescr, lenderID, lenderName, lenderRol, ll, message, pager, refer);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
