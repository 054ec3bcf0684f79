/*
 * Binds the fragment_linking_account layout, whose root is a PercentRelativeLayout. Either inflate
 * overload inflates the tree without attaching it, optionally adds it to the parent, and passes it
 * to bind. bind requires six children in a fixed order and throws NullPointerException with the
 * first missing ID name. On success it exposes the root, the fun-fact image, the fun-fact text and
 * the linking text.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.percentlayout.widget.PercentRelativeLayout;

import io.pridevia.colonialinternacional.R;

public final class FragmentLinkingAccountBinding {
  @NonNull
  private final PercentRelativeLayout rootView;

  @NonNull
  public final ImageView funFactImage;

  @NonNull
  public final TextView funFactText;

  @NonNull
  public final TextView linkingText;

  /**
   * The progress bar, the fun-facts title and the empty view must exist for bind to succeed, but
   * they are not stored as fields.
   */
  private FragmentLinkingAccountBinding(@NonNull PercentRelativeLayout rootView,
      @NonNull ImageView funFactImage, @NonNull ProgressBar linkingProgressBar,
      @NonNull TextView funFactText, @NonNull TextView funFactsTitle, @NonNull TextView linkingText,
      @NonNull View emptyView) {
    this.rootView = rootView;
    this.funFactImage = funFactImage;
    this.funFactText = funFactText;
    this.linkingText = linkingText;
  }

  @NonNull
  public PercentRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLinkingAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLinkingAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; attaching is left to addView below, which throws
    // NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_linking_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLinkingAccountBinding bind(@NonNull View rootView) {
    // Each required view records its name so the first missing one can be reported.
    int id;
    String missingName;
    missingId: {
      id = R.id.imageViewFunFact;
      missingName = "imageViewFunFact";
      // Field names differ from IDs: imageViewFunFact becomes funFactImage, textViewFunFact
      // becomes funFactText, and textViewLinking becomes linkingText. Failure messages always use
      // the ID form.
      ImageView funFactImage = rootView.findViewById(id);
      if (funFactImage == null) {
        break missingId;
      }

      id = R.id.linkingProgressBar;
      missingName = "linkingProgressBar";
      // Must be a ProgressBar or a subclass; another widget with this ID throws ClassCastException
      // on assignment rather than reaching the null check.
      ProgressBar linkingProgressBar = rootView.findViewById(id);
      if (linkingProgressBar == null) {
        break missingId;
      }

      id = R.id.textViewFunFact;
      missingName = "textViewFunFact";
      TextView funFactText = rootView.findViewById(id);
      if (funFactText == null) {
        break missingId;
      }

      id = R.id.textViewFunFactsTitle;
      missingName = "textViewFunFactsTitle";
      TextView funFactsTitle = rootView.findViewById(id);
      if (funFactsTitle == null) {
        break missingId;
      }

      id = R.id.textViewLinking;
      missingName = "textViewLinking";
      TextView linkingText = rootView.findViewById(id);
      if (linkingText == null) {
        break missingId;
      }

      id = R.id.viewEmpty;
      missingName = "viewEmpty";
      // A plain View check, so any widget class carrying viewEmpty passes.
      View emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a PercentRelativeLayout.
      return new FragmentLinkingAccountBinding((PercentRelativeLayout) rootView, funFactImage,
          linkingProgressBar, funFactText, funFactsTitle, linkingText, emptyView);
    }
    // For example, if only textViewFunFactsTitle is missing, the first three checks pass and the
    // message names textViewFunFactsTitle.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
