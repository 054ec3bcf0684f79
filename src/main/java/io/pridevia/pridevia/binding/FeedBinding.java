/*
 * Binds the feed screen layout, a FrameLayout root holding one RecyclerView. inflate creates the
 * layout and hands it to bind, which requires the feedRecyclerView ID and throws a
 * NullPointerException naming that ID if it is absent.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import io.pridevia.colonialinternacional.R;

public final class FeedBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView feedRecyclerView;

  private FeedBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView feedRecyclerView) {
    this.rootView = rootView;
    this.feedRecyclerView = feedRecyclerView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached so the returned view is the FrameLayout root, then adds it to parent only
    // on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedBinding bind(@NonNull View rootView) {
    // Each lookup records its ID name first, so a missing view breaks out with that name.
    String missingId;
    missingView: {
      missingId = "feedRecyclerView";
      RecyclerView feedRecyclerView = rootView.findViewById(R.id.feedRecyclerView);
      if (feedRecyclerView == null) {
        break missingView;
      }

      // rootView must be a FrameLayout or this cast throws ClassCastException.
      return new FeedBinding((FrameLayout) rootView, feedRecyclerView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
