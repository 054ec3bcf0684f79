/*
 * Binds one loan-folder layout, inflated from R.layout.view_loan_folder_lender_org, to typed
 * fields. bind looks up twenty-one children in a fixed order, throws naming the first one absent,
 * and otherwise builds the instance around the FrameLayout root. Fifteen of those views become
 * public fields, among them two nested RecyclerViews and the left, right and foreground layouts.
 * The other six are required but not exposed. Callers get the top view through getRoot and reach
 * its parts through the fields.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import io.pridevia.colonialinternacional.R;

public final class LoanFolderLenderOrgBinding {
  /**
   * Private and reached through getRoot; it holds the layout root after bind has cast it to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView actionArchiveTextView;

  @NonNull
  public final ImageView archiveImageView;

  @NonNull
  public final TextView archivedTextView;

  /**
   * Guaranteed present by bind, like backgroundRightLayout and foregroundLayout. The binding only
   * holds the references; nothing in it sets what these layers show.
   */
  @NonNull
  public final RelativeLayout backgroundLeftLayout;

  @NonNull
  public final RelativeLayout backgroundRightLayout;

  @NonNull
  public final TextView borrowerNameTextView;

  /**
   * bind confirms only that this RecyclerView exists. Nothing here sets an adapter or layout
   * manager on it or on milestones, so callers must do that.
   */
  @NonNull
  public final RecyclerView borrowers;

  @NonNull
  public final ConstraintLayout foregroundLayout;

  @NonNull
  public final TextView loanDescriptionTextView;

  @NonNull
  public final RecyclerView milestones;

  @NonNull
  public final TextView newDocumentsTextView;

  @NonNull
  public final TextView newMessagesTextView;

  @NonNull
  public final TextView openFolder;

  @NonNull
  public final TextView origination;

  @NonNull
  public final TextView statusTextView;

  /**
   * Accepts all twenty-one verified views but stores fifteen. actionTextView, deleteImageView,
   * itemLayout, menuLayout, statusDaysTextView and statusLayout are kept nowhere, yet bind still
   * throws without any of them.
   */
  private LoanFolderLenderOrgBinding(@NonNull FrameLayout rootView,
      @NonNull TextView actionArchiveTextView, @NonNull TextView actionTextView,
      @NonNull ImageView archiveImageView, @NonNull TextView archivedTextView,
      @NonNull RelativeLayout backgroundLeftLayout, @NonNull RelativeLayout backgroundRightLayout,
      @NonNull TextView borrowerNameTextView, @NonNull RecyclerView borrowers,
      @NonNull ImageView deleteImageView, @NonNull ConstraintLayout foregroundLayout,
      @NonNull FrameLayout itemLayout, @NonNull TextView loanDescriptionTextView,
      @NonNull LinearLayout menuLayout, @NonNull RecyclerView milestones,
      @NonNull TextView newDocumentsTextView, @NonNull TextView newMessagesTextView,
      @NonNull TextView openFolder, @NonNull TextView origination,
      @NonNull TextView statusDaysTextView, @NonNull LinearLayout statusLayout,
      @NonNull TextView statusTextView) {
    this.rootView = rootView;
    this.actionArchiveTextView = actionArchiveTextView;
    this.archiveImageView = archiveImageView;
    this.archivedTextView = archivedTextView;
    this.backgroundLeftLayout = backgroundLeftLayout;
    this.backgroundRightLayout = backgroundRightLayout;
    this.borrowerNameTextView = borrowerNameTextView;
    this.borrowers = borrowers;
    this.foregroundLayout = foregroundLayout;
    this.loanDescriptionTextView = loanDescriptionTextView;
    this.milestones = milestones;
    this.newDocumentsTextView = newDocumentsTextView;
    this.newMessagesTextView = newMessagesTextView;
    this.openFolder = openFolder;
    this.origination = origination;
    this.statusTextView = statusTextView;
  }

  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout cast in bind, the view to place into a container or hand back to a
    // caller.
    return rootView;
  }

  @NonNull
  public static LoanFolderLenderOrgBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoanFolderLenderOrgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root, which bind can cast to
    // FrameLayout. A given parent still supplies layout params.
    View root = inflater.inflate(R.layout.view_loan_folder_lender_org, parent, false);
    if (attachToParent) {
      // Attaching is done here, after inflation and before bind, so a failing bind leaves the root
      // already in parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoanFolderLenderOrgBinding bind(@NonNull View rootView) {
    // Each lookup records its view's name first, so the first missing view is reported by name.
    String missingId;
    // The block ends in the return, so the throw after it is reached only by a break, with
    // missingId naming the failed lookup.
    missingId: {
      missingId = "actionArchiveTextView";
      TextView actionArchiveTextView = rootView.findViewById(R.id.actionArchiveTextView);
      if (actionArchiveTextView == null) {
        break missingId;
      }

      missingId = "actionTextView";
      TextView actionTextView = rootView.findViewById(R.id.actionTextView);
      if (actionTextView == null) {
        break missingId;
      }

      missingId = "archiveImageView";
      ImageView archiveImageView = rootView.findViewById(R.id.archiveImageView);
      if (archiveImageView == null) {
        break missingId;
      }

      missingId = "archivedTextView";
      TextView archivedTextView = rootView.findViewById(R.id.archivedTextView);
      if (archivedTextView == null) {
        break missingId;
      }

      missingId = "backgroundLeftLayout";
      RelativeLayout backgroundLeftLayout = rootView.findViewById(R.id.backgroundLeftLayout);
      if (backgroundLeftLayout == null) {
        break missingId;
      }

      missingId = "backgroundRightLayout";
      RelativeLayout backgroundRightLayout = rootView.findViewById(R.id.backgroundRightLayout);
      if (backgroundRightLayout == null) {
        break missingId;
      }

      missingId = "borrowerNameTextView";
      TextView borrowerNameTextView = rootView.findViewById(R.id.borrowerNameTextView);
      if (borrowerNameTextView == null) {
        break missingId;
      }

      missingId = "borrowers";
      RecyclerView borrowers = rootView.findViewById(R.id.borrowers);
      if (borrowers == null) {
        break missingId;
      }

      missingId = "deleteImageView";
      ImageView deleteImageView = rootView.findViewById(R.id.deleteImageView);
      if (deleteImageView == null) {
        break missingId;
      }

      missingId = "foregroundLayout";
      ConstraintLayout foregroundLayout = rootView.findViewById(R.id.foregroundLayout);
      if (foregroundLayout == null) {
        break missingId;
      }

      missingId = "itemLayout";
      FrameLayout itemLayout = rootView.findViewById(R.id.itemLayout);
      if (itemLayout == null) {
        break missingId;
      }

      missingId = "loanDescriptionTextView";
      TextView loanDescriptionTextView = rootView.findViewById(R.id.loanDescriptionTextView);
      if (loanDescriptionTextView == null) {
        break missingId;
      }

      missingId = "menuLayout";
      // The resource ID is menu_layout, but a failure reports it as "menuLayout".
      LinearLayout menuLayout = rootView.findViewById(R.id.menu_layout);
      if (menuLayout == null) {
        break missingId;
      }

      missingId = "milestones";
      RecyclerView milestones = rootView.findViewById(R.id.milestones);
      if (milestones == null) {
        break missingId;
      }

      missingId = "newDocumentsTextView";
      TextView newDocumentsTextView = rootView.findViewById(R.id.newDocumentsTextView);
      if (newDocumentsTextView == null) {
        break missingId;
      }

      missingId = "newMessagesTextView";
      TextView newMessagesTextView = rootView.findViewById(R.id.newMessagesTextView);
      if (newMessagesTextView == null) {
        break missingId;
      }

      missingId = "openFolder";
      TextView openFolder = rootView.findViewById(R.id.openFolder);
      if (openFolder == null) {
        break missingId;
      }

      missingId = "origination";
      TextView origination = rootView.findViewById(R.id.origination);
      if (origination == null) {
        break missingId;
      }

      missingId = "statusDaysTextView";
      TextView statusDaysTextView = rootView.findViewById(R.id.statusDaysTextView);
      if (statusDaysTextView == null) {
        break missingId;
      }

      missingId = "statusLayout";
      LinearLayout statusLayout = rootView.findViewById(R.id.statusLayout);
      if (statusLayout == null) {
        break missingId;
      }

      missingId = "statusTextView";
      TextView statusTextView = rootView.findViewById(R.id.statusTextView);
      if (statusTextView == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout. Any other root class passes the lookups
      // and then throws ClassCastException here.
      return new LoanFolderLenderOrgBinding((FrameLayout) rootView, actionArchiveTextView,
          actionTextView, archiveImageView, archivedTextView, backgroundLeftLayout,
          backgroundRightLayout, borrowerNameTextView, borrowers, deleteImageView, foregroundLayout,
          itemLayout, loanDescriptionTextView, menuLayout, milestones, newDocumentsTextView,
          newMessagesTextView, openFolder, origination, statusDaysTextView, statusLayout,
          statusTextView);
    }
    // Example: if statusDaysTextView is absent, eighteen checks pass, the nineteenth breaks, and
    // the message ends "statusDaysTextView". statusLayout and statusTextView are never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
