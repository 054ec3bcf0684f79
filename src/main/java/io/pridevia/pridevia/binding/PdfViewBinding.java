/*
 * Binds the PDF-view activity layout, keeping only its root. Unlike the other bindings in this
 * package, bind checks each ID with its own immediate throw instead of a labeled block. The
 * outcome is the same: the first missing view aborts with a NullPointerException that names it.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import io.pridevia.colonialinternacional.R;

public final class PdfViewBinding {
    private final RelativeLayout root;

    private PdfViewBinding(RelativeLayout rootView, RelativeLayout activityPdfView, FrameLayout fileViewContainer) {
        this.root = rootView;
    }

    public RelativeLayout getRoot() {
        return root;
    }

    public static PdfViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because the inflated tree is added
     * with parent.addView.
     */
    public static PdfViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_pdf_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PdfViewBinding bind(View rootView) {
        int id;
        // findViewById matches rootView itself as well as its descendants, so this check also
        // passes when activity_pdf_view is the ID of the root.
        id = R.id.activity_pdf_view;
        RelativeLayout activityPdfView = rootView.findViewById(id);
        if (activityPdfView == null) {
            String missingId = "activityPdfView";
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = R.id.fileViewContainer;
        FrameLayout fileViewContainer = rootView.findViewById(id);
        if (fileViewContainer == null) {
            String missingId = "fileViewContainer";
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root must be a RelativeLayout, or this cast throws ClassCastException.
        return new PdfViewBinding((RelativeLayout) rootView, activityPdfView, fileViewContainer);
    }
}
