/*
 * Holds typed references to the views of the calculator layout, so callers can reach its sliders,
 * custom field views and text views without looking them up again. Either inflate overload builds
 * the layout and hands its root to bind. bind looks up each required ID under that root, stops and
 * throws at the first absent one, and otherwise passes every view to the private constructor. The
 * public fields are filled once there and never change, and getRoot returns the root bind was
 * given, so a binding exists only for a hierarchy in which every lookup succeeded.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import io.pridevia.colonialinternacional.R;
import io.pridevia.pridevia.presentation.views.NeonDoubleField;
import io.pridevia.pridevia.presentation.views.NeonInlineField;
import io.pridevia.pridevia.presentation.views.SteppedSlider;

/**
 * Final, with only a private constructor, so every instance comes from bind and no subclass can
 * add or replace fields.
 */
public final class CalculatorBinding {
  /**
   * Private and exposed through getRoot; bind casts the view it receives to RelativeLayout before
   * it is stored here.
   */
  private final RelativeLayout rootView;

  /**
   * This and every other public field is set once in the constructor from a lookup bind has
   * already null-checked, so none is null on a returned binding.
   */
  public final NeonDoubleField doubleFieldDownPaymentValue;

  public final NeonDoubleField doubleFieldHomeownersInsuranceValue;

  public final NeonDoubleField doubleFieldMortgageInsuranceValue;

  public final NeonDoubleField doubleFieldPropertyTaxesValue;

  /**
   * The five SteppedSlider fields hold custom slider views; bind's typed assignment requires each
   * ID to resolve to a SteppedSlider or a subclass.
   */
  public final SteppedSlider downPaymentSlider;

  public final TextView editSaveMonthlyCostBreakdownTextView;

  public final TextView editSaveloanDetailsTextView;

  public final SteppedSlider homeownersInsuranceSlider;

  public final SteppedSlider interestRateSlider;

  public final SteppedSlider mortgageInsuranceSlider;

  public final LinearLayout priceInfoLayoutFixed;

  public final SteppedSlider propertyTaxesSlider;

  public final ScrollView scrollView;

  /**
   * A platform SeekBar rather than a SteppedSlider; bind accepts any SeekBar or subclass under its
   * ID.
   */
  public final SeekBar sliderSeekBar;

  public final Spinner spinnerLoanLenght;

  /**
   * Label views like this one are checked separately from the matching input field and value view,
   * so each of the three IDs must exist on its own.
   */
  public final TextView textViewDownPayment;

  /**
   * The five NeonInlineField fields each pair by name with a label and a value TextView; they are
   * distinct views, so updating one leaves the others unchanged.
   */
  public final NeonInlineField textViewDownPaymentInputField;

  public final TextView textViewDownPaymentValue;

  public final TextView textViewHomeownersInsurance;

  public final NeonInlineField textViewHomeownersInsuranceInputField;

  public final TextView textViewHomeownersInsuranceValue;

  public final NeonInlineField textViewInterestRateInputField;

  public final TextView textViewInterestRateValue;

  /**
   * A TextView separate from spinnerLoanLenght; a spinner selection writes nothing here unless
   * other code sets this text.
   */
  public final TextView textViewLengthValue;

  public final TextView textViewLoanAmountValue;

  /**
   * Declared as AppCompatTextView, so bind requires that class or a subclass under this ID; it is
   * a different view from textViewMonthlyPaymentValueFixed, and text set on one does not reach the
   * other.
   */
  public final AppCompatTextView textViewMonthlyPaymentValue;

  public final AppCompatTextView textViewMonthlyPaymentValueFixed;

  public final TextView textViewMortgageInsurance;

  public final NeonInlineField textViewMortgageInsuranceInputField;

  public final TextView textViewMortgageInsuranceValue;

  public final TextView textViewPrincipalAndInterestValue;

  public final TextView textViewPropertyTaxes;

  public final NeonInlineField textViewPropertyTaxesInputField;

  public final TextView textViewPropertyTaxesValue;

  /**
   * Same rule as the monthly payment pair: this and textViewTotalPriceValueFixed are separate
   * AppCompatTextView instances.
   */
  public final AppCompatTextView textViewTotalPriceValue;

  public final AppCompatTextView textViewTotalPriceValueFixed;

