package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.pridevia.colonialinternacional.R;

/**
 * Holds the views of R.layout.view_document_item under a RelativeLayout root: one document row.
 * bottomView and imageViewFileImage must exist for bind to succeed but are not kept.
 */
public final class ViewDocumentItemBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView dateTextView;

    @NonNull
    public final TextView fileInfoTextView;

    @NonNull
    public final TextView fileNameTextView;

    @NonNull
    public final ImageView imageViewLosStatus;

    @NonNull
    public final ImageView imageViewReactionThumb;

    private ViewDocumentItemBinding(@NonNull RelativeLayout rootView, @NonNull View bottomView,
            @NonNull TextView dateTextView, @NonNull TextView fileInfoTextView,
            @NonNull TextView fileNameTextView, @NonNull ImageView imageViewFileImage,
            @NonNull ImageView imageViewLosStatus, @NonNull ImageView imageViewReactionThumb) {
        this.rootView = rootView;
        this.dateTextView = dateTextView;
        this.fileInfoTextView = fileInfoTextView;
        this.fileNameTextView = fileNameTextView;
        this.imageViewLosStatus = imageViewLosStatus;
        this.imageViewReactionThumb = imageViewReactionThumb;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewDocumentItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewDocumentItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only supplies layout params; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.view_document_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewDocumentItemBinding bind(@NonNull View rootView) {
        // Each lookup records its ID name so that the first missing view is reported.
        String missingId;
        missingId: {
            missingId = "bottomView";
            View bottomView = rootView.findViewById(R.id.bottomView);
            if (bottomView == null) {
                break missingId;
            }

            missingId = "dateTextView";
            TextView dateTextView = rootView.findViewById(R.id.dateTextView);
            if (dateTextView == null) {
                break missingId;
            }

            missingId = "fileInfoTextView";
            TextView fileInfoTextView = rootView.findViewById(R.id.fileInfoTextView);
            if (fileInfoTextView == null) {
                break missingId;
            }

            missingId = "fileNameTextView";
            TextView fileNameTextView = rootView.findViewById(R.id.fileNameTextView);
            if (fileNameTextView == null) {
                break missingId;
            }

            missingId = "imageViewFileImage";
            ImageView imageViewFileImage = rootView.findViewById(R.id.imageViewFileImage);
            if (imageViewFileImage == null) {
                break missingId;
            }

            missingId = "imageViewLosStatus";
            ImageView imageViewLosStatus = rootView.findViewById(R.id.imageViewLosStatus);
            if (imageViewLosStatus == null) {
                break missingId;
            }

            missingId = "imageViewReactionThumb";
            ImageView imageViewReactionThumb = rootView.findViewById(R.id.imageViewReactionThumb);
            if (imageViewReactionThumb == null) {
                break missingId;
            }

            // The cast fails if the layout root is not a RelativeLayout.
            return new ViewDocumentItemBinding((RelativeLayout) rootView, bottomView, dateTextView,
                    fileInfoTextView, fileNameTextView, imageViewFileImage, imageViewLosStatus,
                    imageViewReactionThumb);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
