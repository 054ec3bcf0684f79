/*
 * Binds the fragment_loan_landing layout, a ScrollView whose children show loan figures, property
 * details, task texts and recycler views for steps, officers and tasks. inflate builds the
 * hierarchy and delegates to bind. bind looks up forty child views in a fixed order, stops at the
 * first one that is absent and reports it, and otherwise passes all of them to the private
 * constructor. The resulting object exposes eighteen of those views as final public fields and the
 * root through getRoot, so a caller reads them directly after one binding pass.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import io.pridevia.colonialinternacional.R;

/**
 * Class with view binding info.
 */
public final class LoanLandingBinding {
  /**
   * This is the root of the inflated layout. bind casts its argument to ScrollView, so a root of
   * any other type makes binding fail with ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView cashOut;

  @NonNull
  public final TextView interestRate;

  @NonNull
  public final Button keppGoingTasks;

  @NonNull
  public final TextView loanAddress;

  @NonNull
  public final TextView loanAmount;

  @NonNull
  public final TextView loanDate;

  @NonNull
  public final CardView loanInfo;

  @NonNull
  public final TextView loanProduct;

  @NonNull
  public final RecyclerView rvLoanOfficers;

  @NonNull
  public final RecyclerView rvTask;

  @NonNull
  public final View separatorTasks;

  @NonNull
  public final RecyclerView steps;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNoTaskDescr;

  @NonNull
  public final TextView tvNoTaskTitle;

  @NonNull
  public final TextView tvPropertyType;

  @NonNull
  public final TextView tvPurchasePrice;

  @NonNull
  public final TextView tvTypeLoanPropuse;

  /**
   * Takes the root and all forty views bind found, in bind's lookup order, but assigns only the
   * eighteen that have public fields; the rest must exist for bind to succeed, yet this object
   * does not keep them.
   */
  private LoanLandingBinding(@NonNull ScrollView rootView, @NonNull TextView ClosingDate,
      @NonNull TextView MytaskTitle, @NonNull TextView Occupancy, @NonNull TextView PropertyType,
      @NonNull TextView cashOut, @NonNull TextView cashOutTitle, @NonNull TextView cashOutTitle3,
      @NonNull ConstraintLayout clTasks, @NonNull Guideline g33, @NonNull Guideline g66,
      @NonNull TextView interestRate, @NonNull TextView interestRateTitle,
      @NonNull Button keppGoingTasks, @NonNull LinearLayout linearLayout2,
      @NonNull LinearLayout linearLayout3, @NonNull TextView loanAddress,
      @NonNull TextView loanAmount, @NonNull TextView loanDate, @NonNull CardView loanInfo,
      @NonNull TextView loanProduct, @NonNull TextView occupancy,
      @NonNull RecyclerView rvLoanOfficers, @NonNull RecyclerView rvTask,
      @NonNull View separatorTasks, @NonNull View separatorv1, @NonNull View separatorv2,
      @NonNull RecyclerView steps, @NonNull TextView taskToFocus, @NonNull CardView tasks,
      @NonNull TextView textView10, @NonNull TextView textView9, @NonNull TextView titleLoanAmount,
      @NonNull TextView titleLoanProduct, @NonNull TextView tvName, @NonNull TextView tvNoTaskDescr,
      @NonNull TextView tvNoTaskTitle, @NonNull TextView tvOccupancy,
      @NonNull TextView tvPropertyType, @NonNull TextView tvPurchasePrice,
      @NonNull TextView tvTypeLoanPropuse) {
    this.rootView = rootView;
    this.cashOut = cashOut;
    this.interestRate = interestRate;
    this.keppGoingTasks = keppGoingTasks;
    this.loanAddress = loanAddress;
    this.loanAmount = loanAmount;
    this.loanDate = loanDate;
    this.loanInfo = loanInfo;
    this.loanProduct = loanProduct;
    this.rvLoanOfficers = rvLoanOfficers;
    this.rvTask = rvTask;
    this.separatorTasks = separatorTasks;
    this.steps = steps;
    this.tvName = tvName;
    this.tvNoTaskDescr = tvNoTaskDescr;
    this.tvNoTaskTitle = tvNoTaskTitle;
    this.tvPropertyType = tvPropertyType;
    this.tvPurchasePrice = tvPurchasePrice;
    this.tvTypeLoanPropuse = tvTypeLoanPropuse;
  }

