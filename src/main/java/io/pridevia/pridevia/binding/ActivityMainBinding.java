/*
 * Wraps the main layout, whose root is a DrawerLayout, and exposes the app bar as a nested
 * MainActivityBinding together with the drawer and the navigation view. inflate builds the layout
 * and calls bind, which finds the three views by id in order and throws NullPointerException
 * naming the first one missing.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import io.pridevia.colonialinternacional.R;

public final class ActivityMainBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final MainActivityBinding appBar;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NavigationView navView;

  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull MainActivityBinding appBar,
      @NonNull DrawerLayout drawerLayout, @NonNull NavigationView navView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.drawerLayout = drawerLayout;
    this.navView = navView;
  }

  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the inflater returns the layout's root rather than the
    // parent; attaching happens separately before bind.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup records the name of the view it needs, so a missing one can be reported.
    int id;
    String missingId;
    missingId: {
      id = R.id.appBar;
      missingId = "appBar";
      View appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }
      // The app bar view goes to MainActivityBinding.bind right after its null check, before the
      // drawer and navigation view are looked up.
      MainActivityBinding binding_appBar = MainActivityBinding.bind(appBar);

      id = R.id.drawer_layout;
      // The reported name is "drawerLayout", not the resource name drawer_layout.
      missingId = "drawerLayout";
      DrawerLayout drawerLayout = (DrawerLayout) rootView.findViewById(id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.nav_view;
      missingId = "navView";
      NavigationView navView = (NavigationView) rootView.findViewById(id);
      if (navView == null) {
        break missingId;
      }

      // The root is cast to DrawerLayout and kept apart from the drawerLayout field found by id;
      // the two are the same object only when the root itself carries that id.
      return new ActivityMainBinding((DrawerLayout) rootView, binding_appBar, drawerLayout, navView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
