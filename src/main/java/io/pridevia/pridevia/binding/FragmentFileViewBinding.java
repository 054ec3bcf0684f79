/*
 * Inflates or binds the file-view layout. The layout holds an image view and a PDFView from the
 * imported pdfviewer library, along with page and file-name text views and an info area. bind
 * finds six child views in order and throws NullPointerException for the first one that is absent.
 * Otherwise it builds the binding with the root cast to RelativeLayout.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.barteksc.pdfviewer.PDFView;

import io.pridevia.colonialinternacional.R;

public final class FragmentFileViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView currentPageTextView;

  @NonNull
  public final TextView fileNameTextView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RelativeLayout infoLayout;

  @NonNull
  public final PDFView pdfView;

  /**
   * activityPdfView is received but not stored, so callers can reach that container only by
   * walking the tree from the root.
   */
  private FragmentFileViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityPdfView, @NonNull TextView currentPageTextView,
      @NonNull TextView fileNameTextView, @NonNull ImageView imageView,
      @NonNull RelativeLayout infoLayout, @NonNull PDFView pdfView) {
    this.rootView = rootView;
    this.currentPageTextView = currentPageTextView;
    this.fileNameTextView = fileNameTextView;
    this.imageView = imageView;
    this.infoLayout = infoLayout;
    this.pdfView = pdfView;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static FragmentFileViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFileViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses the parent only for layout params. attachToParent true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.fragment_file_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFileViewBinding bind(@NonNull View rootView) {
    // Name of the first required view that is not found
    String missingId;
    missingId: {
      // The error message calls this view activityPdfView, while the resource ID is
      // activity_pdf_view. Look for the underscore form in the layout.
      missingId = "activityPdfView";
      RelativeLayout activityPdfView = rootView.findViewById(R.id.activity_pdf_view);
      if (activityPdfView == null) {
        break missingId;
      }

      missingId = "currentPageTextView";
      TextView currentPageTextView = rootView.findViewById(R.id.currentPageTextView);
      if (currentPageTextView == null) {
        break missingId;
      }

      missingId = "fileNameTextView";
      TextView fileNameTextView = rootView.findViewById(R.id.fileNameTextView);
      if (fileNameTextView == null) {
        break missingId;
      }

      missingId = "imageView";
      // imageView and pdfView are both required, so bind fails on a layout that contains only one
      // of the two viewers.
      ImageView imageView = rootView.findViewById(R.id.imageView);
      if (imageView == null) {
        break missingId;
      }

      missingId = "infoLayout";
      RelativeLayout infoLayout = rootView.findViewById(R.id.infoLayout);
      if (infoLayout == null) {
        break missingId;
      }

      missingId = "pdfView";
      // pdfView is checked last. A layout missing both it and infoLayout reports only infoLayout.
      PDFView pdfView = rootView.findViewById(R.id.pdfView);
      if (pdfView == null) {
        break missingId;
      }

      return new FragmentFileViewBinding((RelativeLayout) rootView, activityPdfView,
          currentPageTextView, fileNameTextView, imageView, infoLayout, pdfView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
