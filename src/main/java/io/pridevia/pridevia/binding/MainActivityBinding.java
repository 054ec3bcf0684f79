/*
 * Wraps an already inflated main screen whose root is a CoordinatorLayout, exposing its app bar,
 * bottom navigation and collapsing toolbar. There is no inflate method, so callers must supply a
 * view through bind.
 */
package io.pridevia.pridevia.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import io.pridevia.colonialinternacional.R;

/**
 * Class with view binding info.
 */
public final class MainActivityBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final BottomNavigationView bottomBar;

  @NonNull
  public final BorrowersToolbarBinding collapsingToolbar;

  private MainActivityBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull BottomNavigationView bottomBar, @NonNull BorrowersToolbarBinding collapsingToolbar) {
    this.appBar = appBar;
    this.bottomBar = bottomBar;
    this.collapsingToolbar = collapsingToolbar;
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    String missingId;
    missingId: {
      // The reported name is appBarLayout, while the resource id is app_bar_layout and the field
      // is appBar.
      missingId = "appBarLayout";
      AppBarLayout appBar = rootView.findViewById(R.id.app_bar_layout);
      if (appBar == null) {
        break missingId;
      }

      missingId = "bottomBar";
      BottomNavigationView bottomBar = rootView.findViewById(R.id.bottomBar);
      if (bottomBar == null) {
        break missingId;
      }

      missingId = "collapsingToolbar";
      View collapsingToolbar = rootView.findViewById(R.id.collapsing_toolbar);
      if (collapsingToolbar == null) {
        break missingId;
      }
      // The collapsing toolbar is wrapped in its own BorrowersToolbarBinding, so its children are
      // reached through that nested object rather than through fields here.
      BorrowersToolbarBinding binding_collapsingToolbar = BorrowersToolbarBinding.bind(collapsingToolbar);

      // rootView is cast to CoordinatorLayout, so a different root type throws ClassCastException
      // before construction.
      return new MainActivityBinding((CoordinatorLayout) rootView, appBar, bottomBar,
          binding_collapsingToolbar);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
