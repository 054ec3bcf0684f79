/*
 * Inflates or wraps the accounts layout and returns typed references to its views, found once so
 * callers need no further ID lookups. Both inflate overloads end in bind, which checks the
 * required IDs in a fixed order. It then either builds the binding or throws, naming the first
 * absent ID.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import io.pridevia.colonialinternacional.R;

public final class AccountsBinding {
  private final FrameLayout rootView;

  public final RecyclerView accountRecyclerView;

  private AccountsBinding(FrameLayout rootView, RecyclerView accountRecyclerView,
      FrameLayout content) {
    this.rootView = rootView;
    this.accountRecyclerView = accountRecyclerView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attaching is
    // done in the branch below.
    View root = inflater.inflate(R.layout.activity_accounts, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountsBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      missingId = "accountRecyclerView";
      RecyclerView accountRecyclerView =
          (RecyclerView) rootView.findViewById(R.id.accountRecyclerView);
      if (accountRecyclerView == null) {
        break missingId;
      }

      // This ID is resolved through the Places library R class rather than the app's own. The root
      // must still contain a view with it, or bind throws naming content.
      missingId = "content";
      FrameLayout content = (FrameLayout) rootView.findViewById(
          com.google.android.libraries.places.R.id.content);
      if (content == null) {
        break missingId;
      }

      return new AccountsBinding((FrameLayout) rootView, accountRecyclerView, content);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
