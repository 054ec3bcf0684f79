/*
 * Ties the activity_new_lead_details layout to typed references. inflate creates the tree and
 * passes its root to bind, which checks eleven IDs in a fixed order and builds the binding only
 * when all are present. One lookup feeds a nested BottomButtonBinding, so the button bar's own
 * views are bound by that class from the view found under buttonLinearLayout. The resulting object
 * holds the root and nine public views, each set once in the constructor.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import io.pridevia.colonialinternacional.R;

public final class ActivityNewLeadDetailsBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout addCoBorrowerLayout;

  /**
   * This field and addCoBorrowersTextView below differ by one letter and come from two separate
   * IDs. Keep them apart when editing the layout or the code that fills them.
   */
  @NonNull
  public final TextView addCoBorrowerTextView;

  @NonNull
  public final TextView addCoBorrowersTextView;

  /**
   * Not a view but a nested binding built from the view under buttonLinearLayout. Work on the
   * bar's contents therefore goes through BottomButtonBinding rather than this class.
   */
  @NonNull
  public final BottomButtonBinding buttonBar;

  @NonNull
  public final View coBorrowerSeparator;

  @NonNull
  public final TextView coBorrowerTextView;

  @NonNull
  public final RecyclerView coBorrowersRecyclerView;

  /**
   * Bound to the ID pageTitleTextView, which differs from this field's name.
   */
  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final FrameLayout primaryBorrowerLayout;

  private ActivityNewLeadDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout addCoBorrowerLayout, @NonNull TextView addCoBorrowerTextView,
      @NonNull TextView addCoBorrowersTextView, @NonNull BottomButtonBinding buttonBar,
      @NonNull View coBorrowerSeparator, @NonNull TextView coBorrowerTextView,
      @NonNull RecyclerView coBorrowersRecyclerView, @NonNull ScrollView contentScrollView,
      @NonNull TextView pageTitle, @NonNull FrameLayout primaryBorrowerLayout,
      @NonNull TextView primaryBorrowerTextView) {
    this.rootView = rootView;
    this.addCoBorrowerLayout = addCoBorrowerLayout;
    this.addCoBorrowerTextView = addCoBorrowerTextView;
    this.addCoBorrowersTextView = addCoBorrowersTextView;
    this.buttonBar = buttonBar;
    this.coBorrowerSeparator = coBorrowerSeparator;
    this.coBorrowerTextView = coBorrowerTextView;
    this.coBorrowersRecyclerView = coBorrowersRecyclerView;
    this.pageTitle = pageTitle;
    this.primaryBorrowerLayout = primaryBorrowerLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewLeadDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not resolved against any container
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewLeadDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only so the inflater can create fitting layout params. The inflater never
    // attaches, so bind gets the layout's own root. When attachToParent is true, parent must be
    // non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_new_lead_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewLeadDetailsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn and reports the first missing one by name.
    String missingId;
    // missingId is overwritten just before each lookup, so it always names the step that broke
    // out. For example, if coBorrowerSeparator is absent, the throw reports "coBorrowerSeparator"
    // and the five lookups after it are skipped.
    missing: {
      missingId = "addCoBorrowerLayout";
      LinearLayout addCoBorrowerLayout = rootView.findViewById(R.id.addCoBorrowerLayout);
      if (addCoBorrowerLayout == null) {
        break missing;
      }

      missingId = "addCoBorrowerTextView";
      TextView addCoBorrowerTextView = rootView.findViewById(R.id.addCoBorrowerTextView);
      if (addCoBorrowerTextView == null) {
        break missing;
      }

      missingId = "addCoBorrowersTextView";
      TextView addCoBorrowersTextView = rootView.findViewById(R.id.addCoBorrowersTextView);
      if (addCoBorrowersTextView == null) {
        break missing;
      }

      missingId = "buttonLinearLayout";
      View buttonLinearLayout = rootView.findViewById(R.id.buttonLinearLayout);
      if (buttonLinearLayout == null) {
        break missing;
      }
      // The nested binding is created right after its container is found and before the remaining
      // checks. Anything it throws therefore escapes ahead of the later missing-view errors.
      BottomButtonBinding buttonBar = BottomButtonBinding.bind(buttonLinearLayout);

      missingId = "coBorrowerSeparator";
      View coBorrowerSeparator = rootView.findViewById(R.id.coBorrowerSeparator);
      if (coBorrowerSeparator == null) {
        break missing;
      }

      missingId = "coBorrowerTextView";
      TextView coBorrowerTextView = rootView.findViewById(R.id.coBorrowerTextView);
      if (coBorrowerTextView == null) {
        break missing;
      }

      missingId = "coBorrowersRecyclerView";
      RecyclerView coBorrowersRecyclerView = rootView.findViewById(R.id.coBorrowersRecyclerView);
      if (coBorrowersRecyclerView == null) {
        break missing;
      }

      missingId = "contentScrollView";
      ScrollView contentScrollView = rootView.findViewById(R.id.contentScrollView);
      if (contentScrollView == null) {
        break missing;
      }

      missingId = "pageTitleTextView";
      TextView pageTitle = rootView.findViewById(R.id.pageTitleTextView);
      if (pageTitle == null) {
        break missing;
      }

      missingId = "primaryBorrowerLayout";
      FrameLayout primaryBorrowerLayout = rootView.findViewById(R.id.primaryBorrowerLayout);
      if (primaryBorrowerLayout == null) {
        break missing;
      }

      missingId = "primaryBorrowerTextView";
      TextView primaryBorrowerTextView = rootView.findViewById(R.id.primaryBorrowerTextView);
      if (primaryBorrowerTextView == null) {
        break missing;
      }

      // The root must be a RelativeLayout; any other root type fails this cast with a
      // ClassCastException, even after all lookups have passed.
      return new ActivityNewLeadDetailsBinding((RelativeLayout) rootView, addCoBorrowerLayout,
          addCoBorrowerTextView, addCoBorrowersTextView, buttonBar, coBorrowerSeparator,
          coBorrowerTextView, coBorrowersRecyclerView, contentScrollView, pageTitle,
          primaryBorrowerLayout, primaryBorrowerTextView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
