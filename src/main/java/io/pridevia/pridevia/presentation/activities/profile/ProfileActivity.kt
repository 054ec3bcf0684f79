/*
 * Shows and edits the signed-in user's profile: fields are filled from the user held by
 * AuthorizedUserManager, and edits or a newly picked avatar mark the screen as changed. onCreate
 * runs setupListeners before populateUser, and the isPopulating flag keeps those programmatic
 * writes from counting as edits. A photo taken, picked or imported through the MediaPickerActivity
 * callbacks is kept as customPhotoPath and previewed at once. Leaving the screen either asks to
 * save or just closes it. Saving writes the inputs back into the authorized user, uploads any new
 * image, sends the update, stores the returned user and finishes.
 */
package io.pridevia.pridevia.presentation.activities.profile

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.widget.RadioGroup

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import com.elvishew.xlog.XLog

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function

import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.AppConstants
import io.pridevia.pridevia.binding.ProfileBinding
import io.pridevia.pridevia.config.AppPreferences
import io.pridevia.pridevia.config.AuthorizedUserManager
import io.pridevia.pridevia.files.ImageResult
import io.pridevia.pridevia.model.FileRef
import io.pridevia.pridevia.domain.user.LenderSummary
import io.pridevia.pridevia.domain.user.Position
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.chat.BaseApiV2Manager
import io.pridevia.pridevia.presentation.activities.authorization.CountryCodesActivity
import io.pridevia.pridevia.presentation.activities.authorization.IntroActivity
import io.pridevia.pridevia.presentation.activities.base.MediaPickerActivity
import io.pridevia.pridevia.presentation.activities.loan_folder.LoanDetailsActivity
import io.pridevia.pridevia.presentation.activities.loan_folder.StateListActivity
import io.pridevia.pridevia.presentation.utils.AnalyticsTracker
import io.pridevia.pridevia.presentation.utils.AppFlags
import io.pridevia.pridevia.presentation.utils.AvatarImageLoader
import io.pridevia.pridevia.presentation.utils.CircleTransformation
import io.pridevia.pridevia.presentation.utils.CountryCodes
import io.pridevia.pridevia.presentation.utils.StringUtils
import io.pridevia.pridevia.presentation.views.BaseInlineField
import io.pridevia.pridevia.presentation.views.SteppedSlider

import java.io.File
import java.util.regex.Pattern

/**
 * Acts as the listener for its own text fields, radio group and avatar click, so every kind of
 * edit ends in the same isDataChanged flag.
 */