  /**
   * Private, so it runs only from bind, after all of its view arguments have passed their null
   * checks and the root has been cast.
   */
  private CalculatorBinding(RelativeLayout rootView,
      RelativeLayout containerLayout,
      NeonDoubleField doubleFieldDownPaymentValue,
      NeonDoubleField doubleFieldHomeownersInsuranceValue,
      NeonDoubleField doubleFieldMortgageInsuranceValue,
      NeonDoubleField doubleFieldPropertyTaxesValue,
      SteppedSlider downPaymentSlider,
      TextView editSaveMonthlyCostBreakdownTextView,
      TextView editSaveloanDetailsTextView,
      SteppedSlider homeownersInsuranceSlider,
      ImageView imageViewCastle,
      ImageView imageViewHome,
      SteppedSlider interestRateSlider,
      View loanDetailsDivider,
      TextView loanDetailsTextView,
      View monthlyCostBreakdownDivider,
      TextView monthlyCostBreakdownTextView,
      SteppedSlider mortgageInsuranceSlider,
      LinearLayout priceInfoLayout,
      LinearLayout priceInfoLayoutFixed,
      SteppedSlider propertyTaxesSlider,
      ScrollView scrollView,
      SeekBar sliderSeekBar,
      Spinner spinnerLoanLenght,
      TextView textViewDownPayment,
      NeonInlineField textViewDownPaymentInputField,
      TextView textViewDownPaymentValue,
      TextView textViewHomeownersInsurance,
      NeonInlineField textViewHomeownersInsuranceInputField,
      TextView textViewHomeownersInsuranceValue,
      TextView textViewInterestRate,
      NeonInlineField textViewInterestRateInputField,
      TextView textViewInterestRateValue,
      TextView textViewLength,
      TextView textViewLengthValue,
      TextView textViewLoanAmount,
      TextView textViewLoanAmountValue,
      TextView textViewMonthlyPayment,
      TextView textViewMonthlyPaymentFixed,
      AppCompatTextView textViewMonthlyPaymentValue,
      AppCompatTextView textViewMonthlyPaymentValueFixed,
      TextView textViewMortgageInsurance,
      NeonInlineField textViewMortgageInsuranceInputField,
      TextView textViewMortgageInsuranceValue,
      TextView textViewPrincipalAndInterest,
      TextView textViewPrincipalAndInterestValue,
      TextView textViewPropertyTaxes,
      NeonInlineField textViewPropertyTaxesInputField,
      TextView textViewPropertyTaxesValue, TextView textViewTotalPrice,
      TextView textViewTotalPriceFixed, AppCompatTextView textViewTotalPriceValue,
      AppCompatTextView textViewTotalPriceValueFixed) {
    // Only references are stored; the views stay owned by the inflated tree, and holding the
    // binding keeps that whole tree reachable.
    this.rootView = rootView;
    this.doubleFieldDownPaymentValue = doubleFieldDownPaymentValue;
    this.doubleFieldHomeownersInsuranceValue = doubleFieldHomeownersInsuranceValue;
    this.doubleFieldMortgageInsuranceValue = doubleFieldMortgageInsuranceValue;
    this.doubleFieldPropertyTaxesValue = doubleFieldPropertyTaxesValue;
    this.downPaymentSlider = downPaymentSlider;
    this.editSaveMonthlyCostBreakdownTextView = editSaveMonthlyCostBreakdownTextView;
    this.editSaveloanDetailsTextView = editSaveloanDetailsTextView;
    this.homeownersInsuranceSlider = homeownersInsuranceSlider;
    this.interestRateSlider = interestRateSlider;
    this.mortgageInsuranceSlider = mortgageInsuranceSlider;
    this.priceInfoLayoutFixed = priceInfoLayoutFixed;
    this.propertyTaxesSlider = propertyTaxesSlider;
    this.scrollView = scrollView;
    this.sliderSeekBar = sliderSeekBar;
    this.spinnerLoanLenght = spinnerLoanLenght;
    this.textViewDownPayment = textViewDownPayment;
    this.textViewDownPaymentInputField = textViewDownPaymentInputField;
    this.textViewDownPaymentValue = textViewDownPaymentValue;
    this.textViewHomeownersInsurance = textViewHomeownersInsurance;
    this.textViewHomeownersInsuranceInputField = textViewHomeownersInsuranceInputField;
    this.textViewHomeownersInsuranceValue = textViewHomeownersInsuranceValue;
    this.textViewInterestRateInputField = textViewInterestRateInputField;
    this.textViewInterestRateValue = textViewInterestRateValue;
    this.textViewLengthValue = textViewLengthValue;
    this.textViewLoanAmountValue = textViewLoanAmountValue;
    this.textViewMonthlyPaymentValue = textViewMonthlyPaymentValue;
    this.textViewMonthlyPaymentValueFixed = textViewMonthlyPaymentValueFixed;
    this.textViewMortgageInsurance = textViewMortgageInsurance;
    this.textViewMortgageInsuranceInputField = textViewMortgageInsuranceInputField;
    this.textViewMortgageInsuranceValue = textViewMortgageInsuranceValue;
    this.textViewPrincipalAndInterestValue = textViewPrincipalAndInterestValue;
    this.textViewPropertyTaxes = textViewPropertyTaxes;
    this.textViewPropertyTaxesInputField = textViewPropertyTaxesInputField;
    this.textViewPropertyTaxesValue = textViewPropertyTaxesValue;
    this.textViewTotalPriceValue = textViewTotalPriceValue;
    this.textViewTotalPriceValueFixed = textViewTotalPriceValueFixed;
  }

