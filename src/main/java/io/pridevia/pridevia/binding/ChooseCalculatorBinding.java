/*
 * Binds the calculator chooser screen, exposing its two selectable rows as nested
 * SelectableItemBinding objects instead of raw views. For each row, bind locates the container by
 * ID and passes that view to SelectableItemBinding.bind. The outer binding then keeps the returned
 * nested binding. IDs are checked in a fixed order, and the first one not found is named in the
 * thrown NullPointerException.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.pridevia.colonialinternacional.R;

public final class ChooseCalculatorBinding {
  private final LinearLayout rootView;

  @NonNull
  public final SelectableItemBinding homeAffordabilityRow;

  @NonNull
  public final SelectableItemBinding monthlyPaymentRow;

  private ChooseCalculatorBinding(@NonNull LinearLayout rootView,
      @NonNull TextView activityHeaderTextView,
      @NonNull SelectableItemBinding homeAffordabilityRow,
      @NonNull SelectableItemBinding monthlyPaymentRow) {
    this.rootView = rootView;
    this.homeAffordabilityRow = homeAffordabilityRow;
    this.monthlyPaymentRow = monthlyPaymentRow;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseCalculatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseCalculatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_choose_calculator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseCalculatorBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      // This ID is checked first. A layout lacking the header therefore reports
      // activityHeaderTextView, even if the rows are also missing.
      missingId = "activityHeaderTextView";
      TextView activityHeaderTextView =
          (TextView) rootView.findViewById(R.id.activityHeaderTextView);
      if (activityHeaderTextView == null) {
        break missingId;
      }

      missingId = "homeAffordabilityLayout";
      // Found as a plain View with no cast, because it is only handed to
      // SelectableItemBinding.bind.
      View homeAffordabilityLayout = rootView.findViewById(R.id.homeAffordabilityLayout);
      if (homeAffordabilityLayout == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind always receives an existing view.
      SelectableItemBinding homeAffordabilityRow = SelectableItemBinding.bind(homeAffordabilityLayout);

      missingId = "monthlyPaymentLayout";
      View monthlyPaymentLayout = rootView.findViewById(R.id.monthlyPaymentLayout);
      if (monthlyPaymentLayout == null) {
        break missingId;
      }
      SelectableItemBinding monthlyPaymentRow = SelectableItemBinding.bind(monthlyPaymentLayout);

      // Constructor arguments follow the lookup order, and the root must be a LinearLayout for the
      // cast to succeed.
      return new ChooseCalculatorBinding((LinearLayout) rootView, activityHeaderTextView,
          homeAffordabilityRow, monthlyPaymentRow);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
