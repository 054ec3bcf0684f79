/*
 * Wraps the pending-approval files fragment layout: an empty-state container, the file list
 * RecyclerView, a remind button and the send-reminder text. The inflate overloads parse
 * R.layout.fragment_pending_approval_files and pass the root to bind. bind requires all four child
 * IDs, in order, and a RelativeLayout root before it builds the instance. Every looked-up view is
 * kept as a field, so the constructor stores its arguments one to one.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import io.pridevia.colonialinternacional.R;

public final class FragmentPendingApprovalFilesBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout filesEmptyView;

  @NonNull
  public final RecyclerView filesRecyclerView;

  @NonNull
  public final Button remindButton;

  @NonNull
  public final TextView sendReminderTextView;

  private FragmentPendingApprovalFilesBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout filesEmptyView, @NonNull RecyclerView filesRecyclerView,
      @NonNull Button remindButton, @NonNull TextView sendReminderTextView) {
    this.rootView = rootView;
    this.filesEmptyView = filesEmptyView;
    this.filesRecyclerView = filesRecyclerView;
    this.remindButton = remindButton;
    this.sendReminderTextView = sendReminderTextView;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static FragmentPendingApprovalFilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPendingApprovalFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the result is the fragment's root rather than parent. With
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_pending_approval_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPendingApprovalFilesBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its name set for the error below.
    int id;
    String missingId;
    missingId: {
      // With filesEmptyView present but filesRecyclerView absent, the message is "Missing required
      // view with ID: filesRecyclerView", and the remind button and text are never looked up.
      id = R.id.filesEmptyView;
      missingId = "filesEmptyView";
      LinearLayout filesEmptyView = rootView.findViewById(id);
      if (filesEmptyView == null) {
        break missingId;
      }

      id = R.id.filesRecyclerView;
      missingId = "filesRecyclerView";
      RecyclerView filesRecyclerView = rootView.findViewById(id);
      if (filesRecyclerView == null) {
        break missingId;
      }

      id = R.id.remindButton;
      missingId = "remindButton";
      Button remindButton = rootView.findViewById(id);
      if (remindButton == null) {
        break missingId;
      }

      id = R.id.sendReminderTextView;
      missingId = "sendReminderTextView";
      TextView sendReminderTextView = rootView.findViewById(id);
      if (sendReminderTextView == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all four lookups pass, so a wrong root type
      // surfaces as ClassCastException, not as a missing-view message.
      return new FragmentPendingApprovalFilesBinding((RelativeLayout) rootView, filesEmptyView,
          filesRecyclerView, remindButton, sendReminderTextView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