  /**
   * Returns the same view that was passed to bind, not a parent or wrapper around it.
   */
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LoanLandingBinding inflate(@NonNull LayoutInflater inflater) {
    // This form is for callers with no container: no layout params come from a parent and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoanLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout-param resolution only. Attaching is done below with addView,
    // because inflating with attachToRoot true would return the parent instead of this layout's
    // root, and bind would then search and cast the wrong view.
    @NonNull View root = inflater.inflate(R.layout.fragment_loan_landing, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException, so callers that
    // attach must supply the container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run top to bottom, so when several views are missing only the first in this order is
   * reported; once that one is added, the next missing view shows up on the following run.
   */
  @NonNull
  public static LoanLandingBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    String missingId;
    missingId: {
      // The Java name ClosingDate is read from the resource id Closing_Date. The error message
      // uses the Java name, so a missing view is reported as ClosingDate, not as the resource
      // name.
      missingId = "ClosingDate";
      TextView ClosingDate = rootView.findViewById(R.id.Closing_Date);
      if (ClosingDate == null) {
        break missingId;
      }

      missingId = "MytaskTitle";
      TextView MytaskTitle = rootView.findViewById(R.id.MytaskTitle);
      if (MytaskTitle == null) {
        break missingId;
      }

      // Ids are case-sensitive: R.id.Occupancy here and R.id.occupancy further down are separate
      // views, and each must be present for binding to succeed.
      missingId = "Occupancy";
      TextView Occupancy = rootView.findViewById(R.id.Occupancy);
      if (Occupancy == null) {
        break missingId;
      }

      missingId = "PropertyType";
      TextView PropertyType = rootView.findViewById(R.id.PropertyType);
      if (PropertyType == null) {
        break missingId;
      }

      missingId = "cashOut";
      // A view with this id but of a class other than TextView throws ClassCastException at the
      // assignment, not the missing-view NullPointerException.
      TextView cashOut = rootView.findViewById(R.id.cashOut);
      if (cashOut == null) {
        break missingId;
      }

      missingId = "cashOutTitle";
      TextView cashOutTitle = rootView.findViewById(R.id.cashOutTitle);
      if (cashOutTitle == null) {
        break missingId;
      }

      missingId = "cashOutTitle3";
      TextView cashOutTitle3 = rootView.findViewById(R.id.cashOutTitle3);
      if (cashOutTitle3 == null) {
        break missingId;
      }

      missingId = "clTasks";
      ConstraintLayout clTasks = rootView.findViewById(R.id.clTasks);
      if (clTasks == null) {
        break missingId;
      }

      // g33 and g66 are ConstraintLayout Guideline views. findViewById returns them like any other
      // child, so they must carry these ids in the layout as well.
      missingId = "g33";
      Guideline g33 = rootView.findViewById(R.id.g33);
      if (g33 == null) {
        break missingId;
      }

      missingId = "g66";
      Guideline g66 = rootView.findViewById(R.id.g66);
      if (g66 == null) {
        break missingId;
      }

      missingId = "interestRate";
      TextView interestRate = rootView.findViewById(R.id.interestRate);
      if (interestRate == null) {
        break missingId;
      }

      missingId = "interestRateTitle";
      TextView interestRateTitle = rootView.findViewById(R.id.interestRateTitle);
      if (interestRateTitle == null) {
        break missingId;
      }

      missingId = "keppGoingTasks";
      Button keppGoingTasks = rootView.findViewById(R.id.keppGoingTasks);
      if (keppGoingTasks == null) {
        break missingId;
      }

      missingId = "linearLayout2";
      LinearLayout linearLayout2 = rootView.findViewById(R.id.linearLayout2);
      if (linearLayout2 == null) {
        break missingId;
      }

      missingId = "linearLayout3";
      LinearLayout linearLayout3 = rootView.findViewById(R.id.linearLayout3);
      if (linearLayout3 == null) {
        break missingId;
      }

      missingId = "loanAddress";
      TextView loanAddress = rootView.findViewById(R.id.loanAddress);
      if (loanAddress == null) {
        break missingId;
      }

      missingId = "loanAmount";
      TextView loanAmount = rootView.findViewById(R.id.loanAmount);
      if (loanAmount == null) {
        break missingId;
      }

      missingId = "loanDate";
      TextView loanDate = rootView.findViewById(R.id.loanDate);
      if (loanDate == null) {
        break missingId;
      }

      missingId = "loanInfo";
      CardView loanInfo = rootView.findViewById(R.id.loanInfo);
      if (loanInfo == null) {
        break missingId;
      }

      missingId = "loanProduct";
      TextView loanProduct = rootView.findViewById(R.id.loanProduct);
      if (loanProduct == null) {
        break missingId;
      }

      // This is the lowercase counterpart of the Occupancy lookup above. If only this one is
      // missing, the message ends in occupancy, which tells the two apart.
      missingId = "occupancy";
      TextView occupancy = rootView.findViewById(R.id.occupancy);
      if (occupancy == null) {
        break missingId;
      }

      missingId = "rvLoanOfficers";
      RecyclerView rvLoanOfficers = rootView.findViewById(R.id.rvLoanOfficers);
      if (rvLoanOfficers == null) {
        break missingId;
      }

      missingId = "rvTask";
      RecyclerView rvTask = rootView.findViewById(R.id.rvTask);
      if (rvTask == null) {
        break missingId;
      }

      // separatorTasks is typed as plain View, so a widget of any class with this id satisfies the
      // lookup; the same holds for separatorv1 and separatorv2.
      missingId = "separatorTasks";
      View separatorTasks = rootView.findViewById(R.id.separatorTasks);
      if (separatorTasks == null) {
        break missingId;
      }

      missingId = "separatorv1";
      View separatorv1 = rootView.findViewById(R.id.separatorv1);
      if (separatorv1 == null) {
        break missingId;
      }

      missingId = "separatorv2";
      View separatorv2 = rootView.findViewById(R.id.separatorv2);
      if (separatorv2 == null) {
        break missingId;
      }

      // steps, rvTask and rvLoanOfficers are only found here; this class sets no adapter on them,
      // so configuring each one is left to the caller.
      missingId = "steps";
      RecyclerView steps = rootView.findViewById(R.id.steps);
      if (steps == null) {
        break missingId;
      }

      missingId = "taskToFocus";
      TextView taskToFocus = rootView.findViewById(R.id.taskToFocus);
      if (taskToFocus == null) {
        break missingId;
      }

      missingId = "tasks";
      CardView tasks = rootView.findViewById(R.id.tasks);
      if (tasks == null) {
        break missingId;
      }

      missingId = "textView10";
      TextView textView10 = rootView.findViewById(R.id.textView10);
      if (textView10 == null) {
        break missingId;
      }

      missingId = "textView9";
      TextView textView9 = rootView.findViewById(R.id.textView9);
      if (textView9 == null) {
        break missingId;
      }

      missingId = "titleLoanAmount";
      TextView titleLoanAmount = rootView.findViewById(R.id.titleLoanAmount);
      if (titleLoanAmount == null) {
        break missingId;
      }

      missingId = "titleLoanProduct";
      TextView titleLoanProduct = rootView.findViewById(R.id.titleLoanProduct);
      if (titleLoanProduct == null) {
        break missingId;
      }

      missingId = "tvName";
      TextView tvName = rootView.findViewById(R.id.tvName);
      if (tvName == null) {
        break missingId;
      }

      missingId = "tvNoTaskDescr";
      TextView tvNoTaskDescr = rootView.findViewById(R.id.tvNoTaskDescr);
      if (tvNoTaskDescr == null) {
        break missingId;
      }

      missingId = "tvNoTaskTitle";
      TextView tvNoTaskTitle = rootView.findViewById(R.id.tvNoTaskTitle);
      if (tvNoTaskTitle == null) {
        break missingId;
      }

      missingId = "tvOccupancy";
      TextView tvOccupancy = rootView.findViewById(R.id.tvOccupancy);
      if (tvOccupancy == null) {
        break missingId;
      }

      missingId = "tvPropertyType";
      TextView tvPropertyType = rootView.findViewById(R.id.tvPropertyType);
      if (tvPropertyType == null) {
        break missingId;
      }

      missingId = "tvPurchasePrice";
      TextView tvPurchasePrice = rootView.findViewById(R.id.tvPurchasePrice);
      if (tvPurchasePrice == null) {
        break missingId;
      }

      missingId = "tvTypeLoanPropuse";
      TextView tvTypeLoanPropuse = rootView.findViewById(R.id.tvTypeLoanPropuse);
      if (tvTypeLoanPropuse == null) {
        break missingId;
      }

      // Arguments follow the same order as the lookups above and the constructor's parameters.
      // Since many share the TextView type, reordering any of them would still compile yet wire
      // the wrong view to a field.
      return new LoanLandingBinding((ScrollView) rootView, ClosingDate, MytaskTitle, Occupancy,
          PropertyType, cashOut, cashOutTitle, cashOutTitle3, clTasks, g33, g66, interestRate,
          interestRateTitle, keppGoingTasks, linearLayout2, linearLayout3, loanAddress, loanAmount,
          loanDate, loanInfo, loanProduct, occupancy, rvLoanOfficers, rvTask, separatorTasks,
          separatorv1, separatorv2, steps, taskToFocus, tasks, textView10, textView9,
          titleLoanAmount, titleLoanProduct, tvName, tvNoTaskDescr, tvNoTaskTitle, tvOccupancy,
          tvPropertyType, tvPurchasePrice, tvTypeLoanPropuse);
    }
    // Reached only when some lookup broke out of the labeled block, with missingId holding the
    // name set just before that lookup. For example, a layout lacking tvName but holding every
    // earlier view yields 'Missing required view with ID: tvName'.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
