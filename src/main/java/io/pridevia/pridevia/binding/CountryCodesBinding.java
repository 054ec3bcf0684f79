/*
 * Binds the activity_country_codes layout, a RelativeLayout holding the country ListView and a
 * side index LinearLayout. Both inflate overloads end in bind, and both children must exist before
 * the constructor stores them as public fields.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.pridevia.colonialinternacional.R;

/**
 * Class with view binding info.
 */
public final class CountryCodesBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView countryListView;

  @NonNull
  public final LinearLayout sideIndexLinearLayout;

  private CountryCodesBinding(@NonNull RelativeLayout rootView, @NonNull ListView countryListView,
      @NonNull LinearLayout sideIndexLinearLayout) {
    this.rootView = rootView;
    this.countryListView = countryListView;
    this.sideIndexLinearLayout = sideIndexLinearLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CountryCodesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CountryCodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachment happens in the next step, so the returned
    // view is this layout's root and not the parent.
    @NonNull View root = inflater.inflate(R.layout.activity_country_codes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountryCodesBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    String missingId;
    missingId: {
      // Lookups run in order, so if both views are missing only countryListView is reported.
      missingId = "countryListView";
      ListView countryListView = rootView.findViewById(R.id.countryListView);
      if (countryListView == null) {
        break missingId;
      }

      missingId = "sideIndexLinearLayout";
      LinearLayout sideIndexLinearLayout = rootView.findViewById(R.id.sideIndexLinearLayout);
      if (sideIndexLinearLayout == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout; otherwise the cast throws ClassCastException.
      return new CountryCodesBinding((RelativeLayout) rootView, countryListView,
          sideIndexLinearLayout);
    }
    // Example: a layout with countryListView but without sideIndexLinearLayout throws with the
    // message 'Missing required view with ID: sideIndexLinearLayout'.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
