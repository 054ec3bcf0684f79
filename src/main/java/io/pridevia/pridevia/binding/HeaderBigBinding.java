/*
 * Inflates the view_item_header_big layout, or wraps one inflated elsewhere, and exposes its
 * single header text view; the root must be a LinearLayout. inflate delegates to bind, which
 * throws when headerTextView is absent.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.pridevia.colonialinternacional.R;

/**
 * Binds the views of the view_item_header_big layout.
 */
public final class HeaderBigBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView headerTextView;

  private HeaderBigBinding(@NonNull LinearLayout rootView, @NonNull TextView headerTextView) {
    this.rootView = rootView;
    this.headerTextView = headerTextView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; a non-null parent only supplies layout parameters until addView below
    // attaches the root.
    View root = inflater.inflate(R.layout.view_item_header_big, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderBigBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      missingId = "headerTextView";
      TextView headerTextView = rootView.findViewById(R.id.headerTextView);
      if (headerTextView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new HeaderBigBinding((LinearLayout) rootView, headerTextView);
    }
    // Reached only when headerTextView was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
