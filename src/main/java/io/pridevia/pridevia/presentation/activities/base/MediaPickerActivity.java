/*
 * Base activity that starts a camera capture, a gallery pick, a document pick or a multi-page
 * camera session, then turns the returned content into an ImageResult for subclass callbacks. Each
 * request method stores its request code and compression flag, then asks PermissionUtils for
 * permission and launches at once only when that call returns true. Otherwise
 * onRequestPermissionsResult reads the stored code and launches later. onActivityResult routes
 * each successful result by request code to a handler that loads the content on an Rx stream and
 * reports on the main thread through the abstract hooks. The camera's target URI is kept across
 * instance-state saves.
 */
package io.pridevia.pridevia.presentation.activities.base;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import com.elvishew.xlog.XLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import io.pridevia.colonialinternacional.R;
import io.pridevia.pridevia.data.media.files.ImageLoader;
import io.pridevia.pridevia.data.media.files.ImageLoader.ImageResult;
import io.pridevia.pridevia.files.StreamFileManager;
import io.pridevia.pridevia.presentation.utils.FileUtils;
import io.pridevia.pridevia.presentation.utils.PermissionUtils;

public abstract class MediaPickerActivity extends BaseActivity {

    private static final String logTag = MediaPickerActivity.class.getSimpleName();

    /**
     * Set just before each startActivityForResult and cleared in onResume, so it marks a pending
     * result from another activity; subclasses can read it.
     */
    protected boolean awaitingActivityResult = false;

    /**
     * Content URI of the MediaStore row the camera writes into; null when no capture is pending.
     * It is saved and restored with the instance state because the camera result is read from this
     * field, not from the returned intent.
     */
    private Uri imageUri = null;

    private boolean compressImages = false;
    /**
     * Request code (96, 200 or 296) of the last request, kept so a later permission grant can
     * launch the same picker.
     */
    private int pendingRequestCode;

