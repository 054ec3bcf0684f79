/*
 * Binds the activity_loan_folder_borrower_home layout: a ConstraintLayout root with two AppCompat
 * text views, two AppCompat images, an openChat container and a RecyclerView. The inflate
 * overloads build the tree and hand it to bind. bind checks all six IDs in order and throws
 * NullPointerException naming the first absent one. Only openChatLayout and tasksRecyclerView are
 * exposed alongside the root, and both are guaranteed non-null.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import io.pridevia.colonialinternacional.R;

public final class LoanFolderBorrowerHomeBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from ID openChat, so a failure report reads openChat, not openChatLayout.
   */
  @NonNull
  public final ConstraintLayout openChatLayout;

  /**
   * Bound from ID rvTasks; the binding only locates this RecyclerView and sets no adapter or
   * layout manager on it.
   */
  @NonNull
  public final RecyclerView tasksRecyclerView;

  /**
   * The two text views and two images are required by bind but are not kept.
   */
  private LoanFolderBorrowerHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView applicationTaskListDescr,
      @NonNull AppCompatTextView applicationTaskListTitle,
      @NonNull AppCompatImageView ivSearch, @NonNull AppCompatImageView ivTaskImg,
      @NonNull ConstraintLayout openChatLayout, @NonNull RecyclerView tasksRecyclerView) {
    this.rootView = rootView;
    this.openChatLayout = openChatLayout;
    this.tasksRecyclerView = tasksRecyclerView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoanFolderBorrowerHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoanFolderBorrowerHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a null parent, the root gets no parent-derived LayoutParams. With attachToParent true,
    // parent must be non-null or the addView below throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_loan_folder_borrower_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoanFolderBorrowerHomeBinding bind(@NonNull View rootView) {
    // Each required view records its name so the first missing one can be reported.
    int id;
    String missingName;
    missingId: {
      id = R.id.applicationTaskListDescr;
      missingName = "applicationTaskListDescr";
      // The AppCompat type is enforced by the generic cast: a plain TextView with this ID throws
      // ClassCastException on assignment.
      AppCompatTextView applicationTaskListDescr = rootView.findViewById(id);
      if (applicationTaskListDescr == null) {
        break missingId;
      }

      id = R.id.applicationTaskListTitle;
      missingName = "applicationTaskListTitle";
      AppCompatTextView applicationTaskListTitle = rootView.findViewById(id);
      if (applicationTaskListTitle == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      missingName = "ivSearch";
      AppCompatImageView ivSearch = rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ivTaskImg;
      missingName = "ivTaskImg";
      AppCompatImageView ivTaskImg = rootView.findViewById(id);
      if (ivTaskImg == null) {
        break missingId;
      }

      id = R.id.openChat;
      missingName = "openChat";
      // A ConstraintLayout with this ID is required; a different container type throws
      // ClassCastException on assignment.
      ConstraintLayout openChatLayout = rootView.findViewById(id);
      if (openChatLayout == null) {
        break missingId;
      }

      id = R.id.rvTasks;
      missingName = "rvTasks";
      RecyclerView tasksRecyclerView = rootView.findViewById(id);
      if (tasksRecyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException here if the root itself is not a ConstraintLayout.
      return new LoanFolderBorrowerHomeBinding((ConstraintLayout) rootView,
          applicationTaskListDescr, applicationTaskListTitle, ivSearch, ivTaskImg, openChatLayout,
          tasksRecyclerView);
    }
    // For example, a layout missing both ivSearch and rvTasks reports only ivSearch, because it is
    // checked first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
