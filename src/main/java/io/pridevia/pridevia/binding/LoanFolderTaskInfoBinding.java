/*
 * Inflates and binds the loan-folder task information layout, whose root is a ConstraintLayout.
 * inflate builds R.layout.view_loan_folder_task_info and passes the root to bind. bind checks 33
 * views by ID one after another and throws a NullPointerException naming the first one missing.
 * The constructor stores only the root, so a successful bind confirms those views exist at that
 * moment, while any access to them goes through getRootView.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.pridevia.colonialinternacional.R;

public final class LoanFolderTaskInfoBinding {
    /**
     * This is the only state the binding holds: the view passed to bind, cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Takes the root plus all 33 checked views, in the same order as bind's lookups; only rootView
     * is assigned.
     */
    private LoanFolderTaskInfoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView LOSID,
            @NonNull TextView LOSIdTitle, @NonNull ConstraintLayout clClosingInfo,
            @NonNull ConstraintLayout clLoanAmount,
            @NonNull ConstraintLayout clLoanInfo, @NonNull TextView closingDate,
            @NonNull TextView closingDateTitle, @NonNull TextView loanAmount,
            @NonNull TextView loanDownpayment, @NonNull TextView loanDownpaymentTitle,
            @NonNull TextView loanFile, @NonNull TextView loanFileTitle,
            @NonNull TextView loanInterest, @NonNull TextView loanInterestTitle,
            @NonNull TextView loanMonthly, @NonNull TextView loanMonthlyTitle,
            @NonNull TextView loanProduct, @NonNull TextView loanProductTitle,
            @NonNull TextView loanProperty, @NonNull TextView loanPropertyTitle,
            @NonNull TextView loanPurpose, @NonNull TextView loanPurposeTitle,
            @NonNull TextView loanQualify, @NonNull TextView loanQualifyTitle,
            @NonNull TextView loanSalePrice, @NonNull TextView loanSalePriceTitle,
            @NonNull TextView loanStatus, @NonNull TextView loanStatusTitle,
            @NonNull TextView loanTitle, @NonNull TextView loanType,
            @NonNull TextView loanTypeTitle, @NonNull ImageView openCard,
            @NonNull CardView pager) {
        this.rootView = rootView;
    }

    @NonNull
    public ConstraintLayout getRootView() {
        // This is the only handle to the bound layout, since no child view is held in a field.
        return rootView;
    }

    @NonNull
    public static LoanFolderTaskInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent to supply layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoanFolderTaskInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed to false, so the inflater only derives layout params from parent.
        // The root is attached by addView only when attachToParent is true, and parent must then
        // be non-null.
        View root = inflater.inflate(R.layout.view_loan_folder_task_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoanFolderTaskInfoBinding bind(@NonNull View rootView) {
        // The name of each view is recorded before its lookup so a missing one can be reported.
        String missingId;
        // The labeled block lets any failed lookup break straight to the throw below, skipping
        // every later lookup and the constructor.
        missingId:
        {
            // LOSID is checked first, so a root with none of these IDs reports "Missing required
            // view with ID: LOSID", with the capitals kept as written.
            missingId = "LOSID";
            TextView LOSID = rootView.findViewById(R.id.LOSID);
            if (LOSID == null) {
                break missingId;
            }

            missingId = "LOSIdTitle";
            TextView LOSIdTitle = rootView.findViewById(R.id.LOSIdTitle);
            if (LOSIdTitle == null) {
                break missingId;
            }

            // The three ConstraintLayout lookups cast on assignment. A view with one of these IDs
            // but a different type throws ClassCastException instead of reaching the null check.
            missingId = "clClosingInfo";
            ConstraintLayout clClosingInfo = rootView.findViewById(R.id.clClosingInfo);
            if (clClosingInfo == null) {
                break missingId;
            }

            missingId = "clLoanAmount";
            ConstraintLayout clLoanAmount = rootView.findViewById(R.id.clLoanAmount);
            if (clLoanAmount == null) {
                break missingId;
            }

            missingId = "clLoanInfo";
            ConstraintLayout clLoanInfo = rootView.findViewById(R.id.clLoanInfo);
            if (clLoanInfo == null) {
                break missingId;
            }

            // From here, most value views come with a matching Title view. Each one is checked on
            // its own, so a layout with closingDate but no closingDateTitle fails naming
            // closingDateTitle.
            missingId = "closingDate";
            TextView closingDate = rootView.findViewById(R.id.closingDate);
            if (closingDate == null) {
                break missingId;
            }

            missingId = "closingDateTitle";
            TextView closingDateTitle = rootView.findViewById(R.id.closingDateTitle);
            if (closingDateTitle == null) {
                break missingId;
            }

            // loanAmount has no paired title lookup; only this one view is required for the
            // amount.
            missingId = "loanAmount";
            TextView loanAmount = rootView.findViewById(R.id.loanAmount);
            if (loanAmount == null) {
                break missingId;
            }

            missingId = "loanDownpayment";
            TextView loanDownpayment = rootView.findViewById(R.id.loanDownpayment);
            if (loanDownpayment == null) {
                break missingId;
            }

            missingId = "loanDownpaymentTitle";
            TextView loanDownpaymentTitle = rootView.findViewById(R.id.loanDownpaymentTitle);
            if (loanDownpaymentTitle == null) {
                break missingId;
            }

            // Example: if loanFile and loanInterestTitle are both absent, loanFile is reached
            // first and the block breaks there, so loanInterestTitle is never looked up.
            missingId = "loanFile";
            TextView loanFile = rootView.findViewById(R.id.loanFile);
            if (loanFile == null) {
                break missingId;
            }

            missingId = "loanFileTitle";
            TextView loanFileTitle = rootView.findViewById(R.id.loanFileTitle);
            if (loanFileTitle == null) {
                break missingId;
            }

            missingId = "loanInterest";
            TextView loanInterest = rootView.findViewById(R.id.loanInterest);
            if (loanInterest == null) {
                break missingId;
            }

            missingId = "loanInterestTitle";
            TextView loanInterestTitle = rootView.findViewById(R.id.loanInterestTitle);
            if (loanInterestTitle == null) {
                break missingId;
            }

            missingId = "loanMonthly";
            TextView loanMonthly = rootView.findViewById(R.id.loanMonthly);
            if (loanMonthly == null) {
                break missingId;
            }

            missingId = "loanMonthlyTitle";
            TextView loanMonthlyTitle = rootView.findViewById(R.id.loanMonthlyTitle);
            if (loanMonthlyTitle == null) {
                break missingId;
            }

            // Each lookup searches the root and its descendants, so an ID shared by several views
            // in the tree resolves to the first match in the traversal.
            missingId = "loanProduct";
            TextView loanProduct = rootView.findViewById(R.id.loanProduct);
            if (loanProduct == null) {
                break missingId;
            }

            missingId = "loanProductTitle";
            TextView loanProductTitle = rootView.findViewById(R.id.loanProductTitle);
            if (loanProductTitle == null) {
                break missingId;
            }

            missingId = "loanProperty";
            TextView loanProperty = rootView.findViewById(R.id.loanProperty);
            if (loanProperty == null) {
                break missingId;
            }

            missingId = "loanPropertyTitle";
            TextView loanPropertyTitle = rootView.findViewById(R.id.loanPropertyTitle);
            if (loanPropertyTitle == null) {
                break missingId;
            }

            // Renaming an ID in the layout breaks compilation at its R.id reference. The missingId
            // string beside it must be updated by hand to keep messages accurate.
            missingId = "loanPurpose";
            TextView loanPurpose = rootView.findViewById(R.id.loanPurpose);
            if (loanPurpose == null) {
                break missingId;
            }

            missingId = "loanPurposeTitle";
            TextView loanPurposeTitle = rootView.findViewById(R.id.loanPurposeTitle);
            if (loanPurposeTitle == null) {
                break missingId;
            }

            missingId = "loanQualify";
            TextView loanQualify = rootView.findViewById(R.id.loanQualify);
            if (loanQualify == null) {
                break missingId;
            }

            missingId = "loanQualifyTitle";
            TextView loanQualifyTitle = rootView.findViewById(R.id.loanQualifyTitle);
            if (loanQualifyTitle == null) {
                break missingId;
            }

            missingId = "loanSalePrice";
            TextView loanSalePrice = rootView.findViewById(R.id.loanSalePrice);
            if (loanSalePrice == null) {
                break missingId;
            }

            missingId = "loanSalePriceTitle";
            TextView loanSalePriceTitle = rootView.findViewById(R.id.loanSalePriceTitle);
            if (loanSalePriceTitle == null) {
                break missingId;
            }

            missingId = "loanStatus";
            TextView loanStatus = rootView.findViewById(R.id.loanStatus);
            if (loanStatus == null) {
                break missingId;
            }

            missingId = "loanStatusTitle";
            TextView loanStatusTitle = rootView.findViewById(R.id.loanStatusTitle);
            if (loanStatusTitle == null) {
                break missingId;
            }

            // loanTitle stands alone, with no Title partner, as does loanAmount above.
            missingId = "loanTitle";
            TextView loanTitle = rootView.findViewById(R.id.loanTitle);
            if (loanTitle == null) {
                break missingId;
            }

            missingId = "loanType";
            TextView loanType = rootView.findViewById(R.id.loanType);
            if (loanType == null) {
                break missingId;
            }

            missingId = "loanTypeTitle";
            TextView loanTypeTitle = rootView.findViewById(R.id.loanTypeTitle);
            if (loanTypeTitle == null) {
                break missingId;
            }

            // openCard must be an ImageView and pager a CardView; other widget types with these
            // IDs fail on the cast at assignment.
            missingId = "openCard";
            ImageView openCard = rootView.findViewById(R.id.openCard);
            if (openCard == null) {
                break missingId;
            }

            // pager is the last check, so its name appears in the message only when all 32 earlier
            // views were found.
            missingId = "pager";
            CardView pager = rootView.findViewById(R.id.pager);
            if (pager == null) {
                break missingId;
            }

            // The argument list must match the constructor's parameter order and types. Since only
            // the root is stored, the result depends only on rootView, and the cast throws
            // ClassCastException for a non-ConstraintLayout root.
            return new LoanFolderTaskInfoBinding((ConstraintLayout) rootView, LOSID, LOSIdTitle,
                    clClosingInfo, clLoanAmount, clLoanInfo, closingDate, closingDateTitle,
                    loanAmount, loanDownpayment, loanDownpaymentTitle, loanFile, loanFileTitle,
                    loanInterest, loanInterestTitle, loanMonthly, loanMonthlyTitle, loanProduct,
                    loanProductTitle, loanProperty, loanPropertyTitle, loanPurpose,
                    loanPurposeTitle, loanQualify, loanQualifyTitle, loanSalePrice,
                    loanSalePriceTitle, loanStatus, loanStatusTitle, loanTitle, loanType,
                    loanTypeTitle, openCard, pager);
        }
        // missingId is assigned before every break, so it is never null here and concat cannot
        // fail.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