    /**
     * Loads the photo the camera wrote to imageUri; the intent itself is not read. take(1) keeps
     * only the first emitted image, and the subscription is tracked in the inherited
     * compositeDisposable.
     */
    private void handleCameraResult(Intent data) {
        showProgress();
        XLog.tag(logTag).d("captureCameraImageResult imageUri_ = " + imageUri);
        Disposable disposable =
                ImageLoader.loadImage(this, imageUri, 1024, 1024, compressImages).take(1).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onImageLoaded, this::onCaptureError);
        compositeDisposable.add(disposable);

    }

    /**
     * Picked images are reloaded through ImageLoader only when compression was requested, and are
     * then always compressed. Any other file, including an image when compression is off, goes
     * through StreamFileManager.loadPdf, and its file path is wrapped in an ImageResult. Both
     * branches pass the original picked URI with the result to onUriImageLoaded, which does
     * nothing unless a subclass overrides it.
     */
    private void handleDocumentResult(Intent data) {
        prepareDocumentLoading();
        // A missing intent is reported as a bare RuntimeException with no message.
        if (data == null) {
            onPickError(new RuntimeException());
        } else {
            // process document selection
            Uri _uri = data.getData();
            if (compressImages && _uri != null && FileUtils.isImageUri(this, _uri)) {
                Disposable disposable = ImageLoader.loadImageFromUri(this, _uri, 1024, 1024, true).take(1).observeOn(AndroidSchedulers.mainThread()).subscribe(image -> {
                    onUriImageLoaded(data.getData(), image);
                }, this::onPickError);
                compositeDisposable.add(disposable);
            } else {
                Disposable disposable = StreamFileManager.loadPdf(this, _uri).take(1).observeOn(AndroidSchedulers.mainThread()).subscribe(image -> {
                    onUriImageLoaded(data.getData(), new ImageResult(image.getFilePath()));
                }, this::onPickError);
                compositeDisposable.add(disposable);
            }
        }
    }

    /**
     * Same loading path as the camera, but the source URI comes from the returned intent and
     * success goes to onFileLoaded instead of onImageLoaded.
     */
    private void handleGalleryResult(Intent data) {
        prepareLoading();
        final Disposable disposable =
                ImageLoader.loadImageFromUri(this, data.getData(), 1024, 1024, compressImages).take(1).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onFileLoaded,
                                                                                                                this::onLoadError);
        compositeDisposable.add(disposable);
    }

    /**
     * The multi-page camera returns a file path in the "Filename" extra; it is wrapped without
     * loading and delivered synchronously, with no progress call.
     */
    private void handleMultiPageResult(Intent data) {
        String imagePathFile = data.getStringExtra("Filename");
        ImageLoader.ImageResult result = new ImageLoader.ImageResult(imagePathFile);
        onImageLoaded(result);
    }

    private void launchDocumentPicker() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Limits the picker to images, PDFs, text, and the Word, Excel and PowerPoint formats.
        String[] imagesAndPdfs = new String[] {"image/*", "application/pdf", "text/*", "application/msword", "application/vnd.openxmlformats-officedocument.wordprocessingml.document", "application/vnd.ms-excel", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "application/vnd.ms-powerpoint",
            "application/vnd.openxmlformats-officedocument.presentationml.presentation"};
        // Both branches allow every type; only on KitKat and later does EXTRA_MIME_TYPES narrow
        // the choice to the list above, so older devices show files of any type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, imagesAndPdfs);
        } else {
            intent.setType("*/*");
        }
        awaitingActivityResult = true;
        startActivityForResult(intent, 296);
    }

    /**
     * The camera app is given a new MediaStore row as EXTRA_OUTPUT, so the photo lands at imageUri
     * rather than in the result intent. imageUri is cleared first so a failed insert leaves no
     * earlier URI behind; if insert returns null, nothing is launched and no error is reported.
     */
    private void launchCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            imageUri = null;
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, "New Picture");
            values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");
            imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (imageUri != null) {
                XLog.tag(logTag).d("getImageFromCamera imageUri_ = " + imageUri);

                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                awaitingActivityResult = true;
                startActivityForResult(intent, 96);
            }
        } catch (Exception e) {
            // Failures remove the inserted row and are reported through onCaptureError.
            e.printStackTrace();
            discardCameraRow();
            onCaptureError(e);
        }
    }

    /** Removes the MediaStore row made for a capture that did not happen. */
    private void discardCameraRow() {
        if (imageUri != null) {
            getContentResolver().delete(imageUri, null, null);
            imageUri = null;
        }
    }

    private void launchImagePicker() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        awaitingActivityResult = true;
        startActivityForResult(intent, 200);
    }

    /**
     * Each request method records its code and compression flag before asking for permission,
     * because a later grant in onRequestPermissionsResult relaunches from these fields.
     */
    protected void requestDocumentPick(boolean compressImages_) {
        pendingRequestCode = 296;
        compressImages = compressImages_;
        if (PermissionUtils.requestStoragePermission(this)) {
            launchDocumentPicker();
        }
    }

    public void requestCameraCapture(boolean compressImages_) {
        pendingRequestCode = 96;
        compressImages = compressImages_;
        if (PermissionUtils.requestCameraAndStoragePermission(this)) {
            launchCamera();
        }
    }

    public void requestImagePick(boolean compressImages_) {
        pendingRequestCode = 200;
        compressImages = compressImages_;
        if (PermissionUtils.requestStoragePermission(this)) {
            launchImagePicker();
        }
    }

    /**
     * Skips the permission step and leaves pendingRequestCode and compressImages untouched.
     */
    public void openMultiPageCamera() {
        Intent intent = MultiPageCameraActivity.createIntent(this);
        awaitingActivityResult = true;
        startActivityForResult(intent, 480);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are dropped; for the camera, the empty MediaStore row
        // inserted by launchCamera is deleted first. A successful result with an unknown request
        // code matches no case and is ignored.
        if (resultCode != RESULT_OK) {
            if (requestCode == 96) discardCameraRow();
            return;
        }

        switch (requestCode) {
            case 96: // camera
                handleCameraResult(data);
                break;
            case 200: // gallery image
                handleGalleryResult(data);
                break;
            case 296: // document
                handleDocumentResult(data);
                break;

            case 480: // multi-page camera
                handleMultiPageResult(data);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {

            case 2029: // image or local file permission
                // Only the first grant result is checked. Example: a grant with pendingRequestCode
                // 200 launches the image picker, while a grant with any code other than 96, 200 or
                // 296 launches nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    int chosenRequest_ = this.pendingRequestCode;
                    if (chosenRequest_ == 96) {
                        launchCamera();
                    } else if (chosenRequest_ == 200) {
                        launchImagePicker();
                    } else if (chosenRequest_ == 296) {
                        launchDocumentPicker();
                    }
                } else {
                    showDialogWithButton(getString(R.string.please_grant_storage_permission_in_settings), R.string.ok, null);
                }
                break;

            case 2043: // camera permission
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Only a pending camera request is relaunched here; a denial shows the same
                    // storage-permission message as above.
                    if (this.pendingRequestCode == 96) {
                        launchCamera();
                    }
                } else {
                    showDialogWithButton(getString(R.string.please_grant_storage_permission_in_settings), R.string.ok, null);
                }
                break;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the camera target so handleCameraResult can load the photo when the activity
        // was recreated while the camera was open.
        imageUri = savedInstanceState.getParcelable("EXTRA_IMAGE_URI");
    }

    @Override
    protected void onResume() {
        super.onResume();
        awaitingActivityResult = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("EXTRA_IMAGE_URI", imageUri);
        super.onSaveInstanceState(outState);
    }

    /**
     * Hook for document picks that receives the URI chosen in the picker alongside the loaded
     * result; the default does nothing.
     */
    protected void onUriImageLoaded(Uri imageUri, ImageResult imageResult) {}

    protected abstract void onImageLoaded(ImageResult imageResult);

    protected abstract void onFileLoaded(ImageResult imageResult);

    protected abstract void prepareLoading();

    protected abstract void showProgress();

    protected void prepareDocumentLoading() {}

    protected abstract void onLoadError(Throwable error);

    /**
     * Default does nothing, so a failed document pick is silently dropped unless a subclass
     * overrides it.
     */
    protected void onPickError(Throwable error) {}

    protected abstract void onCaptureError(Throwable error);
}
