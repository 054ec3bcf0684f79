/*
 * Inflates or binds the add-user item layout for loan-folder invitations, exposing a base layout,
 * an item layout and a title text view. bind finds them in that order. It either returns them with
 * the root cast to LinearLayout or throws NullPointerException naming the first one missing.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.pridevia.colonialinternacional.R;

public final class ViewLoanFolderInvitationAddUserItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout baseLayout;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final TextView titleTextView;

  private ViewLoanFolderInvitationAddUserItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout baseLayout, @NonNull LinearLayout itemLayout,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
    this.itemLayout = itemLayout;
    this.titleTextView = titleTextView;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ViewLoanFolderInvitationAddUserItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflation with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoanFolderInvitationAddUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. With attachToParent true, the root is added through addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_loan_folder_invitation_add_user_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoanFolderInvitationAddUserItemBinding bind(@NonNull View rootView) {
    // Name of the first required view that is not found
    String missingId;
    missingId: {
      missingId = "baseLayout";
      // If both layouts are missing, only baseLayout is reported, because the first failed lookup
      // ends the search.
      LinearLayout baseLayout = rootView.findViewById(R.id.baseLayout);
      if (baseLayout == null) {
        break missingId;
      }

      missingId = "itemLayout";
      LinearLayout itemLayout = rootView.findViewById(R.id.itemLayout);
      if (itemLayout == null) {
        break missingId;
      }

      missingId = "titleTextView";
      TextView titleTextView = rootView.findViewById(R.id.titleTextView);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root given to bind is not a LinearLayout.
      return new ViewLoanFolderInvitationAddUserItemBinding((LinearLayout) rootView, baseLayout,
          itemLayout, titleTextView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
