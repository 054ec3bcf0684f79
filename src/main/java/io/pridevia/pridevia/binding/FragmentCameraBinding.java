/*
 * Gives typed access to the fragment_camera layout, which holds a CameraView, a CaptureLayerView,
 * a CropImageView, two preview ImageViews and several buttons and containers. inflate creates the
 * tree and delegates to bind, which resolves fourteen IDs in a fixed order and stops at the first
 * absent one with a NullPointerException naming it. Only when all fourteen succeed does the
 * private constructor receive them, along with the root cast to RelativeLayout. Callers then work
 * the screen through the public fields and attach the view returned by getRoot.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.theartofdev.edmodo.cropper.CropImageView;

import io.fotoapparat.view.CameraView;
import io.pridevia.colonialinternacional.R;
import io.pridevia.pridevia.presentation.views.CaptureLayerView;

public final class FragmentCameraBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final AppCompatButton doneButton;

    /**
     * Typed as ImageView even though its name says button; bind fills it from the ID buttonRotate,
     * so the layout element with that ID must be an ImageView or a subclass of it.
     */
    @NonNull
    public final ImageView rotateButton;

    @NonNull
    public final CameraView cameraView;

    @NonNull
    public final CaptureLayerView captureLayerView;

    @NonNull
    public final CropImageView cropImageView;

    @NonNull
    public final LinearLayout cropLayout;

    @NonNull
    public final AppCompatButton finishButton;

    /**
     * Filled from the ID imagePreviewBackImageView, while frontImagePreview comes from
     * imagePreviewFrontImageView, so a search by field name will not find them in the layout.
     */
    @NonNull
    public final ImageView backImagePreview;

    @NonNull
    public final ImageView frontImagePreview;

    @NonNull
    public final RelativeLayout previewLayout;

    @NonNull
    public final AppCompatButton takePhotoButton;

    private FragmentCameraBinding(@NonNull RelativeLayout rootView1, @NonNull RelativeLayout bottomPanelLayout,
                                  @NonNull Button cancelButton, @NonNull AppCompatButton doneButton,
                                  @NonNull ImageView rotateButton, @NonNull LinearLayout buttonsLayout,
                                  @NonNull CameraView cameraView, @NonNull CaptureLayerView captureLayerView,
                                  @NonNull CropImageView cropImageView, @NonNull LinearLayout cropLayout,
                                  @NonNull AppCompatButton finishButton, @NonNull ImageView backImagePreview,
                                  @NonNull ImageView frontImagePreview, @NonNull RelativeLayout previewLayout,
                                  @NonNull AppCompatButton takePhotoButton) {
        this.rootView = rootView1;
        this.cancelButton = cancelButton;
        this.doneButton = doneButton;
        this.rotateButton = rotateButton;
        this.cameraView = cameraView;
        this.captureLayerView = captureLayerView;
        this.cropImageView = cropImageView;
        this.cropLayout = cropLayout;
        this.finishButton = finishButton;
        this.backImagePreview = backImagePreview;
        this.frontImagePreview = frontImagePreview;
        this.previewLayout = previewLayout;
        this.takePhotoButton = takePhotoButton;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent, if given, supplies layout parameters for the root without attaching it; with
     * attachToParent true it must be non-null or addView throws NullPointerException.
     */
    @NonNull
    public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_camera, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCameraBinding bind(@NonNull View rootView) {
        // Each lookup records its ID name so that a missing view can be reported.
        String missingId;
        // Every break jumps to the throw after this block. The reported string is the resource ID
        // name, which differs from the field name for five views: buttonCancel, buttonDone,
        // buttonRotate, imagePreviewBackImageView and imagePreviewFrontImageView.
        missingId:
        {
        missingId = "bottomPanelLayout";
        RelativeLayout bottomPanelLayout = rootView.findViewById(R.id.bottomPanelLayout);
        if (bottomPanelLayout == null) {
            break missingId;
        }

        // A layout without this ID produces "Missing required view with ID: buttonCancel" rather
        // than a message that mentions cancelButton.
        missingId = "buttonCancel";
        Button cancelButton = rootView.findViewById(R.id.buttonCancel);
        if (cancelButton == null) {
            break missingId;
        }

        missingId = "buttonDone";
        AppCompatButton doneButton = rootView.findViewById(R.id.buttonDone);
        if (doneButton == null) {
            break missingId;
        }

        missingId = "buttonRotate";
        ImageView rotateButton = rootView.findViewById(R.id.buttonRotate);
        if (rotateButton == null) {
            break missingId;
        }

        missingId = "buttonsLayout";
        LinearLayout buttonsLayout = rootView.findViewById(R.id.buttonsLayout);
        if (buttonsLayout == null) {
            break missingId;
        }

        missingId = "cameraView";
        // findViewById is generic, so assigning the result to CameraView casts it implicitly; an
        // element with this ID but another class fails with ClassCastException, not with the
        // missing-view message.
        CameraView cameraView = rootView.findViewById(R.id.cameraView);
        if (cameraView == null) {
            break missingId;
        }

        missingId = "captureLayerView";
        CaptureLayerView captureLayerView = rootView.findViewById(R.id.captureLayerView);
        if (captureLayerView == null) {
            break missingId;
        }

        missingId = "cropImageView";
        CropImageView cropImageView = rootView.findViewById(R.id.cropImageView);
        if (cropImageView == null) {
            break missingId;
        }

        missingId = "cropLayout";
        LinearLayout cropLayout = rootView.findViewById(R.id.cropLayout);
        if (cropLayout == null) {
            break missingId;
        }

        missingId = "finishButton";
        AppCompatButton finishButton = rootView.findViewById(R.id.finishButton);
        if (finishButton == null) {
            break missingId;
        }

        missingId = "imagePreviewBackImageView";
        ImageView backImagePreview = rootView.findViewById(R.id.imagePreviewBackImageView);
        if (backImagePreview == null) {
            break missingId;
        }

        missingId = "imagePreviewFrontImageView";
        ImageView frontImagePreview = rootView.findViewById(R.id.imagePreviewFrontImageView);
        if (frontImagePreview == null) {
            break missingId;
        }

        missingId = "previewLayout";
        RelativeLayout previewLayout = rootView.findViewById(R.id.previewLayout);
        if (previewLayout == null) {
            break missingId;
        }

        missingId = "takePhotoButton";
        AppCompatButton takePhotoButton = rootView.findViewById(R.id.takePhotoButton);
        if (takePhotoButton == null) {
            break missingId;
        }

        // All fourteen lookups are known to be non-null at this point; the only remaining failure
        // is a ClassCastException if the root is not a RelativeLayout.
        return new FragmentCameraBinding((RelativeLayout) rootView, bottomPanelLayout, cancelButton, doneButton,
                rotateButton, buttonsLayout, cameraView, captureLayerView, cropImageView, cropLayout, finishButton,
                backImagePreview, frontImagePreview, previewLayout, takePhotoButton);
        }
        // Reached only through a break, so missingId always holds the name of the lookup that
        // returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