class ProfileActivity : MediaPickerActivity(),
    BaseInlineField.OnTextChangeListener, SteppedSlider.ValueChangeListener,
    RadioGroup.OnCheckedChangeListener, View.OnClickListener {

  private lateinit var binding: ProfileBinding

  /**
   * Snapshot of the authorized user taken by saveProfile for change detection. It stays null when
   * a new image exists, and that null makes saveProfile always send an update.
   */
  private var originalUser: User? = null

  /**
   * Dirty flag read by onBackPressed. It is preserved across recreation through
   * onSaveInstanceState.
   */
  private var isDataChanged: Boolean = false
  /**
   * True only while populateUser writes the user's values into the fields, so change listeners
   * fired by those writes leave isDataChanged untouched.
   */
  private var isPopulating: Boolean = false

  /**
   * Local file path of the picked or captured avatar. When it is non-null, updateProfile uploads
   * this file before updating the user.
   */
  private var customPhotoPath: String? = null
  /**
   * Set only by onUriImageLoaded. loadAvatarPreview uses it only when customPhotoPath is null.
   */
  private var documentUri: Uri? = null

  companion object {
    private val TAG = ProfileActivity::class.java.simpleName

    /**
     * Opens the screen. currentPositionName is read back in populateUser and shown as the role
     * text, but only for LenderSummary users.
     */
    fun start(
        context: Context,
        currentPositionName: String?
    ) {

      XLog.tag(TAG).d("Start $TAG")

      val intent = Intent(context, ProfileActivity::class.java)

      intent.putExtra(
          "EXTRA_CURRENT_POSITION_NAME",
          currentPositionName
      )

      context.startActivity(intent)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {

    super.onCreate(savedInstanceState)

    binding = ProfileBinding.inflate(layoutInflater)

    showBackButton()
    setTitle(R.string.profile_screen_title)

    setContentView(binding.root)

    // Both flags are reset here. isDataChanged may then be overwritten by onRestoreInstanceState,
    // which runs after onCreate.
    isDataChanged = false
    isPopulating = false

    setupListeners()
    // setupListeners finishes the activity when no authorized user exists; this check keeps
    // populateUser from running on a closing screen.
    if (!isFinishing) {
      populateUser()
    }
  }

  /**
   * onCreate has already run populateUser with a null customPhotoPath, so a restored photo path
   * has to be previewed again here.
   */
  override fun onRestoreInstanceState(savedInstanceState: Bundle) {
    super.onRestoreInstanceState(savedInstanceState)

    customPhotoPath = savedInstanceState.getString("EXTRA_CUSTOM_PHOTO_PATH")
    isDataChanged = savedInstanceState.getBoolean("EXTRA_IS_DATA_CHANGED")

    customPhotoPath?.let {
      loadAvatarPreview()
    }
  }

  override fun onSaveInstanceState(outState: Bundle) {

    outState.putString("EXTRA_CUSTOM_PHOTO_PATH", customPhotoPath)
    outState.putBoolean("EXTRA_IS_DATA_CHANGED", isDataChanged)
    super.onSaveInstanceState(outState)
  }

  /**
   * When the inputs are invalid, the user can only leave without saving or stay. When they are
   * valid and edited, the user is asked to save. When they are valid and unedited, the screen
   * simply closes.
   */
  override fun onBackPressed() {

    if (hasValidInputs()) {

      if (isDataChanged) {
        confirmDiscardChanges()
      } else {
        finish()
      }
    } else {
      showDialogWithTwoButtons(
          getString(R.string.wrong_input_error),
          R.string.continue_without_saving,
          object : Runnable {
            override fun run() {
              finish()
            }
          },
          R.string.cancel,
          EmptyRunnable
      )
    }
  }

  override fun onActivityResult(
      requestCode: Int,
      resultCode: Int,
      data: Intent?
  ) {
    super.onActivityResult(requestCode, resultCode, data)

    if (resultCode != RESULT_OK) {

      return
    }

    when (requestCode) {
      // A country result counts as an edit only when it differs from the shown name, so
      // reselecting the same country leaves the dirty flag as it was.
      0 -> { // countryCodesActivity
        val countryName = data!!.getStringExtra("EXTRA_COUNTRY")

        if (binding.countryField.getText().toString() != countryName) {
          isDataChanged = true
        }

        binding.countryField.setText(countryName)

        // Moving focus to the container takes it off the country and state fields. Their focus
        // listeners reopen the pickers, and those listeners fire only on gaining focus.
        binding.containerLayout.requestFocus()
      }

      LoanDetailsActivity.REQUEST_CODE_STATE_LIST -> { // StateListActivity
        // A null state from the result becomes an empty field.
        val stateName = data!!.getStringExtra("state")

        binding.stateField.inputText = stateName.orEmpty()

        binding.containerLayout.requestFocus()
      }
      else -> Unit
    }
  }

  fun onCountryTextEntered(value: String) {
    // hook
  }

  /**
   * Radio, text and slider callbacks all share one rule: any change outside populateUser marks the
   * profile as edited.
   */
  override fun onCheckedChanged(
      group: RadioGroup,
      checkedId: Int
  ) {
    if (!isPopulating) {
      isDataChanged = true
    }
  }

  override fun onClick(v: View) {

    when (v.id) {

      R.id.avatarImageView -> {

        showPhotoSourceDialog()
      }

      else -> Unit
    }
  }

  /**
   * Each error callback releases the touch block set by prepareLoading or showProgress before it
   * shows its message.
   */
  override fun onPickError(e: Throwable) {
    unblockTouches()
    showErrorDialog(getString(R.string.cannot_choose_doc_from_cloud))
  }

  override fun onLoadError(e: Throwable) {
    unblockTouches()
    showErrorDialog(getString(R.string.cannot_choose_photo_from_gallery))
  }

  override fun onConnectionLost() {
    binding.containerLayout.requestFocus()
  }

  override fun showProgress() {
    blockTouches()
  }

  override fun prepareLoading() {
    blockTouches()
  }

  override fun onFileLoaded(imageResult: ImageResult) {
    applyImageResult(imageResult)
  }

  override fun onCaptureError(e: Throwable) {
    unblockTouches()
    showErrorDialog(getString(R.string.cannot_take_photo_from_camera))
  }

  override fun onImageLoaded(imageResult: ImageResult) {
    applyImageResult(imageResult)
  }

  /**
   * Shared success path for camera and gallery results: it releases touches, records the new file
   * and marks the profile dirty. Because customPhotoPath is now set, the next save uploads the
   * file.
   */
  private fun applyImageResult(result: ImageResult) {
    unblockTouches()

    customPhotoPath = result.path
    isDataChanged = true

    loadAvatarPreview()
  }

  /**
   * Keeps both the document Uri and the file path. Because loadAvatarPreview checks the path
   * first, the preview shows the file whenever a path is present.
   */
  override fun onUriImageLoaded(
      documentUri: Uri,
      imageResult: ImageResult
  ) {
    unblockTouches()

    this.documentUri = documentUri
    customPhotoPath = imageResult.path
    isDataChanged = true

    loadAvatarPreview()
  }

  override fun onTextChange(field: BaseInlineField) {
    if (!isPopulating) {
      isDataChanged = true
    }
  }

  override fun onValueChanged(
      slider: SteppedSlider,
      userInitiated: Boolean
  ) {
    if (!isPopulating) {
      isDataChanged = true
    }
  }

  /**
   * The chosen entry is matched by comparing its text with the string resources, not by its index.
   */
  private fun showPhotoSourceDialog() {

    val items = arrayOf<CharSequence>(
        resources.getString(R.string.item_take_photo),
        resources.getString(R.string.item_choose_from_gallery),
        resources.getString(R.string.upload_file_import_from_cloud_storage),
        resources.getString(R.string.item_cancel)
    )

    val builder = AlertDialog.Builder(this)
        .setTitle(resources.getString(R.string.add_photo))
        .setItems(items) { dialog, item ->

          if (items[item] == resources.getString(R.string.item_take_photo)) {
            requestCameraCapture(false)
          } else if (items[item] == resources.getString(R.string.item_choose_from_gallery)) {
            requestImagePick(false)
          } else if (items[item] == resources.getString(R.string.upload_file_import_from_cloud_storage)) {
            requestDocumentPick(false)
          } else if (items[item] == resources.getString(R.string.item_cancel)) {
            dialog.dismiss()
          }
        }

    builder.show()
  }

  /**
   * The path takes precedence over the Uri. Glide shows a drawable generated for the authorized
   * user until the image loads, then crops the image to a circle. If both values are null, the
   * view is left as it is.
   */
  private fun loadAvatarPreview() {

    val user = AuthorizedUserManager.getAuthorizedUser()

    if (customPhotoPath != null) {

      val file = File(
          customPhotoPath
      )

      val request = Glide.with(this)
          .load(file)
          .apply(RequestOptions().placeholder(AvatarImageLoader.createAvatarDrawable(this, user!!))
          .transform(CircleTransformation()))

      request.into(binding.avatarImageView)
    } else if (documentUri != null) {

      val request = Glide.with(this)
          .load(documentUri)
          .apply(RequestOptions().placeholder(AvatarImageLoader.createAvatarDrawable(this, user!!))
          .transform(CircleTransformation()))

      request.into(binding.avatarImageView)
    }
  }

  /**
   * A missing authorized user clears the session, opens the intro screen and finishes, so nothing
   * below runs without a user.
   */
  private fun setupListeners() {

    val user = AuthorizedUserManager.getAuthorizedUser()

    if (user == null) {

      XLog.tag(TAG).e("Authorized user is lost")

      AppPreferences.getInstance()!!.clearSession()
      IntroActivity.launcher.start(this)

      finish()

      return
    }

    // Email and phone are shown but not editable, yet they still get the change listener below.
    binding.emailField.setEditable(false)
    binding.phoneField.setEditable(false)

    binding.countryField.setOnClickListener {

      onCountryTextEntered(binding.countryField.getText().toString())

      CountryCodesActivity.start(this@ProfileActivity)
    }

    // Both a click and gaining focus open the country picker. With InputType.TYPE_NULL set, typing
    // into the field is not possible.
    binding.countryField.setOnFocusChangeListener { _, hasFocus ->

      if (hasFocus) { // if true, we are focused

        CountryCodesActivity.start(this@ProfileActivity)
      }
    }

    binding.countryField.setInputType(InputType.TYPE_NULL) // Disable virtual keyboard appearing

    binding.stateField.setOnFocusChangeListener { _, hasFocus ->

      if (hasFocus) {
        // The state list opens only when the country is the one named by
        // country_codes_init_country. For any other country the state is typed freely and checked
        // by the pattern below.
        if (binding.countryField.getText()
                .toString() == resources.getString(R.string.country_codes_init_country)
        ) {
          StateListActivity.start(this@ProfileActivity, false)
        }
      }
    }

    // Allows letters, digits, apostrophes, the right single quotation mark, periods, hyphens,
    // whitespace and commas. The same rule is applied to the address.
    binding.titleField.setValidatonPattern(Pattern.compile("^[A-Za-z0-9'\\\u2019\\.\\-\\s\\,]*\$"))
    binding.titleField.indicationEnabled = true

    binding.firstNameField.setValidatonPattern(AppConstants.InputPatterns.namePattern())
    binding.firstNameField.indicationEnabled = true

    binding.lastNameField.setValidatonPattern(AppConstants.InputPatterns.namePattern())
    binding.lastNameField.indicationEnabled = true

    binding.addressField.setValidatonPattern(Pattern.compile("^[A-Za-z0-9'\\\u2019\\.\\-\\s\\,]*\$"))
    binding.addressField.indicationEnabled = true

    binding.cityField.setValidatonPattern(Pattern.compile("^([a-zA-Z\\u0080-\\u024F]+(?:\\. |-| |'))*[a-zA-Z\\u0080-\\u024F]*$"))
    binding.cityField.indicationEnabled = true

    // Accepts five digits, optionally followed by a hyphen and four digits. For example, both
    // "12345" and "12345-6789" fit.
    binding.zipCodeField.setValidatonPattern(Pattern.compile("(\\d{5}(?:\\-\\d{4})?)$"))
    binding.zipCodeField.indicationEnabled = true

    binding.stateField.setValidatonPattern(Pattern.compile("^([a-zA-Z\\u0080-\\u024F]+(?:\\. |-| |'))*[a-zA-Z\\u0080-\\u024F]*$"))
    binding.stateField.indicationEnabled = true

    binding.firstNameField.onTextChangeListener = this
    binding.lastNameField.onTextChangeListener = this
    binding.emailField.onTextChangeListener = this
    binding.phoneField.onTextChangeListener = this
    binding.addressField.onTextChangeListener = this
    binding.cityField.onTextChangeListener = this
    binding.zipCodeField.onTextChangeListener = this
    binding.stateField.onTextChangeListener = this

    binding.avatarImageView.setOnClickListener(this)

    // Only lender roles get a listener on the title field, because only they see the lender layout
    // that populateUser makes visible.
    if (user.role == User.UserRole.LENDER || user.role == User.UserRole.LENDER_ADMIN) {

      binding.titleField.onTextChangeListener = this
    }
  }

  private fun populateUser() {

    // Every field write below goes through the change listeners, and this flag tells them to
    // ignore those writes.
    isPopulating = true // revert to "false" at the end of the function

    val user = AuthorizedUserManager.getAuthorizedUser()

    if (user == null) {

      XLog.tag(TAG).e("Authorized user is lost")

      AppPreferences.getInstance()!!.clearSession()

      IntroActivity.launcher.start(this)

      finish()

      return
    }

    binding.userNameText.setText(user.getFullName())

    // A Position user shows its title as the role, and every other user shows the role name. For a
    // LenderSummary, the role text is replaced further down.
    val role: String = if (user is Position) user.title.orEmpty() else user.getRoleName(this)

    val roleText = String.format("(%s)", role)

    binding.userRoleText.setText(roleText)

    XLog.tag(TAG).e("Authorized user imageID " + user.avatarUrl)

    // customPhotoPath is normally null here, because onCreate runs before onRestoreInstanceState.
    // In that case the stored avatar is loaded instead.
    if (customPhotoPath != null) {

      val file = File(
          customPhotoPath
      )

      val request = Glide.with(this)
          .load(file)
          .apply(RequestOptions().placeholder(AvatarImageLoader.createAvatarDrawable(this, user))
          .transform(CircleTransformation()))

      request.into(binding.avatarImageView)
    } else {

      AvatarImageLoader.loadUserAvatar(user, binding.avatarImageView)
    }

    binding.lenderInputLayout.setVisibility(
        if (user.role == User.UserRole.LENDER || user.role == User.UserRole.LENDER_ADMIN)
          View.VISIBLE
        else
          View.GONE
    )

    binding.firstNameField.inputText = user.firstName.orEmpty()
    binding.lastNameField.inputText = user.lastName.orEmpty()
    binding.emailField.inputText = user.email.orEmpty()
    binding.phoneField.inputText = user.phone.orEmpty()
    binding.addressField.inputText = user.address.orEmpty()
    binding.cityField.inputText = user.city.orEmpty()
    binding.zipCodeField.inputText = user.zipCode.orEmpty()

    // When the stored country name is empty, it is derived from the country code, so the field
    // still shows a name.
    val countryName = if (TextUtils.isEmpty(user.country))
      CountryCodes.instance.getCountryName(user.countryCode)
    else
      user.country

    binding.countryField.setText(countryName)

    binding.stateField.inputText = user.state.orEmpty()

    // For lender summaries, the role line shows the position name passed to start(), wrapped in
    // parentheses.
    if (user is LenderSummary) {

      val position = "(" + intent.getStringExtra("EXTRA_CURRENT_POSITION_NAME") + ")"

      binding.userRoleText.setText(position)

      binding.titleField.inputText = user.title.orEmpty()
    }

    isPopulating = false // set to "true" at the start of the function
  }

  /**
   * Sends an update when a new image is pending, or when the contact data differs from the
   * snapshot. Otherwise it just closes the screen. For example, with no photo and unchanged
   * fields, hasChanges is false and finish() runs.
   */
  private fun saveProfile() {

    // A User is built from the authorized user before the inputs are written into it, so it keeps
    // the pre-edit contact data for comparison; when this branch is skipped, originalUser stays as
    // it was and may be null.
    if (originalUser == null && StringUtils.isEmpty(customPhotoPath) && documentUri == null) {

      originalUser = User(AuthorizedUserManager.getAuthorizedUser()!!)
    }

    // The inputs are written into the authorized user itself, and that user is what gets sent to
    // updateProfile.
    val user = AuthorizedUserManager.getAuthorizedUser()

    fillUserFromInputs(user!!)

    val hasChanges = originalUser?.let { !it.isSameContactAs(user) } ?: false

    // update user only if he has any valid changes OR image to change
    if (originalUser == null || hasChanges) {

      updateProfile(user)
    } else {

      // Just exit form this screen if nothing changed
      finish()
    }
  }

  /**
   * Reached from onBackPressed only when the inputs are valid and something changed. Answering yes
   * goes through saveProfile, which may still finish without a network call.
   */
  private fun confirmDiscardChanges() {

    showDialogWithTwoButtons(
        getString(R.string.do_you_want_to_save_changes),
        R.string.yes,
        object : Runnable {
          override fun run() {
            saveProfile()
          }
        },
        R.string.no,
        object : Runnable {
          override fun run() {
            finish()
          }
        }
    )
  }

  /**
   * Builds one stream: either the image upload, or the current avatarUrl (or an empty string)
   * wrapped in a FileRef. That result feeds updateUser, and take(1) keeps only the first updated
   * user. A failed upload does not stop the save, because ImageErrorFallback substitutes an empty
   * FileRef.
   */
  private fun updateProfile(user: User?) {

    if (user == null) {

      XLog.tag(TAG).e("private void updateProfile(final User user): user == null")

      finish()

      return
    }

    XLog.tag(TAG).d("customPhotoPath_ $customPhotoPath")

    val customImageFile = if (customPhotoPath != null) File(customPhotoPath) else null
    val cloudImageID = if (user.avatarUrl == null) "" else user.avatarUrl

    // Upload image to cloud storage first, and after that process user info update
    val single = (if (customImageFile == null) Flowable.just(
        FileRef(
            null,
            cloudImageID
        )
    ) else BaseApiV2Manager.uploadImage(customImageFile))
        .onErrorReturn(ImageErrorFallback())

    showSavingProgress()

    val disposable = single.observeOn(AndroidSchedulers.mainThread())
        .flatMap(ImageUploadMapper(user))
        .take(1L)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
              hideSavingProgress()
              XLog.tag(
                  TAG
              )
                  .d("updateUserProfile [SUCCESS]")

              // The returned user replaces the authorized user, so later reads of
              // AuthorizedUserManager see the saved profile.
              AuthorizedUserManager.setAuthorizedUser(it)

              AnalyticsTracker.trackSignedUp(
                  applicationContext,
                  it!!
              )

              AppFlags.firstFlag = true

              finish()
            },
            {
              hideSavingProgress()
              XLog.tag(TAG)
                  .e("updateUserProfile [FAILURE], error: " + it.message, it)

              showError(it)
            })

    // The subscription is added to compositeDisposable rather than left unowned.
    compositeDisposable.add(disposable)
  }

  /**
   * Pairs with hideSavingProgress. Both outcomes of the update call it, so touches are always
   * unblocked after a save attempt.
   */
  private fun showSavingProgress() {

    showProgress(
        getString(R.string.please_wait),
        getString(R.string.loading)
    )

    blockTouches()
  }

  private fun hideSavingProgress() {

    hideProgress()
    unblockTouches()
  }

  /**
   * Copies every input into the given user. The country code is looked up from the country name,
   * so a name that CountryCodes knows sets a matching code.
   */
  private fun fillUserFromInputs(user: User) {

    user.title = binding.titleField.inputText
    user.firstName = binding.firstNameField.inputText
    user.lastName = binding.lastNameField.inputText
    user.email = binding.emailField.inputText
    user.phone = binding.phoneField.inputText
    user.address = binding.addressField.inputText
    user.city = binding.cityField.inputText
    user.zipCode = binding.zipCodeField.inputText
    user.country = binding.countryField.getText().toString()
    user.countryCode = CountryCodes.instance.getCountryCode(user.country)
    user.state = binding.stateField.inputText

    if (user.role == User.UserRole.LENDER || user.role == User.UserRole.LENDER_ADMIN) {

      val lenderUser = user as LenderSummary

      lenderUser.title = binding.titleField.inputText
    }
  }

  /**
   * Only the title, first name and last name decide validity. The title may also be empty.
   */
  private fun hasValidInputs(): Boolean {

    return binding.titleField.isValidOrEmpty &&
        binding.firstNameField.isInputValid &&
        binding.lastNameField.isInputValid
  }

  /**
   * Turns the image step's FileRef into the user update call, passing its id as the avatar
   * reference.
   */
  private class ImageUploadMapper(private val user: User) : Function<FileRef, Flowable<User>> {

    @Throws(Exception::class)
    override fun apply(uploadedImage: FileRef): Flowable<User> {

      return BaseApiV2Manager.updateUser(user, uploadedImage.id)
    }
  }

  /**
   * Logs the upload error and returns a FileRef with both values null, so the user update still
   * runs.
   */
  private class ImageErrorFallback : Function<Throwable, FileRef> {

    @Throws(Exception::class)
    override fun apply(throwable: Throwable): FileRef {

      XLog.tag(TAG).e("Update property image error", throwable)

      // No image, but some value should be returned
      return FileRef(null, null)
    }
  }

  /**
   * Action for the cancel button of the invalid-input dialog in onBackPressed.
   */
  private object EmptyRunnable : Runnable {
    override fun run() {
      // do nothing
    }
  }
}
