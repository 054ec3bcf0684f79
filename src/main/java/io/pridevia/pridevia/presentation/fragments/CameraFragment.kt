/*
 * Runs a camera screen that takes photos, lets the user crop each one into a page, and collects
 * the pages in a PdfBuilder whose file path goes back to the calling activity. A shutter click
 * runs takePhoto, which opens the crop layout through showCropPage. confirmCrop then appends or
 * replaces the page, updates the thumbnails and counter, and hideCropLayout resets the shared
 * flags. The capturing flag blocks new shots from the moment a photo is requested until the crop
 * layout closes. Finishing disables the buttons and writes the PDF to the cache directory. The
 * camera starts and stops with onStart and onStop only while cameraReady is true.
 */
package io.pridevia.pridevia.presentation.fragments

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.theartofdev.edmodo.cropper.CropImageView
import io.fotoapparat.Fotoapparat
import io.fotoapparat.log.LoggersKt
import io.fotoapparat.parameter.ScaleType
import io.fotoapparat.selector.FlashSelectorsKt
import io.fotoapparat.selector.FocusModeSelectorsKt
import io.fotoapparat.selector.LensPositionSelectorsKt
import io.fotoapparat.selector.ResolutionSelectorsKt
import io.fotoapparat.selector.SelectorsKt
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.binding.FragmentCameraBinding
import io.pridevia.pridevia.pdf.PdfBuilder
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.utils.PermissionUtils
import io.pridevia.pridevia.presentation.utils.ThumbnailHelper
import io.pridevia.pridevia.presentation.utils.ViewUtils
import java.io.File
import kotlin.math.abs

class CameraFragment : BaseFragment(), View.OnClickListener {

    private var binding: FragmentCameraBinding? = null

    private var camera: Fotoapparat? = null
    /**
     * True once the permission check or the grant callback reports access; guards every start and
     * stop of the camera.
     */
    private var cameraReady: Boolean = false
    /**
     * Counts pages appended by this fragment; it grows only in confirmCrop when no page is being
     * replaced, and it drives the finish button and the thumbnail layout.
     */
    private var pageCount: Int = 0
    /**
     * Set when a photo is requested and cleared when no picture arrives or the crop layout closes;
     * while set, shutter clicks are ignored.
     */
    private var capturing: Boolean = false
    /**
     * Set by previewLastPage so that confirmCrop replaces the current page instead of adding a new
     * one.
     */
    private var showingLastPage: Boolean = false
    /**
     * Last thumbnail shown, moved to the back preview when a later page arrives.
     */
    private var previousBitmap: Bitmap? = null

    /**
     * Thumbnail size in pixels, computed in onCreateView and passed to ThumbnailHelper.
     */
    private var previewHeight: Int = 0
    private var previewWidth: Int = 0

    private var pdfCreator: PdfBuilder? = null

    /**
     * Activity title saved before the crop screen shows its page title, and restored by
     * hideCropLayout.
     */
    private var originalTitle: String? = null

