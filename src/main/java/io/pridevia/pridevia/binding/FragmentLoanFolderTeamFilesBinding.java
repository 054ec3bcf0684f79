/*
 * Wraps a layout whose FrameLayout root holds a recycler view and a text view shown as its
 * background. inflate builds the layout and calls bind, which requires both children and throws
 * NullPointerException naming the first one missing.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import io.pridevia.colonialinternacional.R;

public final class FragmentLoanFolderTeamFilesBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found under the id rvLoanFolderTeamFiles, which is the name reported if it is absent.
   */
  @NonNull
  public final RecyclerView teamFilesRecyclerView;

  /**
   * Found under the id tvLoanFolderTeamFilesBackground.
   */
  @NonNull
  public final TextView backgroundTextView;

  private FragmentLoanFolderTeamFilesBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView teamFilesRecyclerView, @NonNull TextView backgroundTextView) {
    this.rootView = rootView;
    this.teamFilesRecyclerView = teamFilesRecyclerView;
    this.backgroundTextView = backgroundTextView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoanFolderTeamFilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoanFolderTeamFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns this layout's root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_loan_folder_team_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoanFolderTeamFilesBinding bind(@NonNull View rootView) {
    // Each lookup records the name of the view it needs, so a missing one can be reported.
    int id;
    String missingId;
    // The recycler view is checked first, so when both children are missing only
    // "rvLoanFolderTeamFiles" is reported.
    missingId: {
      id = R.id.rvLoanFolderTeamFiles;
      missingId = "rvLoanFolderTeamFiles";
      RecyclerView teamFilesRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (teamFilesRecyclerView == null) {
        break missingId;
      }

      id = R.id.tvLoanFolderTeamFilesBackground;
      missingId = "tvLoanFolderTeamFilesBackground";
      TextView backgroundTextView = (TextView) rootView.findViewById(id);
      if (backgroundTextView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentLoanFolderTeamFilesBinding((FrameLayout) rootView, teamFilesRecyclerView,
          backgroundTextView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
