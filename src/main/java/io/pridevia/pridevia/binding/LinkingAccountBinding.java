/*
 * Binds the account-linking layout by inflating it and passing its root to bind. bind looks up the
 * page indicator, the looping view pager and a text view, and throws naming the first ID not
 * found. Otherwise it builds a binding whose three public fields and getRoot give direct access to
 * those views.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.percentlayout.widget.PercentRelativeLayout;

import io.pridevia.colonialinternacional.R;
import io.pridevia.pridevia.presentation.utils.LoopViewPager;
import io.pridevia.pridevia.presentation.views.ExtraSpaceCirclePageIndicator;

public final class LinkingAccountBinding {
  /**
   * Typed as PercentRelativeLayout from the AndroidX percent layout library; bind casts the
   * inflated root to this class.
   */
  private final PercentRelativeLayout rootView;

  public final ExtraSpaceCirclePageIndicator indicator;

  public final LoopViewPager linkingAccountViewPager;

  public final TextView textViewCompleteNext;

  private LinkingAccountBinding(PercentRelativeLayout rootView,
      ExtraSpaceCirclePageIndicator indicator, LoopViewPager linkingAccountViewPager,
      TextView textViewCompleteNext) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.linkingAccountViewPager = linkingAccountViewPager;
    this.textViewCompleteNext = textViewCompleteNext;
  }

  @NonNull
  public PercentRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkingAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinkingAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the layout root even when parent
    // is given, so bind searches and casts the right view.
    View root = inflater.inflate(R.layout.activity_linking_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinkingAccountBinding bind(@NonNull View rootView) {
    // Views are looked up in order; the first one missing is named in the exception.
    String missingId;
    missingId: {
      missingId = "indicator";
      // The assignment narrows to ExtraSpaceCirclePageIndicator; a view of another class under
      // this ID throws ClassCastException instead of the missing-view message.
      ExtraSpaceCirclePageIndicator indicator = rootView.findViewById(R.id.indicator);
      if (indicator == null) {
        break missingId;
      }

      missingId = "linkingAccountViewPager";
      LoopViewPager linkingAccountViewPager = rootView.findViewById(R.id.linkingAccountViewPager);
      if (linkingAccountViewPager == null) {
        break missingId;
      }

      missingId = "textViewCompleteNext";
      TextView textViewCompleteNext = rootView.findViewById(R.id.textViewCompleteNext);
      if (textViewCompleteNext == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; a root of any class other than
      // PercentRelativeLayout fails this cast.
      return new LinkingAccountBinding((PercentRelativeLayout) rootView, indicator,
          linkingAccountViewPager, textViewCompleteNext);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
