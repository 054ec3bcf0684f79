/*
 * Inflates the file_item layout, or wraps one inflated elsewhere, and resolves nine child views
 * into public fields so callers can reach them without repeated lookups. Both inflate overloads
 * end in bind, which does every lookup and the root cast, and bind also accepts a view built
 * another way. The root must be a RelativeLayout and all nine IDs must be present, or bind throws.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.pridevia.colonialinternacional.R;

/**
 * Binds the views of the file_item layout.
 */
public final class FileItemBinding {
  /**
   * Root of the layout, returned by getRoot; the cast in bind guarantees its type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bottomView;

  @NonNull
  public final ImageView checkFileImageView;

  @NonNull
  public final TextView fileInfoTextView;

  @NonNull
  public final RelativeLayout fileItemBaseLayout;

  @NonNull
  public final TextView fileNameTextView;

  @NonNull
  public final ImageView imageViewFileImage;

  @NonNull
  public final ImageView imageViewReactionThumb;

  @NonNull
  public final ImageButton menuImageButton;

  @NonNull
  public final View spacerView;

  private FileItemBinding(@NonNull RelativeLayout rootView, @NonNull View bottomView,
      @NonNull ImageView checkFileImageView, @NonNull TextView fileInfoTextView,
      @NonNull RelativeLayout fileItemBaseLayout, @NonNull TextView fileNameTextView,
      @NonNull ImageView imageViewFileImage, @NonNull ImageView imageViewReactionThumb,
      @NonNull ImageButton menuImageButton, @NonNull View spacerView) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.checkFileImageView = checkFileImageView;
    this.fileInfoTextView = fileInfoTextView;
    this.fileItemBaseLayout = fileItemBaseLayout;
    this.fileNameTextView = fileNameTextView;
    this.imageViewFileImage = imageViewFileImage;
    this.imageViewReactionThumb = imageViewReactionThumb;
    this.menuImageButton = menuImageButton;
    this.spacerView = spacerView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the caller adds the returned root to a container
   * itself.
   */
  @NonNull
  public static FileItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so a non-null parent only supplies layout parameters and
    // inflate returns the item's own root; attachment, if asked for, happens through addView
    // below.
    View root = inflater.inflate(R.layout.file_item, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileItemBinding bind(@NonNull View rootView) {
    String missingId;
    // Lookups run in alphabetical ID order and stop at the first absent view; if fileInfoTextView
    // and spacerView were both missing, missingId would be fileInfoTextView when the block is
    // left.
    missingId: {
      missingId = "bottomView";
      View bottomView = rootView.findViewById(R.id.bottomView);
      if (bottomView == null) {
        break missingId;
      }

      missingId = "checkFileImageView";
      ImageView checkFileImageView = rootView.findViewById(R.id.checkFileImageView);
      if (checkFileImageView == null) {
        break missingId;
      }

      missingId = "fileInfoTextView";
      TextView fileInfoTextView = rootView.findViewById(R.id.fileInfoTextView);
      if (fileInfoTextView == null) {
        break missingId;
      }

      missingId = "fileItemBaseLayout";
      RelativeLayout fileItemBaseLayout = rootView.findViewById(R.id.fileItemBaseLayout);
      if (fileItemBaseLayout == null) {
        break missingId;
      }

      missingId = "fileNameTextView";
      TextView fileNameTextView = rootView.findViewById(R.id.fileNameTextView);
      if (fileNameTextView == null) {
        break missingId;
      }

      missingId = "imageViewFileImage";
      ImageView imageViewFileImage = rootView.findViewById(R.id.imageViewFileImage);
      if (imageViewFileImage == null) {
        break missingId;
      }

      missingId = "imageViewReactionThumb";
      ImageView imageViewReactionThumb = rootView.findViewById(R.id.imageViewReactionThumb);
      if (imageViewReactionThumb == null) {
        break missingId;
      }

      missingId = "menuImageButton";
      ImageButton menuImageButton = rootView.findViewById(R.id.menuImageButton);
      if (menuImageButton == null) {
        break missingId;
      }

      missingId = "spacerView";
      View spacerView = rootView.findViewById(R.id.spacerView);
      if (spacerView == null) {
        break missingId;
      }

      // Arguments are positional: the three ImageView and two TextView parameters share types, so
      // swapping two of them still compiles but binds the wrong view to a field.
      return new FileItemBinding((RelativeLayout) rootView, bottomView, checkFileImageView,
          fileInfoTextView, fileItemBaseLayout, fileNameTextView, imageViewFileImage,
          imageViewReactionThumb, menuImageButton, spacerView);
    }
    // Reached only when a lookup failed; the message carries the resource ID name recorded just
    // before that lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