    private val hostActivity: BaseActivity?
        get() = activity as BaseActivity?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pdfCreator = PdfBuilder()
        pageCount = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View? {
        binding = FragmentCameraBinding.inflate(LayoutInflater.from(context))

        // The host must be a BaseActivity; the fragment registers itself with it before building
        // the view.
        val baseActivity = hostActivity!!
        baseActivity.addFragment(this)

        val resources = resources
        val displayMetrics = resources.displayMetrics

        val previewHeightPx = resources.getDimension(R.dimen.preview_height)
        previewHeight = ViewUtils.dpToPx(previewHeightPx.toInt(), displayMetrics)

        val previewWidthPx = resources.getDimension(R.dimen.preview_width)
        previewWidth = ViewUtils.dpToPx(previewWidthPx.toInt(), displayMetrics)

        return binding!!.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        pdfCreator = PdfBuilder()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.apply {
            frontImagePreview.visibility = View.GONE
            backImagePreview.visibility = View.GONE

            updateFinishButton()

            takePhotoButton.isEnabled = true
            capturing = false

            previewLayout.setOnClickListener(this@CameraFragment)
            rotateButton.setOnClickListener(this@CameraFragment)
            cancelButton.setOnClickListener(this@CameraFragment)
            doneButton.setOnClickListener(this@CameraFragment)
            takePhotoButton.setOnClickListener(this@CameraFragment)
            finishButton.setOnClickListener(this@CameraFragment)
        }

        // Returns whether access is already granted; otherwise the answer arrives later through
        // onRequestPermissionsResult, which starts the camera.
        cameraReady = PermissionUtils.requestCameraPermission(context!!)

        binding!!.cameraView.apply {
            visibility = if (cameraReady) View.VISIBLE else View.GONE
        }

        // Uses the back lens at the highest resolution; focus and flash take the first mode the
        // device supports, in the listed order, so continuous picture focus wins over auto focus,
        // which wins over fixed.
        camera = Fotoapparat.with(context!!).apply {
            into(binding!!.cameraView)
            logger(LoggersKt.logcat())
            previewScaleType(ScaleType.CenterCrop)
            photoResolution(ResolutionSelectorsKt.highestResolution())
            lensPosition(LensPositionSelectorsKt.back())
            focusMode(SelectorsKt.firstAvailable(FocusModeSelectorsKt.continuousFocusPicture(), FocusModeSelectorsKt.autoFocus(), FocusModeSelectorsKt.fixed()))
            flash(SelectorsKt.firstAvailable(FlashSelectorsKt.autoRedEye(), FlashSelectorsKt.autoFlash(), FlashSelectorsKt.torch(), FlashSelectorsKt.off()))
        }.build()
    }

    override fun onStart() {
        super.onStart()
        if (cameraReady)
            camera!!.start()
        // The label shows the builder's page count and is left blank at zero or below.
        // With no builder, this returns before touching the label.
        val remainingPages = pdfCreator?.pageCount ?: return
        binding!!.takePhotoButton.text = if (remainingPages > 0) remainingPages.toString() else getString(R.string.empty_string)
    }

