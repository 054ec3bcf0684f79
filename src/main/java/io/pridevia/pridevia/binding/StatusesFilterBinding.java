/*
 * Binds the activity_statuses_filter layout: a RelativeLayout root with two filter sections, each
 * a title plus a LinearLayout container, a sort title and Spinner, and a bottom bar with amount
 * and toggle-all texts. inflate builds the tree and passes it to bind. bind checks nine IDs in
 * order and throws NullPointerException naming the first absent one. Eight children become public
 * final fields; the bottom bar layout is required but not exposed.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.pridevia.colonialinternacional.R;

public final class StatusesFilterBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound from activityStatusesFilterBottomAmountTextView; failure messages always use the full ID
   * name rather than this shorter field name.
   */
  @NonNull
  public final TextView bottomAmountText;

  @NonNull
  public final TextView bottomToggleAllText;

  /**
   * The Spinner is only located here; its adapter and selection are not set by this class.
   */
  @NonNull
  public final Spinner sortSpinner;

  @NonNull
  public final TextView filterSection1Title;

  @NonNull
  public final TextView filterSection2Title;

  @NonNull
  public final TextView sortSectionTitle;

  /**
   * Bound from statusesFilterSection1Container; the section 2 container below follows the same
   * pattern.
   */
  @NonNull
  public final LinearLayout filterSection1Container;

  @NonNull
  public final LinearLayout filterSection2Container;

  /**
   * bottomLayout is checked by bind but not assigned to any field.
   */
  private StatusesFilterBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView bottomAmountText,
      @NonNull RelativeLayout bottomLayout, @NonNull TextView bottomToggleAllText,
      @NonNull Spinner sortSpinner, @NonNull TextView filterSection1Title,
      @NonNull TextView filterSection2Title, @NonNull TextView sortSectionTitle,
      @NonNull LinearLayout filterSection1Container,
      @NonNull LinearLayout filterSection2Container) {
    this.rootView = rootView;
    this.bottomAmountText = bottomAmountText;
    this.bottomToggleAllText = bottomToggleAllText;
    this.sortSpinner = sortSpinner;
    this.filterSection1Title = filterSection1Title;
    this.filterSection2Title = filterSection2Title;
    this.sortSectionTitle = sortSectionTitle;
    this.filterSection1Container = filterSection1Container;
    this.filterSection2Container = filterSection2Container;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatusesFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatusesFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies LayoutParams; attaching happens in addView below, which
    // throws NullPointerException when attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.activity_statuses_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatusesFilterBinding bind(@NonNull View rootView) {
    // Each required view records its name so the first missing one can be reported.
    int id;
    String missingName;
    missingId: {
      id = R.id.activityStatusesFilterBottomAmountTextView;
      missingName = "activityStatusesFilterBottomAmountTextView";
      TextView bottomAmountText = rootView.findViewById(id);
      if (bottomAmountText == null) {
        break missingId;
      }

      // Required as a RelativeLayout; a different container type with this ID throws
      // ClassCastException on assignment.
      id = R.id.activityStatusesFilterBottomLayout;
      missingName = "activityStatusesFilterBottomLayout";
      RelativeLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.activityStatusesFilterBottomToggleAllTextView;
      missingName = "activityStatusesFilterBottomToggleAllTextView";
      TextView bottomToggleAllText = rootView.findViewById(id);
      if (bottomToggleAllText == null) {
        break missingId;
      }

      id = R.id.activityStatusesFilterSortSpinner;
      missingName = "activityStatusesFilterSortSpinner";
      // A Spinner or a subclass is required here, or the assignment throws ClassCastException.
      Spinner sortSpinner = rootView.findViewById(id);
      if (sortSpinner == null) {
        break missingId;
      }

      id = R.id.filterSection1TitleTextView;
      missingName = "filterSection1TitleTextView";
      TextView filterSection1Title = rootView.findViewById(id);
      if (filterSection1Title == null) {
        break missingId;
      }

      id = R.id.filterSection2TitleTextView;
      missingName = "filterSection2TitleTextView";
      TextView filterSection2Title = rootView.findViewById(id);
      if (filterSection2Title == null) {
        break missingId;
      }

      id = R.id.sortSectionTitleTextView;
      missingName = "sortSectionTitleTextView";
      TextView sortSectionTitle = rootView.findViewById(id);
      if (sortSectionTitle == null) {
        break missingId;
      }

      id = R.id.statusesFilterSection1Container;
      missingName = "statusesFilterSection1Container";
      LinearLayout filterSection1Container = rootView.findViewById(id);
      if (filterSection1Container == null) {
        break missingId;
      }

      id = R.id.statusesFilterSection2Container;
      missingName = "statusesFilterSection2Container";
      LinearLayout filterSection2Container = rootView.findViewById(id);
      if (filterSection2Container == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout, even after all nine
      // children were found.
      return new StatusesFilterBinding((RelativeLayout) rootView, bottomAmountText, bottomLayout,
          bottomToggleAllText, sortSpinner, filterSection1Title, filterSection2Title,
          sortSectionTitle, filterSection1Container, filterSection2Container);
    }
    // For example, a layout missing only the section 2 container passes eight checks and reports
    // statusesFilterSection2Container.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
