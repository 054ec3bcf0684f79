/*
 * Binds a program detail screen with two RecyclerView lists, three closing-cost value labels,
 * three matching text labels, an image and a page title under a RelativeLayout root. bind runs
 * eleven lookups in order, stops at the first null and throws with that name. The constructor
 * keeps seven of those views plus the root; the NestedScrollView and the three labels ending in
 * Text are required but not kept. Unlike the other bindings, several reported names are camelCase
 * while the resource IDs they describe are snake_case, so an error message does not always match
 * the layout ID.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import io.pridevia.colonialinternacional.R;

/**
 * The constructor is private, so instances exist only after bind has found all eleven views.
 */
public final class ProgramDetailBinding {
    private final RelativeLayout rootView;
    /**
     * Bound from R.id.loan_details; bind sets no adapter on it, so it stays empty until a caller
     * attaches one.
     */
    public final RecyclerView loanDetails;
    public final TextView nonPrepaidClosingCost;
    public final ImageView openCost;
    public final TextView pageTitle;
    public final TextView preparingClosingCost;
    public final TextView totalClosingCost;
    /**
     * Bound from R.id.total_costs and, like loanDetails, left without an adapter by this class.
     */
    public final RecyclerView totalCosts;
    /**
     * Receives all eleven looked-up views but assigns only seven; contentScrollView and the three
     * text labels are dropped when it returns.
     */
    private ProgramDetailBinding(RelativeLayout rootView, NestedScrollView contentScrollView,
                                 RecyclerView loanDetails, TextView nonPrepaidClosingCost,
                                 TextView nonPrepaidClosingCostText, ImageView openCost, TextView pageTitle,
                                 TextView prepaidClosingCostText, TextView preparingClosingCost,
                                 TextView totalClosingCost, TextView totalClosingCostText,
                                 RecyclerView totalCosts) {
        this.rootView = rootView;
        this.loanDetails = loanDetails;
        this.nonPrepaidClosingCost = nonPrepaidClosingCost;
        this.openCost = openCost;
        this.pageTitle = pageTitle;
        this.preparingClosingCost = preparingClosingCost;
        this.totalClosingCost = totalClosingCost;
        this.totalCosts = totalCosts;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Null parent and false: no container layout params are applied and the root is not attached.
     */
    public static ProgramDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only shapes layout params during inflation; the root joins it afterwards only
     * when attachToParent is true, which needs a non-null parent.
     */
    public static ProgramDetailBinding inflate(LayoutInflater inflater,
                                               ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_program_detail_q_p, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a RelativeLayout, and each child must match its declared type or its typed
     * assignment throws ClassCastException.
     */
    public static ProgramDetailBinding bind(View rootView) {
        // Each lookup records the name of its ID so a missing view can be reported.
        String missingId;
        missing: {
            missingId = "contentScrollView";
            NestedScrollView contentScrollView = rootView.findViewById(R.id.contentScrollView);
            if (contentScrollView == null) {
                break missing;
            }

            missingId = "loanDetails";
            // The reported name is loanDetails while the lookup uses R.id.loan_details, so a
            // missing list gives "Missing required view with ID: loanDetails", not the XML ID.
            RecyclerView loanDetails = rootView.findViewById(R.id.loan_details);
            if (loanDetails == null) {
                break missing;
            }

            missingId = "nonPrepaidClosingCost";
            TextView nonPrepaidClosingCost = rootView.findViewById(R.id.non_prepaid_closing_cost);
            if (nonPrepaidClosingCost == null) {
                break missing;
            }

            missingId = "nonPrepaidClosingCostText";
            TextView nonPrepaidClosingCostText = rootView.findViewById(R.id.non_prepaid_closing_cost_text);
            if (nonPrepaidClosingCostText == null) {
                break missing;
            }

            missingId = "openCost";
            ImageView openCost = rootView.findViewById(R.id.open_cost);
            if (openCost == null) {
                break missing;
            }

            missingId = "pageTitleTextView";
            TextView pageTitle = rootView.findViewById(R.id.pageTitleTextView);
            if (pageTitle == null) {
                break missing;
            }

            missingId = "prepaidClosingCostText";
            TextView prepaidClosingCostText = rootView.findViewById(R.id.prepaid_closing_cost_text);
            if (prepaidClosingCostText == null) {
                break missing;
            }

            missingId = "preparingClosingCost";
            TextView preparingClosingCost = rootView.findViewById(R.id.preparing_closing_cost);
            if (preparingClosingCost == null) {
                break missing;
            }

            missingId = "totalClosingCost";
            TextView totalClosingCost = rootView.findViewById(R.id.total_closing_cost);
            if (totalClosingCost == null) {
                break missing;
            }

            missingId = "totalClosingCostText";
            TextView totalClosingCostText = rootView.findViewById(R.id.total_closing_cost_text);
            if (totalClosingCostText == null) {
                break missing;
            }

            missingId = "totalCosts";
            RecyclerView totalCosts = rootView.findViewById(R.id.total_costs);
            if (totalCosts == null) {
                break missing;
            }

            // The RelativeLayout cast runs only after all eleven lookups pass.
            return new ProgramDetailBinding((RelativeLayout) rootView, contentScrollView, loanDetails,
                    nonPrepaidClosingCost, nonPrepaidClosingCostText, openCost, pageTitle,
                    prepaidClosingCostText, preparingClosingCost, totalClosingCost, totalClosingCostText,
                    totalCosts);
        }
        // With the open_cost image missing, the message ends in "openCost" and the page title and
        // every later view are never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
