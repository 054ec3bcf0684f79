/*
 * Binds the files fragment layout from R.layout.fragment_files, exposing the list's RecyclerView
 * and the empty-state layout. bind requires four children, including a folder image and a title
 * text that get no fields. It throws naming the first absent one, or else wraps them with the
 * RelativeLayout root that getRoot returns.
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
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.recyclerview.widget.RecyclerView;

import io.pridevia.colonialinternacional.R;

public final class FragmentFilesBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView accountAndFilesRecyclerView;

  /**
   * findViewById's generic return is assigned to this class in bind, so a view with this ID of
   * another class fails there with ClassCastException.
   */
  @NonNull
  public final PercentRelativeLayout emptyViewLayout;

  /**
   * Stores the recycler and empty layout. imageViewFolder and textViewTitle are only required to
   * exist.
   */
  private FragmentFilesBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView accountAndFilesRecyclerView,
      @NonNull PercentRelativeLayout emptyViewLayout, @NonNull ImageView imageViewFolder,
      @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.accountAndFilesRecyclerView = accountAndFilesRecyclerView;
    this.emptyViewLayout = emptyViewLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root itself, and a given parent still
    // provides its layout params.
    View root = inflater.inflate(R.layout.fragment_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFilesBinding bind(@NonNull View rootView) {
    // Each lookup records its view's name first, so the first missing view is reported by name.
    String missingId;
    missingId: {
      missingId = "accountAndFilesRecyclerView";
      RecyclerView accountAndFilesRecyclerView =
          rootView.findViewById(R.id.accountAndFilesRecyclerView);
      if (accountAndFilesRecyclerView == null) {
        break missingId;
      }

      missingId = "emptyViewLayout";
      PercentRelativeLayout emptyViewLayout = rootView.findViewById(R.id.emptyViewLayout);
      if (emptyViewLayout == null) {
        break missingId;
      }

      missingId = "imageViewFolder";
      ImageView imageViewFolder = rootView.findViewById(R.id.imageViewFolder);
      if (imageViewFolder == null) {
        break missingId;
      }

      missingId = "textViewTitle";
      TextView textViewTitle = rootView.findViewById(R.id.textViewTitle);
      if (textViewTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new FragmentFilesBinding((RelativeLayout) rootView, accountAndFilesRecyclerView,
          emptyViewLayout, imageViewFolder, textViewTitle);
    }
    // Example: with textViewTitle absent, three checks pass and the message ends "textViewTitle".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
