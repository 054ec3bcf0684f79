/*
 * Presenter that runs the same capture and pick flows for a MediaPickerView, launching pickers
 * through the view and sending loaded images or errors back to it. finishProcessing opens the
 * document picker, setEnabled the gallery, setRefreshing the camera or the multi-page camera, and
 * showMessage relaunches the pending request after a permission grant. Results come in through
 * onActivityResult, which dispatches by request code to handlers that load on an Rx stream and
 * report on the main thread. Loads are tracked in disposables between onShown and onHidden.
 */
package io.pridevia.pridevia.presentation.activities.base;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.elvishew.xlog.XLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import io.pridevia.pridevia.data.media.files.ImageLoader;

public class MediaPickerPresenter implements ActivityResultView {

    private static final String logTag = MediaPickerPresenter.class.getSimpleName();
    /**
     * Each presenter has its own. onShown must run before any load, because the handlers
     * add to it without a null check.
     */
    protected CompositeDisposable disposables;
    /**
     * Target URI of the pending camera capture; unlike the activity's field it is not saved with
     * instance state, so it lasts only as long as this presenter.
     */
    private Uri imageUri = null;
    private boolean compressImages = false;
    /**
     * Request code (96, 200 or 296) of the last started flow; showMessage reads it to decide which
     * picker to relaunch.
     */
    private int requestCode;
    private MediaPickerView view;


    public MediaPickerPresenter(MediaPickerView view) {
        this.view = view;
    }

    /**
     * Reads the photo from the imageUri set by launchCamera. There is no take(1), so every
     * emission reaches view.onImageLoaded until the stream ends or disposables is cleared.
     */
    private void handleCameraCaptured() {
        view.showLoading();
        XLog.tag(logTag).d("captureCameraImageResult imageUri_ = " + imageUri);
        Disposable disposable = ImageLoader.loadImage(view.getCtx(), imageUri, 1024, 1024, compressImages).observeOn(AndroidSchedulers.mainThread()).subscribe(image -> {
            view.onImageLoaded(image);
        }, error -> {
            view.showError(error);

        });
        disposables.add(disposable);
    }


    /**
     * Always narrows the picker with EXTRA_MIME_TYPES, without the version check the activity
     * makes.
     */
    private void launchDocumentPicker() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        String[] imagesAndPdfs = new String[] {"image/*", "application/pdf", "text/*", "application/msword", "application/vnd.openxmlformats-officedocument.wordprocessingml.document", "application/vnd.ms-excel", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "application/vnd.ms-powerpoint",
            "application/vnd.openxmlformats-officedocument.presentationml.presentation"};
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, imagesAndPdfs);
        view.startActivityForResult(intent, 296);
    }

    /**
     * The insert happens before the camera starts so the camera writes into a known MediaStore
     * row. Failures are only logged and the row removed; the view is not told.
     */
    private void launchCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, "New Picture");
            values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");
            imageUri = view.getCtx().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (imageUri != null) {
                XLog.tag(logTag).d("getImageFromCamera imageUri_ = " + imageUri);

                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                view.startActivityForResult(intent, 96);
            }
        } catch (Exception e) {
            XLog.tag(logTag).e("getImageFromCamera()", e);
            discardCameraRow();
        }
    }

    /** Removes the MediaStore row made for a capture that did not happen. */
    private void discardCameraRow() {
        if (imageUri != null) {
            view.getCtx().getContentResolver().delete(imageUri, null, null);
            imageUri = null;
        }
    }

    private void launchImagePicker() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        view.startActivityForResult(intent, 200);
    }


    /**
     * Starts without setting requestCode or checking an availability flag, so a later permission
     * grant cannot relaunch it.
     */
    private void launchMultiPageCamera() {
        Intent intent = MultiPageCameraActivity.createIntent(view.getCtx());
        view.startActivityForResult(intent, 480);
    }

    private void handleGalleryImage(Intent data) {
        view.showLoading();
        final Disposable disposable =
                ImageLoader.loadImageFromUri(view.getCtx(), data.getData(), 1024, 1024, compressImages).observeOn(AndroidSchedulers.mainThread()).subscribe(image -> {
                    view.onImageLoaded(image);
                }, error -> {
                    view.showError(error);
                });

        disposables.add(disposable);
    }

    /**
     * A disposed CompositeDisposable disposes anything added to it afterwards, so a fresh one
     * replaces it; otherwise loads started after the view comes back would be cancelled at once.
     * If onShown never ran, disposables stays null here.
     */
    @Override
    public void onHidden() {
        if (disposables != null) {
            if (!disposables.isDisposed()) disposables.dispose();
            disposables = new CompositeDisposable();
        }
    }

    /**
     * Launches only when view.isGalleryAvailable() returns true; otherwise the stored 296 lets
     * showMessage start the document picker later.
     */
    @Override
    public void finishProcessing() {
        requestCode = 296;
        if (view.isGalleryAvailable()) {
            launchDocumentPicker();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                case 96: // camera
                    handleCameraCaptured();
                    break;
                case 200: // gallery image
                    handleGalleryImage(data);
                    break;
                case 296: // document
                    handleDocumentPicked(data);
                    break;
                case 480: // multi-page camera
                    handleMultiPageResult(data);
                    break;
            }
        } else if (requestCode == 96) {
            discardCameraRow();
        }
    }


    @Override
    public void setRefreshing(boolean requestMultipage_) {
        if (requestMultipage_) {
            launchMultiPageCamera();
        } else {

            requestCode = 96;

            compressImages = requestMultipage_;
            if (view.isCameraAvailable()) {
                launchCamera();
            }
        }
    }

    @Override
    public void showMessage(int requestCode_) {
        XLog.tag(logTag).d("onPermissionGranted requestCode = " + requestCode_ + "chosenRequest_ = " + requestCode);
        switch (requestCode_) {

            case 2029: // image or local file permission
                int chosenRequest_ = requestCode;
                if (chosenRequest_ == 96) {
                    launchCamera();
                } else if (chosenRequest_ == 200) {
                    launchImagePicker();
                } else if (chosenRequest_ == 296) {
                    launchDocumentPicker();
                }
                break;

            case 2043: // camera permission
                if (requestCode == 96) {
                    launchCamera();
                }
                break;
        }
    }

    @Override
    public void setEnabled(boolean compressImages) {
        requestCode = 200;
        this.compressImages = compressImages;
        if (view.isGalleryAvailable()) {
            launchImagePicker();
        }
    }

    @Override
    public void onShown() {
        if (disposables == null) disposables = new CompositeDisposable();

    }


    /**
     * Unlike the activity, documents always go through ImageLoader.loadImage without a compression
     * flag; a null image falls back to view.showImage with the picked URI.
     */
    private void handleDocumentPicked(Intent data) {
        view.showLoading();
        final Disposable disposable = ImageLoader.loadImage(view.getCtx(), data.getData(), 1024, 1024).observeOn(AndroidSchedulers.mainThread()).subscribe(image -> {
            if (image == null) {
                view.showImage(data.getData());
            } else {
                view.onImageLoaded(image);
            }

        }, error -> {
            view.showError(error);
        });
        disposables.add(disposable);
    }

    private void handleMultiPageResult(Intent data) {
        view.showLoading();

        // The path is wrapped without loading, so onImageLoaded follows showLoading immediately.
        String imagePathFile = data.getStringExtra("Filename");
        ImageLoader.ImageResult result = new ImageLoader.ImageResult(imagePathFile);
        view.onImageLoaded(result);

    }
}
