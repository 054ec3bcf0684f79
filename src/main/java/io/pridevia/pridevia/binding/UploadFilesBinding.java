/*
 * Gives typed access to the activity_upload_files layout: a file count text, a title text and a
 * recycler list. inflate builds that layout and passes it to bind. bind looks up each of the three
 * IDs in turn and throws on the first one missing.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import io.pridevia.colonialinternacional.R;

public final class UploadFilesBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView fileCountText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RecyclerView uploadFilesList;

  private UploadFilesBinding(@NonNull RelativeLayout rootView, @NonNull TextView fileCountText,
      @NonNull TextView titleText, @NonNull RecyclerView uploadFilesList) {
    this.rootView = rootView;
    this.fileCountText = fileCountText;
    this.titleText = titleText;
    this.uploadFilesList = uploadFilesList;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadFilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_upload_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadFilesBinding bind(@NonNull View rootView) {
    // Each lookup records the name of its ID so a missing view can be reported by name.
    String idName;
    missingId: {
      // The field is fileCountText, but errors report the layout ID taskFileCountTextView.
      idName = "taskFileCountTextView";
      TextView fileCountText = rootView.findViewById(R.id.taskFileCountTextView);
      if (fileCountText == null) {
        break missingId;
      }

      idName = "taskTitleTextView";
      TextView titleText = rootView.findViewById(R.id.taskTitleTextView);
      if (titleText == null) {
        break missingId;
      }

      idName = "uploadFilesRecyclerView";
      RecyclerView uploadFilesList = rootView.findViewById(R.id.uploadFilesRecyclerView);
      if (uploadFilesList == null) {
        break missingId;
      }

      // All three lookups succeeded. The root must also be a RelativeLayout, or this cast throws
      // ClassCastException.
      return new UploadFilesBinding((RelativeLayout) rootView, fileCountText, titleText,
          uploadFilesList);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(idName));
  }
}
