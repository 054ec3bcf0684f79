/*
 * Wraps one page of the intro pager layout and gives direct access to its background image, info
 * text and logo image. Callers either inflate the layout, optionally attached to a parent, or bind
 * an existing view. Both routes require all three views, and the root must be a RelativeLayout.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.pridevia.colonialinternacional.R;

public final class ViewIntroPagerItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backgroundImageView;

  @NonNull
  public final TextView infoTextView;

  @NonNull
  public final ImageView logoImageView;

  private ViewIntroPagerItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backgroundImageView, @NonNull TextView infoTextView,
      @NonNull ImageView logoImageView) {
    this.rootView = rootView;
    this.backgroundImageView = backgroundImageView;
    this.infoTextView = infoTextView;
    this.logoImageView = logoImageView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewIntroPagerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewIntroPagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_intro_pager_item, parent, false);
    // This line runs only with a non-null parent, since the inflater was told not to attach the
    // view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewIntroPagerItemBinding bind(@NonNull View rootView) {
    String missingId;
    // Each failed lookup breaks out of the block with missingId naming that view. For example, a
    // layout without logoImageView fails with "Missing required view with ID: logoImageView".
    missingId: {
      missingId = "backgroundImageView";
      ImageView backgroundImageView = rootView.findViewById(R.id.backgroundImageView);
      if (backgroundImageView == null) {
        break missingId;
      }

      missingId = "infoTextView";
      TextView infoTextView = rootView.findViewById(R.id.infoTextView);
      if (infoTextView == null) {
        break missingId;
      }

      missingId = "logoImageView";
      ImageView logoImageView = rootView.findViewById(R.id.logoImageView);
      if (logoImageView == null) {
        break missingId;
      }

      return new ViewIntroPagerItemBinding((RelativeLayout) rootView, backgroundImageView,
          infoTextView, logoImageView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
