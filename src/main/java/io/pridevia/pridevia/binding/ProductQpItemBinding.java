/*
 * Inflates the view_product_qp_item layout, or wraps one inflated elsewhere, checks that its title
 * text view, programs RecyclerView and separator are present, and exposes only the LinearLayout
 * root. Callers reach the child views through getRoot, and bind fails early with the name of any
 * missing ID.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import io.pridevia.colonialinternacional.R;

/**
 * Binds the views of the view_product_qp_item layout.
 */
public final class ProductQpItemBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three child views are passed in but not kept, so the binding holds just the root.
   */
  private ProductQpItemBinding(@NonNull LinearLayout rootView, @NonNull TextView productTitle,
      @NonNull RecyclerView programs, @NonNull View separator2) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductQpItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductQpItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the item's own root; a non-null parent only
    // provides layout parameters.
    View root = inflater.inflate(R.layout.view_product_qp_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductQpItemBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      missingId = "productTitle";
      TextView productTitle = rootView.findViewById(R.id.productTitle);
      if (productTitle == null) {
        break missingId;
      }

      missingId = "programs";
      // The layout must use the androidx RecyclerView class, or a subclass of it, for this ID, or
      // the assignment throws ClassCastException.
      RecyclerView programs = rootView.findViewById(R.id.programs);
      if (programs == null) {
        break missingId;
      }

      missingId = "separator2";
      View separator2 = rootView.findViewById(R.id.separator2);
      if (separator2 == null) {
        break missingId;
      }

      return new ProductQpItemBinding((LinearLayout) rootView, productTitle, programs, separator2);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
