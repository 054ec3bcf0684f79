/*
 * Wraps the view tree of the book-of-business layout so callers reach its widgets through typed
 * final fields instead of repeated ID lookups. Either inflate overload builds the tree from
 * R.layout.fragment_book_of_business_o_c and hands it to bind. bind finds each required child by
 * ID, throws on the first one it cannot find, and passes them all to the private constructor. A
 * binding never changes after construction, and getRoot returns the view a caller actually
 * displays.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.pridevia.colonialinternacional.R;

/**
 * Holds references only: nothing here listens to, styles or changes the views it exposes.
 */
public final class BookOfBusinessBinding {
  /**
   * bind casts the View it receives to CoordinatorLayout, so the layout's outermost element must
   * be that type or bind throws ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Found by R.id.active_borrowers: the snake_case resource ID becomes this camelCase field, and
   * the camelCase name is what a missing-view error reports.
   */
  @NonNull
  public final TextView activeBorrowers;

  @NonNull
  public final ConstraintLayout addLead;

  @NonNull
  public final LinearLayout filters;

  @NonNull
  public final ConstraintLayout floatingMenu;

  @NonNull
  public final TextView fragmentHomeLenderLenderNameTextView;

  @NonNull
  public final LinearLayout fragmentHomeLenderNameLayoutOC;

  @NonNull
  public final TextView inactiveBorrowers;

