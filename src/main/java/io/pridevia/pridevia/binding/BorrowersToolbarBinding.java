/*
 * Wraps an already inflated collapsing-toolbar layout and exposes its borrower header views as
 * final fields. There is no inflate method, so callers create the root view elsewhere and pass it
 * to bind. bind looks up thirteen child IDs in a fixed order and either builds the binding or
 * throws, naming the first ID it could not find. The constructor is private, so bind is the only
 * way to get an instance, and every public field is non-null once it returns.
 */
package io.pridevia.pridevia.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import io.pridevia.colonialinternacional.R;

public final class BorrowersToolbarBinding {
  @NonNull
  private final CollapsingToolbarLayout rootView;

  @NonNull
  public final TextView borrowersTitle;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView loanAmount;

  @NonNull
  public final TextView loanFolderName;

  @NonNull
  public final TextView loanFolderState;

  @NonNull
  public final TextView loanPurpose;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView propertyImage;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout warningLayout;

  /**
   * Receives every looked-up view, including the divider and warning icon, but stores only those
   * that have fields; the others are parameters so that bind's null checks still cover them.
   */
  private BorrowersToolbarBinding(@NonNull CollapsingToolbarLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull TextView borrowersTitle,
      @NonNull View dividerView, @NonNull ImageView closeImage,
      @NonNull ImageView warningImageView, @NonNull TextView loanAmount,
      @NonNull TextView loanFolderName, @NonNull TextView loanFolderState,
      @NonNull TextView loanPurpose, @NonNull ImageView propertyImage,
      @NonNull TextView textViewInfo, @NonNull Toolbar toolbarToCollapse,
      @NonNull RelativeLayout warningLayout) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.borrowersTitle = borrowersTitle;
    this.closeImage = closeImage;
    this.loanAmount = loanAmount;
    this.loanFolderName = loanFolderName;
    this.loanFolderState = loanFolderState;
    this.loanPurpose = loanPurpose;
    this.propertyImage = propertyImage;
    // The view found under textViewInfo is exposed as infoText and toolbarToCollapse as toolbar,
    // so these field names differ from the resource IDs.
    this.infoText = textViewInfo;
    this.toolbar = toolbarToCollapse;
    this.warningLayout = warningLayout;
  }

  @NonNull
  public CollapsingToolbarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BorrowersToolbarBinding bind(@NonNull View rootView) {
    // Each lookup records its ID name first, so a missing view breaks out with that name.
    String missingId;
    // A null lookup breaks out of this labeled block, skipping the constructor and reaching the
    // throw with missingId still naming the lookup that failed.
    missingView: {
      missingId = "borrowersProgressBar";
      ProgressBar progressBar = rootView.findViewById(R.id.borrowersProgressBar);
      if (progressBar == null) {
        break missingView;
      }

      missingId = "borrowersTitleTextView";
      TextView borrowersTitle = rootView.findViewById(R.id.borrowersTitleTextView);
      if (borrowersTitle == null) {
        break missingView;
      }

      // dividerView and imageViewWarning get no fields, yet a layout lacking either still fails to
      // bind here.
      missingId = "dividerView";
      View dividerView = rootView.findViewById(R.id.dividerView);
      if (dividerView == null) {
        break missingView;
      }

      missingId = "imageViewClose";
      ImageView closeImage = rootView.findViewById(R.id.imageViewClose);
      if (closeImage == null) {
        break missingView;
      }

      missingId = "imageViewWarning";
      ImageView warningImageView = rootView.findViewById(R.id.imageViewWarning);
      if (warningImageView == null) {
        break missingView;
      }

      missingId = "loanAmountTextView";
      TextView loanAmount = rootView.findViewById(R.id.loanAmountTextView);
      if (loanAmount == null) {
        break missingView;
      }

      missingId = "loanFolderNameTextView";
      TextView loanFolderName = rootView.findViewById(R.id.loanFolderNameTextView);
      if (loanFolderName == null) {
        break missingView;
      }

      missingId = "loanFolderStateTextView";
      TextView loanFolderState = rootView.findViewById(R.id.loanFolderStateTextView);
      if (loanFolderState == null) {
        break missingView;
      }

      missingId = "loanPurposeTextView";
      TextView loanPurpose = rootView.findViewById(R.id.loanPurposeTextView);
      if (loanPurpose == null) {
        break missingView;
      }

      missingId = "propertyImageView";
      ImageView propertyImage = rootView.findViewById(R.id.propertyImageView);
      if (propertyImage == null) {
        break missingView;
      }

      missingId = "textViewInfo";
      TextView textViewInfo = rootView.findViewById(R.id.textViewInfo);
      if (textViewInfo == null) {
        break missingView;
      }

      missingId = "toolbarToCollapse";
      Toolbar toolbarToCollapse = rootView.findViewById(R.id.toolbarToCollapse);
      if (toolbarToCollapse == null) {
        break missingView;
      }

      missingId = "warningLayout";
      RelativeLayout warningLayout = rootView.findViewById(R.id.warningLayout);
      if (warningLayout == null) {
        break missingView;
      }

      // Reached only when all thirteen lookups succeeded; the cast fixes the root type that
      // getRoot returns.
      return new BorrowersToolbarBinding((CollapsingToolbarLayout) rootView, progressBar,
          borrowersTitle, dividerView, closeImage, warningImageView, loanAmount, loanFolderName,
          loanFolderState, loanPurpose, propertyImage, textViewInfo, toolbarToCollapse,
          warningLayout);
    }
    // Only the first absent ID is reported: if borrowersProgressBar and dividerView are both
    // missing, the message is "Missing required view with ID: borrowersProgressBar".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
