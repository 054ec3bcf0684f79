/*
 * Inflates or wraps a document list item rooted in a RelativeLayout and exposes its date, file
 * name, file info, status and reaction views. Both inflate overloads lead into bind, which checks
 * seven IDs in order and throws a NullPointerException naming the first one it cannot find. The
 * constructor is private, so instances come only from these static methods.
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

public final class DocumentItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView fileInfoTextView;

  @NonNull
  public final TextView fileNameTextView;

  @NonNull
  public final ImageView imageViewLosStatus;

  @NonNull
  public final ImageView imageViewReactionThumb;

  /**
   * bottomView and imageViewFileImage are checked by bind but not kept, so only five child views
   * plus the root become fields.
   */
  private DocumentItemBinding(@NonNull RelativeLayout rootView, @NonNull View bottomView,
      @NonNull TextView dateTextView, @NonNull TextView fileInfoTextView,
      @NonNull TextView fileNameTextView, @NonNull ImageView imageViewFileImage,
      @NonNull ImageView imageViewLosStatus, @NonNull ImageView imageViewReactionThumb) {
    this.rootView = rootView;
    this.dateTextView = dateTextView;
    this.fileInfoTextView = fileInfoTextView;
    this.fileNameTextView = fileNameTextView;
    this.imageViewLosStatus = imageViewLosStatus;
    this.imageViewReactionThumb = imageViewReactionThumb;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the item's root are not turned into LayoutParams,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false makes inflate return the item root itself, which bind needs,
    // while a non-null parent still supplies LayoutParams; attaching is done afterwards by
    // addView. When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.view_document_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID name first, so a missing view breaks out with that name.
    String missingId;
    missingView: {
      missingId = "bottomView";
      View bottomView = rootView.findViewById(R.id.bottomView);
      if (bottomView == null) {
        break missingView;
      }

      missingId = "dateTextView";
      TextView dateTextView = rootView.findViewById(R.id.dateTextView);
      if (dateTextView == null) {
        break missingView;
      }

      missingId = "fileInfoTextView";
      TextView fileInfoTextView = rootView.findViewById(R.id.fileInfoTextView);
      if (fileInfoTextView == null) {
        break missingView;
      }

      missingId = "fileNameTextView";
      TextView fileNameTextView = rootView.findViewById(R.id.fileNameTextView);
      if (fileNameTextView == null) {
        break missingView;
      }

      missingId = "imageViewFileImage";
      ImageView imageViewFileImage = rootView.findViewById(R.id.imageViewFileImage);
      if (imageViewFileImage == null) {
        break missingView;
      }

      missingId = "imageViewLosStatus";
      ImageView imageViewLosStatus = rootView.findViewById(R.id.imageViewLosStatus);
      if (imageViewLosStatus == null) {
        break missingView;
      }

      missingId = "imageViewReactionThumb";
      ImageView imageViewReactionThumb = rootView.findViewById(R.id.imageViewReactionThumb);
      if (imageViewReactionThumb == null) {
        break missingView;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new DocumentItemBinding((RelativeLayout) rootView, bottomView, dateTextView,
          fileInfoTextView, fileNameTextView, imageViewFileImage, imageViewLosStatus,
          imageViewReactionThumb);
    }
    // For example, if only imageViewLosStatus is absent, the first five lookups pass and the
    // message ends with "imageViewLosStatus".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