  /**
   * Returns the same root view bind received, already cast; it is non-null because no instance
   * exists without one.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attaching, so the inflater has no container to build the root's
   * layout params from, and the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static CalculatorBinding inflate(@NonNull LayoutInflater inflater) {
    // The attach branch is skipped with false, so the null parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is then called on it.
   */
  @NonNull
  public static CalculatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root itself; with true it would
    // return parent, and bind would search and cast the wrong view. parent is still passed so the
    // inflater can generate the root's layout params from it.
    View root = inflater.inflate(R.layout.activity_calculator, parent, false);
    // Only this branch touches parent, so with false a null parent is accepted.
    if (attachToParent) {
      // Attaching after inflation appends the root as parent's last child, before any view has
      // been looked up.
      parent.addView(root);
    }
    // bind runs after attaching, so if it throws, the root has already been added to parent.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds this layout; findViewById searches rootView and all its
   * descendants, so each ID may sit at any depth.
   */
  @NonNull
  public static CalculatorBinding bind(@NonNull View rootView) {
    // Views are looked up in order; the first one missing is named in the exception.
    String missingId;
    // A labeled block turns each failed check into a jump to the throw after the block; since the
    // block ends in return, the throw is reached only through a break.
    missingId: {
      // missingId is set before each lookup so it names the lookup in progress; e.g. with
      // containerLayout present and doubleFieldDownPaymentValue absent, the second check breaks
      // and the message ends in doubleFieldDownPaymentValue.
      missingId = "containerLayout";
      // findViewById is generic, so the assignment casts to the declared type; a view with this ID
      // but an unrelated class throws ClassCastException here rather than the missing-view
      // NullPointerException.
      RelativeLayout containerLayout = rootView.findViewById(R.id.containerLayout);
      if (containerLayout == null) {
        // break leaves the block at once, so later IDs are never looked up, and a layout missing
        // several of them reports only this one until it is restored.
        break missingId;
      }

      // Reordering these checks changes only which name is reported when several IDs are absent;
      // when all are present the result is the same.
      missingId = "doubleFieldDownPaymentValue";
      NeonDoubleField doubleFieldDownPaymentValue = rootView.findViewById(R.id.doubleFieldDownPaymentValue);
      if (doubleFieldDownPaymentValue == null) {
        break missingId;
      }

      missingId = "doubleFieldHomeownersInsuranceValue";
      NeonDoubleField doubleFieldHomeownersInsuranceValue = rootView.findViewById(R.id.doubleFieldHomeownersInsuranceValue);
      if (doubleFieldHomeownersInsuranceValue == null) {
        break missingId;
      }

      missingId = "doubleFieldMortgageInsuranceValue";
      NeonDoubleField doubleFieldMortgageInsuranceValue = rootView.findViewById(R.id.doubleFieldMortgageInsuranceValue);
      if (doubleFieldMortgageInsuranceValue == null) {
        break missingId;
      }

      missingId = "doubleFieldPropertyTaxesValue";
      NeonDoubleField doubleFieldPropertyTaxesValue = rootView.findViewById(R.id.doubleFieldPropertyTaxesValue);
      if (doubleFieldPropertyTaxesValue == null) {
        break missingId;
      }

      // SteppedSlider lookups such as this one need that class or a subclass under the ID; a plain
      // SeekBar would fail the cast.
      missingId = "downPaymentSlider";
      SteppedSlider downPaymentSlider = rootView.findViewById(R.id.downPaymentSlider);
      if (downPaymentSlider == null) {
        break missingId;
      }

      missingId = "editSaveMonthlyCostBreakdownTextView";
      TextView editSaveMonthlyCostBreakdownTextView = rootView.findViewById(R.id.editSaveMonthlyCostBreakdownTextView);
      if (editSaveMonthlyCostBreakdownTextView == null) {
        break missingId;
      }

      missingId = "editSaveloanDetailsTextView";
      TextView editSaveloanDetailsTextView = rootView.findViewById(R.id.editSaveloanDetailsTextView);
      if (editSaveloanDetailsTextView == null) {
        break missingId;
      }

      missingId = "homeownersInsuranceSlider";
      SteppedSlider homeownersInsuranceSlider = rootView.findViewById(R.id.homeownersInsuranceSlider);
      if (homeownersInsuranceSlider == null) {
        break missingId;
      }

      missingId = "imageViewCastle";
      ImageView imageViewCastle = rootView.findViewById(R.id.imageViewCastle);
      if (imageViewCastle == null) {
        break missingId;
      }

      missingId = "imageViewHome";
      ImageView imageViewHome = rootView.findViewById(R.id.imageViewHome);
      if (imageViewHome == null) {
        break missingId;
      }

      missingId = "interestRateSlider";
      SteppedSlider interestRateSlider = rootView.findViewById(R.id.interestRateSlider);
      if (interestRateSlider == null) {
        break missingId;
      }

      missingId = "loanDetailsDivider";
      View loanDetailsDivider = rootView.findViewById(R.id.loanDetailsDivider);
      if (loanDetailsDivider == null) {
        break missingId;
      }

      missingId = "loanDetailsTextView";
      TextView loanDetailsTextView = rootView.findViewById(R.id.loanDetailsTextView);
      if (loanDetailsTextView == null) {
        break missingId;
      }

      missingId = "monthlyCostBreakdownDivider";
      View monthlyCostBreakdownDivider = rootView.findViewById(R.id.monthlyCostBreakdownDivider);
      if (monthlyCostBreakdownDivider == null) {
        break missingId;
      }

      missingId = "monthlyCostBreakdownTextView";
      TextView monthlyCostBreakdownTextView = rootView.findViewById(R.id.monthlyCostBreakdownTextView);
      if (monthlyCostBreakdownTextView == null) {
        break missingId;
      }

      missingId = "mortgageInsuranceSlider";
      SteppedSlider mortgageInsuranceSlider = rootView.findViewById(R.id.mortgageInsuranceSlider);
      if (mortgageInsuranceSlider == null) {
        break missingId;
      }

      missingId = "priceInfoLayout";
      LinearLayout priceInfoLayout = rootView.findViewById(R.id.priceInfoLayout);
      if (priceInfoLayout == null) {
        break missingId;
      }

      missingId = "priceInfoLayoutFixed";
      LinearLayout priceInfoLayoutFixed = rootView.findViewById(R.id.priceInfoLayoutFixed);
      if (priceInfoLayoutFixed == null) {
        break missingId;
      }

      missingId = "propertyTaxesSlider";
      SteppedSlider propertyTaxesSlider = rootView.findViewById(R.id.propertyTaxesSlider);
      if (propertyTaxesSlider == null) {
        break missingId;
      }

      missingId = "scrollView";
      ScrollView scrollView = rootView.findViewById(com.google.android.libraries.places.R.id.scrollView);
      if (scrollView == null) {
        break missingId;
      }

      // Typed as SeekBar, so any SeekBar subclass under this ID passes, unlike the SteppedSlider
      // lookups.
      missingId = "sliderSeekBar";
      SeekBar sliderSeekBar = rootView.findViewById(R.id.sliderSeekBar);
      if (sliderSeekBar == null) {
        break missingId;
      }

      missingId = "spinnerLoanLenght";
      Spinner spinnerLoanLenght = rootView.findViewById(R.id.spinnerLoanLenght);
      if (spinnerLoanLenght == null) {
        break missingId;
      }

      missingId = "textViewDownPayment";
      TextView textViewDownPayment = rootView.findViewById(R.id.textViewDownPayment);
      if (textViewDownPayment == null) {
        break missingId;
      }

      // NeonInlineField lookups need that class or a subclass; a plain TextView with this ID
      // throws ClassCastException.
      missingId = "textViewDownPaymentInputField";
      NeonInlineField textViewDownPaymentInputField = rootView.findViewById(R.id.textViewDownPaymentInputField);
      if (textViewDownPaymentInputField == null) {
        break missingId;
      }

      missingId = "textViewDownPaymentValue";
      TextView textViewDownPaymentValue = rootView.findViewById(R.id.textViewDownPaymentValue);
      if (textViewDownPaymentValue == null) {
        break missingId;
      }

      missingId = "textViewHomeownersInsurance";
      TextView textViewHomeownersInsurance = rootView.findViewById(R.id.textViewHomeownersInsurance);
      if (textViewHomeownersInsurance == null) {
        break missingId;
      }

      missingId = "textViewHomeownersInsuranceInputField";
      NeonInlineField textViewHomeownersInsuranceInputField = rootView.findViewById(R.id.textViewHomeownersInsuranceInputField);
      if (textViewHomeownersInsuranceInputField == null) {
        break missingId;
      }

      missingId = "textViewHomeownersInsuranceValue";
      TextView textViewHomeownersInsuranceValue = rootView.findViewById(R.id.textViewHomeownersInsuranceValue);
      if (textViewHomeownersInsuranceValue == null) {
        break missingId;
      }

      missingId = "textViewInterestRate";
      TextView textViewInterestRate = rootView.findViewById(R.id.textViewInterestRate);
      if (textViewInterestRate == null) {
        break missingId;
      }

      missingId = "textViewInterestRateInputField";
      NeonInlineField textViewInterestRateInputField = rootView.findViewById(R.id.textViewInterestRateInputField);
      if (textViewInterestRateInputField == null) {
        break missingId;
      }

      missingId = "textViewInterestRateValue";
      TextView textViewInterestRateValue = rootView.findViewById(R.id.textViewInterestRateValue);
      if (textViewInterestRateValue == null) {
        break missingId;
      }

      missingId = "textViewLength";
      TextView textViewLength = rootView.findViewById(R.id.textViewLength);
      if (textViewLength == null) {
        break missingId;
      }

      missingId = "textViewLengthValue";
      TextView textViewLengthValue = rootView.findViewById(R.id.textViewLengthValue);
      if (textViewLengthValue == null) {
        break missingId;
      }

      missingId = "textViewLoanAmount";
      TextView textViewLoanAmount = rootView.findViewById(R.id.textViewLoanAmount);
      if (textViewLoanAmount == null) {
        break missingId;
      }

      missingId = "textViewLoanAmountValue";
      TextView textViewLoanAmountValue = rootView.findViewById(R.id.textViewLoanAmountValue);
      if (textViewLoanAmountValue == null) {
        break missingId;
      }

      missingId = "textViewMonthlyPayment";
      TextView textViewMonthlyPayment = rootView.findViewById(R.id.textViewMonthlyPayment);
      if (textViewMonthlyPayment == null) {
        break missingId;
      }

      missingId = "textViewMonthlyPaymentFixed";
      TextView textViewMonthlyPaymentFixed = rootView.findViewById(R.id.textViewMonthlyPaymentFixed);
      if (textViewMonthlyPaymentFixed == null) {
        break missingId;
      }

      // This lookup and the three other AppCompatTextView ones need that class or a subclass; the
      // plain TextView lookups around them accept any TextView.
      missingId = "textViewMonthlyPaymentValue";
      AppCompatTextView textViewMonthlyPaymentValue = rootView.findViewById(R.id.textViewMonthlyPaymentValue);
      if (textViewMonthlyPaymentValue == null) {
        break missingId;
      }

      missingId = "textViewMonthlyPaymentValueFixed";
      AppCompatTextView textViewMonthlyPaymentValueFixed = rootView.findViewById(R.id.textViewMonthlyPaymentValueFixed);
      if (textViewMonthlyPaymentValueFixed == null) {
        break missingId;
      }

      missingId = "textViewMortgageInsurance";
      TextView textViewMortgageInsurance = rootView.findViewById(R.id.textViewMortgageInsurance);
      if (textViewMortgageInsurance == null) {
        break missingId;
      }

      missingId = "textViewMortgageInsuranceInputField";
      NeonInlineField textViewMortgageInsuranceInputField = rootView.findViewById(R.id.textViewMortgageInsuranceInputField);
      if (textViewMortgageInsuranceInputField == null) {
        break missingId;
      }

      missingId = "textViewMortgageInsuranceValue";
      TextView textViewMortgageInsuranceValue = rootView.findViewById(R.id.textViewMortgageInsuranceValue);
      if (textViewMortgageInsuranceValue == null) {
        break missingId;
      }

      missingId = "textViewPrincipalAndInterest";
      TextView textViewPrincipalAndInterest = rootView.findViewById(R.id.textViewPrincipalAndInterest);
      if (textViewPrincipalAndInterest == null) {
        break missingId;
      }

      missingId = "textViewPrincipalAndInterestValue";
      TextView textViewPrincipalAndInterestValue = rootView.findViewById(R.id.textViewPrincipalAndInterestValue);
      if (textViewPrincipalAndInterestValue == null) {
        break missingId;
      }

      missingId = "textViewPropertyTaxes";
      TextView textViewPropertyTaxes = rootView.findViewById(R.id.textViewPropertyTaxes);
      if (textViewPropertyTaxes == null) {
        break missingId;
      }

      missingId = "textViewPropertyTaxesInputField";
      NeonInlineField textViewPropertyTaxesInputField = rootView.findViewById(R.id.textViewPropertyTaxesInputField);
      if (textViewPropertyTaxesInputField == null) {
        break missingId;
      }

      missingId = "textViewPropertyTaxesValue";
      TextView textViewPropertyTaxesValue = rootView.findViewById(R.id.textViewPropertyTaxesValue);
      if (textViewPropertyTaxesValue == null) {
        break missingId;
      }

      // Plain TextView lookups like this accept a TextView or any subclass, including
      // AppCompatTextView.
      missingId = "textViewTotalPrice";
      TextView textViewTotalPrice = rootView.findViewById(R.id.textViewTotalPrice);
      if (textViewTotalPrice == null) {
        break missingId;
      }

      missingId = "textViewTotalPriceFixed";
      TextView textViewTotalPriceFixed = rootView.findViewById(R.id.textViewTotalPriceFixed);
      if (textViewTotalPriceFixed == null) {
        break missingId;
      }

      missingId = "textViewTotalPriceValue";
      AppCompatTextView textViewTotalPriceValue = rootView.findViewById(R.id.textViewTotalPriceValue);
      if (textViewTotalPriceValue == null) {
        break missingId;
      }

      // Last of the checks; no binding object is created until this one passes, so a partly bound
      // instance never exists.
      missingId = "textViewTotalPriceValueFixed";
      AppCompatTextView textViewTotalPriceValueFixed = rootView.findViewById(R.id.textViewTotalPriceValueFixed);
      if (textViewTotalPriceValueFixed == null) {
        break missingId;
      }

      // The root itself must be a RelativeLayout, or this cast throws ClassCastException even
      // though every lookup succeeded. Arguments must stay in the constructor's parameter order;
      // many neighbours share a type, so a swap would still compile and store the wrong view in a
      // field.
      return new CalculatorBinding((RelativeLayout) rootView, containerLayout,
          doubleFieldDownPaymentValue, doubleFieldHomeownersInsuranceValue,
          doubleFieldMortgageInsuranceValue, doubleFieldPropertyTaxesValue, downPaymentSlider,
          editSaveMonthlyCostBreakdownTextView, editSaveloanDetailsTextView,
          homeownersInsuranceSlider, imageViewCastle, imageViewHome, interestRateSlider,
          loanDetailsDivider, loanDetailsTextView, monthlyCostBreakdownDivider,
          monthlyCostBreakdownTextView, mortgageInsuranceSlider, priceInfoLayout,
          priceInfoLayoutFixed, propertyTaxesSlider, scrollView, sliderSeekBar, spinnerLoanLenght,
          textViewDownPayment, textViewDownPaymentInputField, textViewDownPaymentValue,
          textViewHomeownersInsurance, textViewHomeownersInsuranceInputField,
          textViewHomeownersInsuranceValue, textViewInterestRate, textViewInterestRateInputField,
          textViewInterestRateValue, textViewLength, textViewLengthValue, textViewLoanAmount,
          textViewLoanAmountValue, textViewMonthlyPayment, textViewMonthlyPaymentFixed,
          textViewMonthlyPaymentValue, textViewMonthlyPaymentValueFixed, textViewMortgageInsurance,
          textViewMortgageInsuranceInputField, textViewMortgageInsuranceValue,
          textViewPrincipalAndInterest, textViewPrincipalAndInterestValue, textViewPropertyTaxes,
          textViewPropertyTaxesInputField, textViewPropertyTaxesValue, textViewTotalPrice,
          textViewTotalPriceFixed, textViewTotalPriceValue, textViewTotalPriceValueFixed);
    }
    // Appends the name to a fixed prefix, e.g. "Missing required view with ID: textViewTotalPrice"
    // when that label is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
