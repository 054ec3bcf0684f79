package io.pridevia.pridevia.databinding;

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

/**
 * Holds the views of R.layout.view_loan_folder_task_info under a ConstraintLayout root: the loan
 * summary card; the adapter reaches its views through the root. Only the root is kept; bind still
 * requires each of the 33 views below it.
 */
public final class ViewLoanFolderTaskInfoBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private ViewLoanFolderTaskInfoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView LOSID,
            @NonNull TextView LOSIdTitle, @NonNull ConstraintLayout clClosingInfo,
            @NonNull ConstraintLayout clLoanAmount, @NonNull ConstraintLayout clLoanInfo,
            @NonNull TextView closingDate, @NonNull TextView closingDateTitle, @NonNull TextView loanAmount,
            @NonNull TextView loanDownpayment, @NonNull TextView loanDownpaymentTitle,
            @NonNull TextView loanFile, @NonNull TextView loanFileTitle, @NonNull TextView loanInterest,
            @NonNull TextView loanInterestTitle, @NonNull TextView loanMonthly,
            @NonNull TextView loanMonthlyTitle, @NonNull TextView loanProduct,
            @NonNull TextView loanProductTitle, @NonNull TextView loanProperty,
            @NonNull TextView loanPropertyTitle, @NonNull TextView loanPurpose,
            @NonNull TextView loanPurposeTitle, @NonNull TextView loanQualify,
            @NonNull TextView loanQualifyTitle, @NonNull TextView loanSalePrice,
            @NonNull TextView loanSalePriceTitle, @NonNull TextView loanStatus,
            @NonNull TextView loanStatusTitle, @NonNull TextView loanTitle, @NonNull TextView loanType,
            @NonNull TextView loanTypeTitle, @NonNull ImageView openCard, @NonNull CardView pager) {
        this.rootView = rootView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewLoanFolderTaskInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewLoanFolderTaskInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only supplies layout params; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.view_loan_folder_task_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewLoanFolderTaskInfoBinding bind(@NonNull View rootView) {
        // Each lookup records its ID name so that the first missing view is reported.
        String missingId;
        missingId: {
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

            missingId = "openCard";
            ImageView openCard = rootView.findViewById(R.id.openCard);
            if (openCard == null) {
                break missingId;
            }

            missingId = "pager";
            CardView pager = rootView.findViewById(R.id.pager);
            if (pager == null) {
                break missingId;
            }

            // The cast fails if the layout root is not a ConstraintLayout.
            return new ViewLoanFolderTaskInfoBinding((ConstraintLayout) rootView, LOSID, LOSIdTitle,
                    clClosingInfo, clLoanAmount, clLoanInfo, closingDate, closingDateTitle, loanAmount,
                    loanDownpayment, loanDownpaymentTitle, loanFile, loanFileTitle, loanInterest, loanInterestTitle,
                    loanMonthly, loanMonthlyTitle, loanProduct, loanProductTitle, loanProperty, loanPropertyTitle,
                    loanPurpose, loanPurposeTitle, loanQualify, loanQualifyTitle, loanSalePrice, loanSalePriceTitle,
                    loanStatus, loanStatusTitle, loanTitle, loanType, loanTypeTitle, openCard, pager);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
