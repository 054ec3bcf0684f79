/*
 * Wraps the team introduction layout and exposes a greeting text view, the next button and the
 * recycler view. inflate builds the layout and passes it to bind, which requires six child views
 * in a fixed order and throws NullPointerException naming the first one absent. The button
 * container, scroll view and page title must be present but are not kept, and the root must be a
 * RelativeLayout.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import io.pridevia.colonialinternacional.R;

public final class ActivityMeetYourTeamBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView hiTextView;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Takes all six views that were found but stores only three; the other three exist here only so
   * that bind checks they are present.
   */
  private ActivityMeetYourTeamBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout buttonLinearLayout, @NonNull ScrollView contentScrollView,
      @NonNull TextView hiTextView, @NonNull Button nextButton,
      @NonNull TextView pageTitleTextView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.hiTextView = hiTextView;
    this.nextButton = nextButton;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeetYourTeamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeetYourTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the inflater returns the layout's own root; adding it to the
    // parent is done by hand afterwards.
    View root = inflater.inflate(R.layout.activity_meet_your_team, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeetYourTeamBinding bind(@NonNull View rootView) {
    // Each lookup records the name of the view it needs, so a missing one can be reported.
    int id;
    String missingId;
    // Each null lookup breaks out with missingId already set; for example, a layout without
    // nextButton passes the first three lookups and then fails with "Missing required view with
    // ID: nextButton".
    missingId: {
      id = R.id.buttonLinearLayout;
      missingId = "buttonLinearLayout";
      LinearLayout buttonLinearLayout = (LinearLayout) rootView.findViewById(id);
      if (buttonLinearLayout == null) {
        break missingId;
      }

      id = R.id.contentScrollView;
      missingId = "contentScrollView";
      ScrollView contentScrollView = (ScrollView) rootView.findViewById(id);
      if (contentScrollView == null) {
        break missingId;
      }

      id = R.id.hiTextView;
      missingId = "hiTextView";
      TextView hiTextView = (TextView) rootView.findViewById(id);
      if (hiTextView == null) {
        break missingId;
      }

      id = R.id.nextButton;
      missingId = "nextButton";
      Button nextButton = (Button) rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.pageTitleTextView;
      missingId = "pageTitleTextView";
      TextView pageTitleTextView = (TextView) rootView.findViewById(id);
      if (pageTitleTextView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      missingId = "recyclerView";
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a root of another type fails with
      // ClassCastException after every child has been found.
      return new ActivityMeetYourTeamBinding((RelativeLayout) rootView, buttonLinearLayout,
          contentScrollView, hiTextView, nextButton, pageTitleTextView, recyclerView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