    override fun onStop() {
        super.onStop()
        if (cameraReady)
            camera!!.stop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Only request code 2043 is handled here. A denial shows the error dialog, whose OK button
        // closes the activity.
        if (requestCode != 2043) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        } else if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCamera()
        } else {
            showErrorDialog(getString(R.string.please_grant_contacts_permission_in_settings))
        }
    }

    override fun onClick(v: View) {
        // View ids select the action; a click from any other view does nothing.
        when (v.id) {
            R.id.previewLayout -> previewLastPage()
            R.id.buttonRotate -> rotateCrop()
            R.id.buttonCancel -> cancelCrop()
            R.id.buttonDone -> confirmCrop()
            R.id.takePhotoButton -> onTakePhotoClicked()
            R.id.finishButton -> finishCapture()
        }
    }

    fun onTakePhotoClicked() {
        // Skips the click while a photo is pending or the crop layout is open.
        if (!capturing) {
            takePhoto()
        }
    }

    private fun takePhoto() {
        capturing = true

        // Captures a photo as a bitmap and opens it for cropping as the next page
        camera!!.takePicture().toBitmap().whenAvailable {
            if (it != null) {
                showCropPage(pageCount + 1, it.bitmap, -it.rotationDegrees)
            } else {
                capturing = false
            }
        }
    }

    fun finishCapture() {
        binding!!.takePhotoButton.isEnabled = false
        binding!!.finishButton.isEnabled = false
        binding!!.doneButton.isEnabled = false
        exportPdf()
    }

    /**
     * With one page, only the back preview shows it. From page two on, the front shows the newest
     * page. From page three on, the back takes the previous thumbnail, so page 3 shows page 2
     * behind page 3.
     */
    private fun showPreview(pageImage: Bitmap) {
        val preview = ThumbnailHelper.createThumbnail(pageImage, Surface.ROTATION_0, previewWidth, previewHeight)

        binding!!.apply {
            when {
                pageCount <= 1 -> {
                    backImagePreview.visibility = View.VISIBLE
                    frontImagePreview.visibility = View.GONE
                    backImagePreview.setImageBitmap(preview)
                }
                else -> {
                    backImagePreview.visibility = View.VISIBLE
                    frontImagePreview.visibility = View.VISIBLE
                    if (pageCount > 2 && previousBitmap != null) {
                        backImagePreview.setImageBitmap(previousBitmap)
                    }
                    frontImagePreview.setImageBitmap(preview)
                }
            }
        }

        previousBitmap = preview
    }

    private fun showCropPage(page: Int, pageImage: Bitmap, rotation: Int) {
        val activity = activity ?: return
        // Saves the title so hideCropLayout can put it back after the page title replaces it.
        originalTitle = activity.title as String
        activity.setTitle(getString(R.string.page_n, page))
        binding!!.apply {
            cropImageView.scaleType = CropImageView.ScaleType.CENTER_INSIDE
            cropImageView.setImageBitmap(pageImage)
            cropImageView.rotateImage(rotation)
            cropLayout.visibility = View.VISIBLE
            val rect = captureLayerView.insideRect
            // Scale the capture frame from view coordinates to bitmap coordinates
            val size = if (abs(rotation) == 90 || abs(rotation) == 270) pageImage.height else pageImage.width
            val ratio = size / captureLayerView.measuredWidth.toFloat()
            val cropRect = Rect(
                (rect!!.left.toFloat() * ratio).toInt(),
                (rect.top.toFloat() * ratio).toInt(),
                (rect.right.toFloat() * ratio).toInt(),
                (rect.bottom.toFloat() * ratio).toInt())
            cropImageView.setCropRect(cropRect)
        }
    }

    private fun confirmCrop() {
        // Does nothing once the builder is finished. When replacing, the page count is left
        // unchanged.
        if (pdfCreator?.isFinished!!)
            return
        val cropped = binding!!.cropImageView.croppedImage
        if (showingLastPage) {
            pdfCreator!!.setImage(cropped, 0)
        } else {
            pageCount++

            pdfCreator!!.addImage(cropped, 0)
        }

        showPreview(cropped)

        val totalPageCount = pdfCreator!!.pageCount
        // The label shows the builder's total pages and is left blank when there are none.
        binding!!.takePhotoButton.text = if (totalPageCount > 0) totalPageCount.toString() else getString(R.string.empty_string)
        hideCropLayout()
    }

    private fun rotateCrop() {
        // Each press adds another 90 degrees on top of the rotation applied when the crop opened.
        binding!!.cropImageView.rotateImage(90)
    }

    private fun cancelCrop() {
        hideCropLayout()
    }

    private fun previewLastPage() {
        // Opens the builder's current bitmap for re-cropping under the current page number with no
        // rotation; confirming then replaces that page instead of adding one.
        showingLastPage = true
        val bitmap = pdfCreator!!.bitmap
        showCropPage(pageCount, bitmap!!, 0)
    }

    private fun hideCropLayout() {
        // Both confirm and cancel end here, so the capture and replace flags are reset either way
        // and the next shot is allowed.
        val activity = activity ?: return
        activity.title = originalTitle
        binding!!.cropImageView.clearImage()
        binding!!.cropLayout.visibility = View.GONE
        updateFinishButton()
        capturing = false
        showingLastPage = false
    }

    /**
     * The file name is the current time in milliseconds, written under the app's cache directory.
     * Its path goes back under the "Filename" extra with RESULT_OK, and the activity closes.
     */
    private fun exportPdf() {
        if (pdfCreator?.isFinished!!) return

        val cacheDir = context!!.cacheDir
        val filename = System.currentTimeMillis().toString() + ".pdf"
        val file = File(cacheDir, filename)
        pdfCreator!!.saveToFile(file)

        val data = Intent()
        data.putExtra("Filename", file.path)

        activity!!.setResult(Activity.RESULT_OK, data)
        activity!!.finish()
    }

    private fun startCamera() {
        // Setting the flag here makes later onStart and onStop calls manage the camera too.
        cameraReady = true
        camera!!.start()
        binding!!.cameraView.visibility = View.VISIBLE
    }

    private fun updateFinishButton() {
        // The finish button appears only after at least one page has been appended.
        binding!!.finishButton.visibility = if (pageCount > 0) View.VISIBLE else View.GONE
    }

    protected fun showErrorDialog(message: String) {
        val builder = AlertDialog.Builder(context!!)
        builder.setTitle(R.string.error)
        builder.setMessage(message)
        builder.setCancelable(true)
        // Pressing OK closes the host activity.
        builder.setPositiveButton(getString(R.string.ok)) { _, _ ->
            activity!!.finish()
        }
        val dialog = builder.create()
        dialog.show()
    }

    private companion object {
        private val TAG = CameraFragment::class.java.simpleName
    }

}
