/*
 * Binds the header row layout view_item_header and exposes its single TextView. inflate builds the
 * tree and passes it to bind, which throws NullPointerException if the text view is absent.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.pridevia.colonialinternacional.R;

public final class ItemHeaderBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The field is named headerText but is looked up by R.id.headerTextView, and a missing-view
   * error reports headerTextView.
   */
  @NonNull
  public final TextView headerText;

  private ItemHeaderBinding(@NonNull FrameLayout rootView, @NonNull TextView headerText) {
    this.rootView = rootView;
    this.headerText = headerText;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, because parent.addView attaches the tree.
   */
  @NonNull
  public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_item_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHeaderBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      missingId = "headerTextView";
      TextView headerText = rootView.findViewById(R.id.headerTextView);
      if (headerText == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new ItemHeaderBinding((FrameLayout) rootView, headerText);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
