/*
 * Inflates or binds the application-checklist layout and returns typed references to its bottom
 * action area and its list. inflate builds the view tree from the layout resource and passes it to
 * bind. bind looks up each required child by ID in a fixed order and either builds the binding or
 * throws, naming the first view it could not find. The root must be a RelativeLayout, because bind
 * casts it to that type.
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

public final class ActivityApplicationChecklistBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ActionBottomBinding buttonLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityApplicationChecklistBinding(@NonNull RelativeLayout rootView,
      @NonNull ActionBottomBinding buttonLayout, @NonNull TextView hiTextView,
      @NonNull TextView pageTitleTextView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ActivityApplicationChecklistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityApplicationChecklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching is
    // done separately below, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_application_checklist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityApplicationChecklistBinding bind(@NonNull View rootView) {
    // Name of the first required view that is not found
    String missingId;
    // Each lookup first stores its name in missingId, so breaking out of this block leaves the
    // name of the view that was not found. For example, if hiTextView is absent, the exception
    // reads "Missing required view with ID: hiTextView" and the later views are never searched.
    missingId: {
      missingId = "buttonLinearLayout";
      View buttonLinearLayout = rootView.findViewById(R.id.buttonLinearLayout);
      if (buttonLinearLayout == null) {
        break missingId;
      }
      // The included bottom layout is wrapped by its own binding as soon as it is found, before
      // the remaining views are checked.
      ActionBottomBinding buttonLayout = ActionBottomBinding.bind(buttonLinearLayout);

      // Both text views must be found for binding to succeed, although the instance keeps no
      // reference to them.
      missingId = "hiTextView";
      TextView hiTextView = rootView.findViewById(R.id.hiTextView);
      if (hiTextView == null) {
        break missingId;
      }

      missingId = "pageTitleTextView";
      TextView pageTitleTextView = rootView.findViewById(R.id.pageTitleTextView);
      if (pageTitleTextView == null) {
        break missingId;
      }

      missingId = "recyclerView";
      RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
      if (recyclerView == null) {
        break missingId;
      }

      return new ActivityApplicationChecklistBinding((RelativeLayout) rootView, buttonLayout,
          hiTextView, pageTitleTextView, recyclerView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
