/*
 * Screen contract for picking an image: it reports loading state, errors, and loaded or chosen
 * images. It also starts activities for a result and says whether the camera and the gallery can
 * be used.
 */
package io.pridevia.pridevia.presentation.activities.base

import android.content.Context
import android.content.Intent
import android.net.Uri
import io.pridevia.pridevia.data.media.files.ImageLoader

interface MediaPickerView {
    fun onImageLoaded(imageResult: ImageLoader.ImageResult)
    fun showLoading()
    fun hideLoading()
    fun showError(error: Throwable)
    fun showImage(uri: Uri)
    fun startActivityForResult(intent: Intent, requestCode: Int)
    fun getCtx(): Context
    fun isCameraAvailable(): Boolean
    fun isGalleryAvailable(): Boolean
}
