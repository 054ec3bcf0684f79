/*
 * Binds the activity_quick_pricer form, whose root is a RelativeLayout, and exposes its input
 * widgets: auto-complete pickers, CustomEditText amount fields, checkboxes, the purchase and
 * refinance sections, the NeonInlineField address, state and zip fields, a RecyclerView and the
 * loadPrograms button. Both inflate overloads build the tree and call bind, which performs
 * twenty-seven lookups in a fixed order and throws NullPointerException naming the first absent
 * view. Only after all of them succeed does the private constructor store the nineteen exposed
 * widgets; the rest are required but not kept. getRoot returns the root that was passed to bind.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.pridevia.colonialinternacional.R;
import io.pridevia.pridevia.presentation.utils.extensions.CustomEditText;
import io.pridevia.pridevia.presentation.views.NeonInlineField;

public final class QuickPricerBinding {
    private final RelativeLayout rootView;

    /**
     * A single-choice AutoCompleteTextView, like loanPurpose, militaryVeteran, propertyType and
     * propertyUse; it is found under R.id.credit_score but reported as creditScore when missing.
     */
    public final AutoCompleteTextView creditScore;

    /**
     * Exposed, while the down_payment_percentage field is required by bind but not kept, so code
     * that needs the percentage field must search getRoot for it itself.
     */
    public final CustomEditText downPayment;

    public final CheckBox firstTimeHomebuyer;

    /**
     * Bound from R.id.googlePlacesListViewQuick; the missing-view message uses that longer name,
     * not this field's name.
     */
    public final RecyclerView googlePlacesListView;

    public final CheckBox interestOnly;

    public final Button loadPrograms;

    public final AutoCompleteTextView loanPurpose;

    /**
     * A MultiAutoCompleteTextView, like productType, so once a tokenizer is set its text can hold
     * several completed entries instead of one.
     */
    public final MultiAutoCompleteTextView loanTerms;

    public final AutoCompleteTextView militaryVeteran;

    public final CheckBox principalAndInterest;

    public final MultiAutoCompleteTextView productType;

    /**
     * A project view type reached by a cast, like stateNeonField and zipCodeNeonField; a view of
     * another class under its ID makes bind throw ClassCastException.
     */
    public final NeonInlineField propertyAddressNeonField;

    public final AutoCompleteTextView propertyType;

    public final AutoCompleteTextView propertyUse;

    public final CustomEditText purchasePrice;

    public final LinearLayout purchaseSection;

    public final LinearLayout refinanceSection;

    public final NeonInlineField stateNeonField;

    public final NeonInlineField zipCodeNeonField;


    /**
     * Takes every view bind found, in lookup order; buttonLinearLayout, contentScrollView,
     * downPaymentPercentage, loanAmount, stateTextView, textView13, textView14 and zipCodeTextView
     * are not stored.
     */
    private QuickPricerBinding(RelativeLayout rootView, LinearLayout buttonLinearLayout,
            ScrollView contentScrollView, AutoCompleteTextView creditScore,
            CustomEditText downPayment, CustomEditText downPaymentPercentage,
            CheckBox firstTimeHomebuyer, RecyclerView googlePlacesListView,
            CheckBox interestOnly, Button loadPrograms, CustomEditText loanAmount,
            AutoCompleteTextView loanPurpose, MultiAutoCompleteTextView loanTerms,
            AutoCompleteTextView militaryVeteran, CheckBox principalAndInterest,
            MultiAutoCompleteTextView productType, NeonInlineField propertyAddressNeonField,
            AutoCompleteTextView propertyType, AutoCompleteTextView propertyUse,
            CustomEditText purchasePrice, LinearLayout purchaseSection,
            LinearLayout refinanceSection, NeonInlineField stateNeonField,
            TextView stateTextView, TextView textView13, TextView textView14,
            NeonInlineField zipCodeNeonField, TextView zipCodeTextView) {
        this.rootView = rootView;
        this.creditScore = creditScore;
        this.downPayment = downPayment;
        this.firstTimeHomebuyer = firstTimeHomebuyer;
        this.googlePlacesListView = googlePlacesListView;
        this.interestOnly = interestOnly;
        this.loadPrograms = loadPrograms;
        this.loanPurpose = loanPurpose;
        this.loanTerms = loanTerms;
        this.militaryVeteran = militaryVeteran;
        this.principalAndInterest = principalAndInterest;
        this.productType = productType;
        this.propertyAddressNeonField = propertyAddressNeonField;
        this.propertyType = propertyType;
        this.propertyUse = propertyUse;
        this.purchasePrice = purchasePrice;
        this.purchaseSection = purchaseSection;
        this.refinanceSection = refinanceSection;
        this.stateNeonField = stateNeonField;
        this.zipCodeNeonField = zipCodeNeonField;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Uses a null parent, so the RelativeLayout root gets no LayoutParams from its XML attributes
     * until the caller adds it to a container.
     */
    public static QuickPricerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Layout parameters come from parent when one is given; the root is attached only by the
     * explicit addView, and only when attachToParent is true.
     */
    public static QuickPricerBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_quick_pricer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any already-inflated tree whose root is a RelativeLayout. Each call repeats every
     * search, so keeping the returned binding avoids redoing them.
     */
    public static QuickPricerBinding bind(View rootView) {
        // Each view's name is recorded before its lookup so that the first missing one is reported.
        String missingId;
        missingId: {
            missingId = "buttonLinearLayout";
            LinearLayout buttonLinearLayout = rootView.findViewById(R.id.buttonLinearLayout);
            if (buttonLinearLayout == null) {
                break missingId;
            }

            missingId = "contentScrollView";
            ScrollView contentScrollView = rootView.findViewById(R.id.contentScrollView);
            if (contentScrollView == null) {
                break missingId;
            }

            missingId = "creditScore";
            // Lookups use underscore IDs while missingId holds camel-cased names, so a missing
            // credit_score is reported as creditScore; both must be kept in step when an ID is
            // renamed.
            AutoCompleteTextView creditScore = rootView.findViewById(R.id.credit_score);
            if (creditScore == null) {
                break missingId;
            }

            missingId = "downPayment";
            CustomEditText downPayment = rootView.findViewById(R.id.down_payment);
            if (downPayment == null) {
                break missingId;
            }

            missingId = "downPaymentPercentage";
            CustomEditText downPaymentPercentage = rootView.findViewById(R.id.down_payment_percentage);
            if (downPaymentPercentage == null) {
                break missingId;
            }

            missingId = "firstTimeHomebuyer";
            CheckBox firstTimeHomebuyer = rootView.findViewById(R.id.first_time_homebuyer);
            if (firstTimeHomebuyer == null) {
                break missingId;
            }

            missingId = "googlePlacesListViewQuick";
            RecyclerView googlePlacesListView = rootView.findViewById(R.id.googlePlacesListViewQuick);
            if (googlePlacesListView == null) {
                break missingId;
            }

            missingId = "interestOnly";
            CheckBox interestOnly = rootView.findViewById(R.id.interestOnly);
            if (interestOnly == null) {
                break missingId;
            }

            missingId = "loadPrograms";
            Button loadPrograms = rootView.findViewById(R.id.loadPrograms);
            if (loadPrograms == null) {
                break missingId;
            }

            missingId = "loanAmount";
            // Required for the binding to succeed even though the constructor does not keep it;
            // removing loan_amount from the layout makes bind fail with a message naming
            // loanAmount.
            CustomEditText loanAmount = rootView.findViewById(R.id.loan_amount);
            if (loanAmount == null) {
                break missingId;
            }

            missingId = "loanPurpose";
            AutoCompleteTextView loanPurpose = rootView.findViewById(R.id.loan_purpose);
            if (loanPurpose == null) {
                break missingId;
            }

            missingId = "loanTerms";
            MultiAutoCompleteTextView loanTerms = rootView.findViewById(R.id.loan_terms);
            if (loanTerms == null) {
                break missingId;
            }

            missingId = "militaryVeteran";
            AutoCompleteTextView militaryVeteran = rootView.findViewById(R.id.military_veteran);
            if (militaryVeteran == null) {
                break missingId;
            }

            missingId = "principalAndInterest";
            CheckBox principalAndInterest = rootView.findViewById(R.id.principal_and_interest);
            if (principalAndInterest == null) {
                break missingId;
            }

            missingId = "productType";
            MultiAutoCompleteTextView productType = rootView.findViewById(R.id.product_type);
            if (productType == null) {
                break missingId;
            }

            missingId = "propertyAddressNeonField";
            // The resource ID mixes styles (property_addressNeonField), while the reported name is
            // propertyAddressNeonField.
            NeonInlineField propertyAddressNeonField = rootView.findViewById(R.id.property_addressNeonField);
            if (propertyAddressNeonField == null) {
                break missingId;
            }

            missingId = "propertyType";
            AutoCompleteTextView propertyType = rootView.findViewById(R.id.property_type);
            if (propertyType == null) {
                break missingId;
            }

            missingId = "propertyUse";
            AutoCompleteTextView propertyUse = rootView.findViewById(R.id.property_use);
            if (propertyUse == null) {
                break missingId;
            }

            missingId = "purchasePrice";
            CustomEditText purchasePrice = rootView.findViewById(R.id.purchase_price);
            if (purchasePrice == null) {
                break missingId;
            }

            missingId = "purchaseSection";
            LinearLayout purchaseSection = rootView.findViewById(R.id.purchase_section);
            if (purchaseSection == null) {
                break missingId;
            }

            missingId = "refinanceSection";
            LinearLayout refinanceSection = rootView.findViewById(R.id.refinance_section);
            if (refinanceSection == null) {
                break missingId;
            }

            missingId = "stateNeonField";
            NeonInlineField stateNeonField = rootView.findViewById(R.id.stateNeonField);
            if (stateNeonField == null) {
                break missingId;
            }

            missingId = "stateTextView";
            TextView stateTextView = rootView.findViewById(R.id.stateTextView);
            if (stateTextView == null) {
                break missingId;
            }

            missingId = "textView13";
            TextView textView13 = rootView.findViewById(R.id.textView13);
            if (textView13 == null) {
                break missingId;
            }

            missingId = "textView14";
            TextView textView14 = rootView.findViewById(R.id.textView14);
            if (textView14 == null) {
                break missingId;
            }

            missingId = "zipCodeNeonField";
            NeonInlineField zipCodeNeonField = rootView.findViewById(R.id.zipCodeNeonField);
            if (zipCodeNeonField == null) {
                break missingId;
            }

            missingId = "zipCodeTextView";
            TextView zipCodeTextView = rootView.findViewById(R.id.zipCodeTextView);
            if (zipCodeTextView == null) {
                break missingId;
            }

            // The root cast runs only after all lookups succeed; a root other than a
            // RelativeLayout throws ClassCastException here.
            return new QuickPricerBinding((RelativeLayout) rootView, buttonLinearLayout,
                    contentScrollView, creditScore, downPayment, downPaymentPercentage,
                    firstTimeHomebuyer, googlePlacesListView, interestOnly, loadPrograms,
                    loanAmount, loanPurpose, loanTerms, militaryVeteran, principalAndInterest,
                    productType, propertyAddressNeonField, propertyType, propertyUse,
                    purchasePrice, purchaseSection, refinanceSection, stateNeonField,
                    stateTextView, textView13, textView14, zipCodeNeonField, zipCodeTextView);
        }
        // For example, if product_type is absent, the last recorded name is productType, the
        // remaining lookups are skipped, and the message reads "Missing required view with ID:
        // productType".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