  @NonNull
  public final RelativeLayout noContentLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout sideIndexLinearLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Receives every view bind located, in bind's lookup order, but keeps only the root and the
   * views exposed as public fields.
   */
  private BookOfBusinessBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView activeBorrowers, @NonNull ConstraintLayout addLead,
      @NonNull TextView addLeadText, @NonNull CoordinatorLayout contentCoordinatorLayout,
      @NonNull LinearLayout filters, @NonNull ConstraintLayout floatingMenu,
      @NonNull ImageView fragmentHomeLenderLenderDownArrowImageView,
      @NonNull TextView fragmentHomeLenderLenderNameTextView,
      @NonNull LinearLayout fragmentHomeLenderNameLayoutOC, @NonNull Guideline guideline12,
      @NonNull LinearLayout hasContentLayout, @NonNull ImageView imageView8,
      @NonNull ImageView imageViewArrow, @NonNull ImageView imageViewEmptyTitle,
      @NonNull TextView inactiveBorrowers, @NonNull RelativeLayout noContentLayout,
      @NonNull RecyclerView recyclerView, @NonNull View separator,
      @NonNull LinearLayout sideIndexLinearLayout, @NonNull LinearLayout swActivityBorrowers,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView textViewEmptyTitleEnd,
      @NonNull TextView textViewEmptyTitleStart) {
    this.rootView = rootView;
    this.activeBorrowers = activeBorrowers;
    this.addLead = addLead;
    this.filters = filters;
    this.floatingMenu = floatingMenu;
    this.fragmentHomeLenderLenderNameTextView = fragmentHomeLenderLenderNameTextView;
    this.fragmentHomeLenderNameLayoutOC = fragmentHomeLenderNameLayoutOC;
    this.inactiveBorrowers = inactiveBorrowers;
    this.noContentLayout = noContentLayout;
    this.recyclerView = recyclerView;
    this.sideIndexLinearLayout = sideIndexLinearLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  /**
   * Returns the same object that was passed to bind, typed as CoordinatorLayout.
   */
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree: with a null parent the inflater applies no parent layout params, and
   * nothing is attached anywhere.
   */
  @NonNull
  public static BookOfBusinessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the tree is attached with
   * parent.addView and a null parent throws NullPointerException there.
   */
  @NonNull
  public static BookOfBusinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but false lets the inflater build layout params suited to parent without
    // attaching, so attachment is left to the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_book_of_business_o_c, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child inside rootView and builds the binding, or throws
   * NullPointerException naming the first view not found; findViewById searches rootView and all
   * its descendants.
   */
  @NonNull
  public static BookOfBusinessBinding bind(@NonNull View rootView) {
    // missingId is set to a view's name just before that view's lookup, so breaking out of the
    // labeled block leaves it naming exactly the view that failed. For example, if R.id.add_lead
    // is absent, the check after the second lookup breaks, and the message reads Missing required
    // view with ID: addLead.
    String missingId;
    missingId: {
      // Lookups run in this fixed order, so when several views are missing only the first in this
      // order is reported, and later views are never searched.
      missingId = "activeBorrowers";
      TextView activeBorrowers = rootView.findViewById(R.id.active_borrowers);
      if (activeBorrowers == null) {
        break missingId;
      }

      missingId = "addLead";
      ConstraintLayout addLead = rootView.findViewById(R.id.add_lead);
      if (addLead == null) {
        break missingId;
      }

      missingId = "addLeadText";
      TextView addLeadText = rootView.findViewById(R.id.addLeadText);
      if (addLeadText == null) {
        break missingId;
      }

      missingId = "contentCoordinatorLayout";
      CoordinatorLayout contentCoordinatorLayout = rootView.findViewById(R.id.contentCoordinatorLayout);
      if (contentCoordinatorLayout == null) {
        break missingId;
      }

      missingId = "filters";
      LinearLayout filters = rootView.findViewById(R.id.filters);
      if (filters == null) {
        break missingId;
      }

      missingId = "floatingMenu";
      ConstraintLayout floatingMenu = rootView.findViewById(R.id.floating_menu);
      if (floatingMenu == null) {
        break missingId;
      }

      missingId = "fragmentHomeLenderLenderDownArrowImageView";
      ImageView fragmentHomeLenderLenderDownArrowImageView = rootView.findViewById(R.id.fragmentHomeLenderLenderDownArrowImageView);
      if (fragmentHomeLenderLenderDownArrowImageView == null) {
        break missingId;
      }

      missingId = "fragmentHomeLenderLenderNameTextView";
      TextView fragmentHomeLenderLenderNameTextView = rootView.findViewById(R.id.fragmentHomeLenderLenderNameTextView);
      if (fragmentHomeLenderLenderNameTextView == null) {
        break missingId;
      }

      missingId = "fragmentHomeLenderNameLayoutOC";
      LinearLayout fragmentHomeLenderNameLayoutOC = rootView.findViewById(R.id.fragmentHomeLenderNameLayoutOC);
      if (fragmentHomeLenderNameLayoutOC == null) {
        break missingId;
      }

      missingId = "guideline12";
      Guideline guideline12 = rootView.findViewById(R.id.guideline12);
      if (guideline12 == null) {
        break missingId;
      }

      missingId = "hasContentLayout";
      LinearLayout hasContentLayout = rootView.findViewById(R.id.hasContentLayout);
      if (hasContentLayout == null) {
        break missingId;
      }

      missingId = "imageView8";
      ImageView imageView8 = rootView.findViewById(R.id.imageView8);
      if (imageView8 == null) {
        break missingId;
      }

      missingId = "imageViewArrow";
      ImageView imageViewArrow = rootView.findViewById(R.id.imageViewArrow);
      if (imageViewArrow == null) {
        break missingId;
      }

      missingId = "imageViewEmptyTitle";
      ImageView imageViewEmptyTitle = rootView.findViewById(R.id.imageViewEmptyTitle);
      if (imageViewEmptyTitle == null) {
        break missingId;
      }

      missingId = "inactiveBorrowers";
      TextView inactiveBorrowers = rootView.findViewById(R.id.inactive_borrowers);
      if (inactiveBorrowers == null) {
        break missingId;
      }

      missingId = "noContentLayout";
      RelativeLayout noContentLayout = rootView.findViewById(R.id.noContentLayout);
      if (noContentLayout == null) {
        break missingId;
      }

      missingId = "recyclerView";
      RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
      if (recyclerView == null) {
        break missingId;
      }

      missingId = "separator";
      View separator = rootView.findViewById(R.id.separator);
      if (separator == null) {
        break missingId;
      }

      missingId = "sideIndexLinearLayout";
      LinearLayout sideIndexLinearLayout = rootView.findViewById(R.id.sideIndexLinearLayout);
      if (sideIndexLinearLayout == null) {
        break missingId;
      }

      missingId = "swActivityBorrowers";
      LinearLayout swActivityBorrowers = rootView.findViewById(R.id.swActivityBorrowers);
      if (swActivityBorrowers == null) {
        break missingId;
      }

      missingId = "swipeRefreshLayout";
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      missingId = "textViewEmptyTitleEnd";
      TextView textViewEmptyTitleEnd = rootView.findViewById(R.id.textViewEmptyTitleEnd);
      if (textViewEmptyTitleEnd == null) {
        break missingId;
      }

      missingId = "textViewEmptyTitleStart";
      TextView textViewEmptyTitleStart = rootView.findViewById(R.id.textViewEmptyTitleStart);
      if (textViewEmptyTitleStart == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded; the cast throws ClassCastException if
      // rootView is not a CoordinatorLayout.
      return new BookOfBusinessBinding((CoordinatorLayout) rootView, activeBorrowers, addLead,
          addLeadText, contentCoordinatorLayout, filters, floatingMenu,
          fragmentHomeLenderLenderDownArrowImageView, fragmentHomeLenderLenderNameTextView,
          fragmentHomeLenderNameLayoutOC, guideline12, hasContentLayout, imageView8, imageViewArrow,
          imageViewEmptyTitle, inactiveBorrowers, noContentLayout, recyclerView, separator,
          sideIndexLinearLayout, swActivityBorrowers, swipeRefreshLayout, textViewEmptyTitleEnd,
          textViewEmptyTitleStart);
    }
    // Reached only through a break, so missingId holds the name assigned just before the lookup
    // that returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
