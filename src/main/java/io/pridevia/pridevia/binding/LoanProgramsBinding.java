/*
 * Gives typed access to the views of the activity_loan_programs_q_p layout: two program lists,
 * their two switches and a button. inflate builds the layout and hands it to bind. bind checks
 * every expected ID, throws for the first one missing, and otherwise passes all views to the
 * private constructor. The constructor keeps five of them plus the root.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import io.pridevia.colonialinternacional.R;

public final class LoanProgramsBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView eligibleProgramsList;

  @NonNull
  public final RecyclerView ineligibleProgramsList;

  @NonNull
  public final Button newPricingButton;

  @NonNull
  public final SwitchCompat eligibleSwitch;

  @NonNull
  public final SwitchCompat ineligibleSwitch;

  /**
   * The button row and the nested scroll view are parameters so that bind's presence check covers
   * them, but they are not stored.
   */
  private LoanProgramsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout buttonLinearLayout, @NonNull NestedScrollView contentScrollView,
      @NonNull RecyclerView eligibleProgramsList, @NonNull RecyclerView ineligibleProgramsList,
      @NonNull Button newPricingButton, @NonNull SwitchCompat eligibleSwitch,
      @NonNull SwitchCompat ineligibleSwitch) {
    this.rootView = rootView;
    this.eligibleProgramsList = eligibleProgramsList;
    this.ineligibleProgramsList = ineligibleProgramsList;
    this.newPricingButton = newPricingButton;
    this.eligibleSwitch = eligibleSwitch;
    this.ineligibleSwitch = ineligibleSwitch;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoanProgramsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoanProgramsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachment off so that root is the layout's RelativeLayout. When
    // attachToParent is true, a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_loan_programs_q_p, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoanProgramsBinding bind(@NonNull View rootView) {
    // Each lookup records the name of its ID so a missing view can be reported by name.
    String idName;
    // Lookups stop at the first null, so only one missing ID is ever reported. If
    // contentScrollView is absent, the message names contentScrollView even when later IDs are
    // also missing.
    missingId: {
      idName = "buttonLinearLayout";
      LinearLayout buttonLinearLayout = rootView.findViewById(R.id.buttonLinearLayout);
      if (buttonLinearLayout == null) {
        break missingId;
      }

      idName = "contentScrollView";
      NestedScrollView contentScrollView = rootView.findViewById(R.id.contentScrollView);
      if (contentScrollView == null) {
        break missingId;
      }

      // The reported names are the layout IDs, such as eligiblePrograms, not the field names like
      // eligibleProgramsList.
      idName = "eligiblePrograms";
      RecyclerView eligibleProgramsList = rootView.findViewById(R.id.eligiblePrograms);
      if (eligibleProgramsList == null) {
        break missingId;
      }

      idName = "ineligiblePrograms";
      RecyclerView ineligibleProgramsList = rootView.findViewById(R.id.ineligiblePrograms);
      if (ineligibleProgramsList == null) {
        break missingId;
      }

      idName = "newPricing";
      Button newPricingButton = rootView.findViewById(R.id.newPricing);
      if (newPricingButton == null) {
        break missingId;
      }

      idName = "swEligiblePrograms";
      SwitchCompat eligibleSwitch = rootView.findViewById(R.id.swEligiblePrograms);
      if (eligibleSwitch == null) {
        break missingId;
      }

      idName = "swIneligiblePrograms";
      SwitchCompat ineligibleSwitch = rootView.findViewById(R.id.swIneligiblePrograms);
      if (ineligibleSwitch == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a RelativeLayout, even when
      // all children are present.
      return new LoanProgramsBinding((RelativeLayout) rootView, buttonLinearLayout,
          contentScrollView, eligibleProgramsList, ineligibleProgramsList, newPricingButton,
          eligibleSwitch, ineligibleSwitch);
    }
    // Reached only by a break, with idName naming the first absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(idName));
  }
}
