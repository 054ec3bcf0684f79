/*
 * Inflates the activity_how_to_get_code layout, or wraps one inflated elsewhere, and exposes its
 * close button; the root must be a RelativeLayout. Both inflate overloads create the tree and pass
 * its root to bind.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.pridevia.colonialinternacional.R;

/**
 * Binds the views of the activity_how_to_get_code layout.
 */
public final class HowToGetCodeBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  private HowToGetCodeBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton closeButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HowToGetCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HowToGetCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed for layout parameters only, and attachment waits for the explicit addView,
    // so inflate returns the layout's own root for bind rather than the parent.
    View root = inflater.inflate(R.layout.activity_how_to_get_code, parent, false);
    // parent must be non-null here, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HowToGetCodeBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      missingId = "closeButton";
      // findViewById is generic, so a view with this ID that is not an ImageButton fails with
      // ClassCastException at this assignment instead of taking the missing-ID path.
      ImageButton closeButton = rootView.findViewById(R.id.closeButton);
      if (closeButton == null) {
        break missingId;
      }

      return new HowToGetCodeBinding((RelativeLayout) rootView, closeButton);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
