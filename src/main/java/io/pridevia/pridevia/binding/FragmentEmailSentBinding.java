/*
 * Inflates or binds the email-sent layout and exposes the views for the primary-borrower,
 * co-borrower and lender sections. bind looks up thirteen child views in a fixed order, from
 * coBorrowerLayout to questionTextView, and throws NullPointerException naming the first one not
 * found. The binding keeps seven of these as public fields, plus the root, which bind casts to
 * RelativeLayout. The other six only have to be present for binding to succeed.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.pridevia.colonialinternacional.R;

public final class FragmentEmailSentBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout coBorrowerLayout;

  @NonNull
  public final TextView coBorrowerRelationshipTextView;

  /**
   * Only the second of the three co-borrower separators is exposed. The first and third are looked
   * up in bind but not stored.
   */
  @NonNull
  public final View coBorrowerSeparator2;

  @NonNull
  public final TextView coBorrowerTextView;

  @NonNull
  public final LinearLayout emailSentLayout;

  @NonNull
  public final FrameLayout lenderLayout;

  @NonNull
  public final FrameLayout primaryBorrowerLayout;

  /**
   * The constructor takes all thirteen looked-up views but assigns only seven of them. The
   * argument order must match the call in bind exactly, because swapping two views of the same
   * type, such as the separators, would still compile and bind the wrong one.
   */
  private FragmentEmailSentBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout coBorrowerLayout, @NonNull TextView coBorrowerRelationshipTextView,
      @NonNull View coBorrowerSeparator, @NonNull View coBorrowerSeparator2,
      @NonNull View coBorrowerSeparator3, @NonNull TextView coBorrowerTextView,
      @NonNull ScrollView contentScrollView, @NonNull LinearLayout emailSentLayout,
      @NonNull FrameLayout lenderLayout, @NonNull TextView lenderTextView,
      @NonNull FrameLayout primaryBorrowerLayout, @NonNull TextView primaryBorrowerTextView,
      @NonNull TextView questionTextView) {
    this.rootView = rootView;
    this.coBorrowerLayout = coBorrowerLayout;
    this.coBorrowerRelationshipTextView = coBorrowerRelationshipTextView;
    this.coBorrowerSeparator2 = coBorrowerSeparator2;
    this.coBorrowerTextView = coBorrowerTextView;
    this.emailSentLayout = emailSentLayout;
    this.lenderLayout = lenderLayout;
    this.primaryBorrowerLayout = primaryBorrowerLayout;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static FragmentEmailSentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmailSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attachment, when requested, happens after inflation
    // through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_email_sent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmailSentBinding bind(@NonNull View rootView) {
    // Name of the first required view that is not found
    String missingId;
    // missingId is overwritten before each lookup, so at the throw it always holds the name of the
    // lookup that failed. Once one lookup fails, the views later in the sequence are never
    // searched.
    missingId: {
      missingId = "coBorrowerLayout";
      FrameLayout coBorrowerLayout = rootView.findViewById(R.id.coBorrowerLayout);
      if (coBorrowerLayout == null) {
        break missingId;
      }

      missingId = "coBorrowerRelationshipTextView";
      TextView coBorrowerRelationshipTextView =
          rootView.findViewById(R.id.coBorrowerRelationshipTextView);
      if (coBorrowerRelationshipTextView == null) {
        break missingId;
      }

      // The separators are typed as plain View, so any view class with the right ID satisfies the
      // check.
      missingId = "coBorrowerSeparator";
      View coBorrowerSeparator = rootView.findViewById(R.id.coBorrowerSeparator);
      if (coBorrowerSeparator == null) {
        break missingId;
      }

      missingId = "coBorrowerSeparator2";
      View coBorrowerSeparator2 = rootView.findViewById(R.id.coBorrowerSeparator2);
      if (coBorrowerSeparator2 == null) {
        break missingId;
      }

      missingId = "coBorrowerSeparator3";
      View coBorrowerSeparator3 = rootView.findViewById(R.id.coBorrowerSeparator3);
      if (coBorrowerSeparator3 == null) {
        break missingId;
      }

      missingId = "coBorrowerTextView";
      TextView coBorrowerTextView = rootView.findViewById(R.id.coBorrowerTextView);
      if (coBorrowerTextView == null) {
        break missingId;
      }

      // contentScrollView must be present and must be a ScrollView, even though the binding keeps
      // no reference to it.
      missingId = "contentScrollView";
      ScrollView contentScrollView = rootView.findViewById(R.id.contentScrollView);
      if (contentScrollView == null) {
        break missingId;
      }

      missingId = "emailSentLayout";
      LinearLayout emailSentLayout = rootView.findViewById(R.id.emailSentLayout);
      if (emailSentLayout == null) {
        break missingId;
      }

      missingId = "lenderLayout";
      FrameLayout lenderLayout = rootView.findViewById(R.id.lenderLayout);
      if (lenderLayout == null) {
        break missingId;
      }

      missingId = "lenderTextView";
      TextView lenderTextView = rootView.findViewById(R.id.lenderTextView);
      if (lenderTextView == null) {
        break missingId;
      }

      missingId = "primaryBorrowerLayout";
      FrameLayout primaryBorrowerLayout = rootView.findViewById(R.id.primaryBorrowerLayout);
      if (primaryBorrowerLayout == null) {
        break missingId;
      }

      missingId = "primaryBorrowerTextView";
      TextView primaryBorrowerTextView = rootView.findViewById(R.id.primaryBorrowerTextView);
      if (primaryBorrowerTextView == null) {
        break missingId;
      }

      missingId = "questionTextView";
      TextView questionTextView = rootView.findViewById(R.id.questionTextView);
      if (questionTextView == null) {
        break missingId;
      }

      // For example, when all thirteen views are present, the constructor receives them in lookup
      // order, keeps coBorrowerSeparator2, and drops coBorrowerSeparator and coBorrowerSeparator3.
      return new FragmentEmailSentBinding((RelativeLayout) rootView, coBorrowerLayout,
          coBorrowerRelationshipTextView, coBorrowerSeparator, coBorrowerSeparator2,
          coBorrowerSeparator3, coBorrowerTextView, contentScrollView, emailSentLayout, lenderLayout,
          lenderTextView, primaryBorrowerLayout, primaryBorrowerTextView, questionTextView);
    }
    // The message joins the fixed prefix and the recorded name, giving for example "Missing
    // required view with ID: lenderTextView".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
