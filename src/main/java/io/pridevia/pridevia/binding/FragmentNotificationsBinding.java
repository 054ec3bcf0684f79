/*
 * Binds the fragment_notifications layout. inflate produces the tree, and bind resolves four IDs
 * in order, returning a binding with the root, a container layout, an empty-state layout and the
 * notifications list. The first absent ID aborts binding with a NullPointerException carrying that
 * ID. As a result, every public view on a returned binding is non-null.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import io.pridevia.colonialinternacional.R;

public final class FragmentNotificationsBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found under fragmentNotificationsLayout. findViewById also tests the root itself, so this
   * field can refer to the root view if the layout gives its root that ID.
   */
  @NonNull
  public final RelativeLayout notificationsLayout;

  @NonNull
  public final LinearLayout notificationsEmptyView;

  /**
   * Found under the ID rvNotifications, not under this field's name.
   */
  @NonNull
  public final RecyclerView notificationsRecyclerView;

  private FragmentNotificationsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout notificationsLayout, @NonNull LinearLayout notificationsEmptyView,
      @NonNull RecyclerView notificationsRecyclerView, @NonNull TextView sendReminderTextView) {
    this.rootView = rootView;
    this.notificationsLayout = notificationsLayout;
    this.notificationsEmptyView = notificationsEmptyView;
    this.notificationsRecyclerView = notificationsRecyclerView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout params but never attaches. The explicit addView keeps
    // the binding rooted at the layout's own root, and it needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn and reports the first missing one by name.
    String missingId;
    // The ID recorded last before a break is the one reported. For example, a layout without
    // rvNotifications yields "Missing required view with ID: rvNotifications", and
    // sendReminderTextView is never looked up.
    missing: {
      missingId = "fragmentNotificationsLayout";
      RelativeLayout notificationsLayout = rootView.findViewById(R.id.fragmentNotificationsLayout);
      if (notificationsLayout == null) {
        break missing;
      }

      missingId = "notificationsEmptyView";
      LinearLayout notificationsEmptyView = rootView.findViewById(R.id.notificationsEmptyView);
      if (notificationsEmptyView == null) {
        break missing;
      }

      missingId = "rvNotifications";
      RecyclerView notificationsRecyclerView = rootView.findViewById(R.id.rvNotifications);
      if (notificationsRecyclerView == null) {
        break missing;
      }

      missingId = "sendReminderTextView";
      TextView sendReminderTextView = rootView.findViewById(R.id.sendReminderTextView);
      if (sendReminderTextView == null) {
        break missing;
      }

      // The root must be a RelativeLayout; otherwise this cast throws a ClassCastException after
      // every lookup has passed.
      return new FragmentNotificationsBinding((RelativeLayout) rootView, notificationsLayout,
          notificationsEmptyView, notificationsRecyclerView, sendReminderTextView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
