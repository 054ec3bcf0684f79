/*
 * Wraps one contact row with an avatar, full name, description, an arrow image and an inner item
 * layout, all kept as public fields. inflate builds the row and calls bind, which looks up five
 * children in order and throws NullPointerException naming the first one missing. The root must be
 * a LinearLayout.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.pridevia.colonialinternacional.R;

public final class ViewContactsToAddToTaskBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatarImageView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView fullNameTextView;

  /**
   * Looked up under the id imageViewArrow, so an error names imageViewArrow rather than this
   * field.
   */
  @NonNull
  public final ImageView arrowImageView;

  /**
   * Found by id among the root's views; findViewById also checks the view it is called on, so this
   * is the root itself only if the root carries the itemLayout id.
   */
  @NonNull
  public final LinearLayout itemLayout;

  private ViewContactsToAddToTaskBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView avatarImageView, @NonNull TextView descriptionTextView,
      @NonNull TextView fullNameTextView, @NonNull ImageView arrowImageView,
      @NonNull LinearLayout itemLayout) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.descriptionTextView = descriptionTextView;
    this.fullNameTextView = fullNameTextView;
    this.arrowImageView = arrowImageView;
    this.itemLayout = itemLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewContactsToAddToTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewContactsToAddToTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false during inflation so the row's own root is returned; it is added to the
    // parent afterwards only when asked.
    View root = inflater.inflate(R.layout.view_contacts_to_add_to_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewContactsToAddToTaskBinding bind(@NonNull View rootView) {
    // Each lookup records the name of the view it needs, so a missing one can be reported.
    int id;
    String missingId;
    // Each lookup sets id and missingId before searching, so a break always reports the view that
    // failed.
    missingId: {
      id = R.id.avatarImageView;
      missingId = "avatarImageView";
      ImageView avatarImageView = (ImageView) rootView.findViewById(id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      missingId = "descriptionTextView";
      TextView descriptionTextView = (TextView) rootView.findViewById(id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.fullNameTextView;
      missingId = "fullNameTextView";
      TextView fullNameTextView = (TextView) rootView.findViewById(id);
      if (fullNameTextView == null) {
        break missingId;
      }

      id = R.id.imageViewArrow;
      missingId = "imageViewArrow";
      ImageView arrowImageView = (ImageView) rootView.findViewById(id);
      if (arrowImageView == null) {
        break missingId;
      }

      id = R.id.itemLayout;
      missingId = "itemLayout";
      LinearLayout itemLayout = (LinearLayout) rootView.findViewById(id);
      if (itemLayout == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so another root type raises ClassCastException after all
      // five children are found.
      return new ViewContactsToAddToTaskBinding((LinearLayout) rootView, avatarImageView,
          descriptionTextView, fullNameTextView, arrowImageView, itemLayout);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
