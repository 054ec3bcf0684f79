/*
 * Binds the add-new-account layout, exposing its list and the side index column as typed fields.
 * Inflation goes through bind, which verifies that both views exist before constructing the
 * binding. As a result, every public field is non-null for the binding's lifetime.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import io.pridevia.colonialinternacional.R;

public final class AddNewAccountBinding {
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout sideIndexLayout;

  private AddNewAccountBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout sideIndexLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.sideIndexLayout = sideIndexLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddNewAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddNewAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_new_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddNewAccountBinding bind(@NonNull View rootView) {
    // This is set before each lookup so that the break below carries the ID that failed. The throw
    // after the block is reached only through a break.
    String missingId;
    missingId: {
      missingId = "recyclerView";
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
      if (recyclerView == null) {
        break missingId;
      }

      missingId = "sideIndexLinearLayout";
      // The field name differs from the layout ID, and the error message uses the ID,
      // sideIndexLinearLayout.
      LinearLayout sideIndexLayout = (LinearLayout) rootView.findViewById(R.id.sideIndexLinearLayout);
      if (sideIndexLayout == null) {
        break missingId;
      }

      // The cast needs the inflated root to be a LinearLayout. Any other root type raises
      // ClassCastException, not the missing-ID error.
      return new AddNewAccountBinding((LinearLayout) rootView, recyclerView, sideIndexLayout);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
