/*
 * Fetches the first pending interaction for a connection from LoanRepository, builds a form from
 * its parts (static text, text inputs, radio groups or drop-downs) inside interactionsLayout, and
 * sends the user's answers back. onStart binds the account header, starts the load and wires the
 * two buttons. renderInteractions fills the textFields and choiceViews maps, which
 * submitInteraction later reads to assemble an InteractionPayload. Every input change calls
 * updateSubmitButton, which enables submit only when each text field validates and each choice
 * view has a selection. After a successful submit the host activity finishes, first launching
 * LinkingAccountActivity when shouldShowStatusScreen is set.
 */
package io.pridevia.pridevia.presentation.fragments

import android.content.DialogInterface
import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.binding.UserInteractionsBinding
import io.pridevia.pridevia.chat.LoanRepository
import io.pridevia.pridevia.model.InteractionPayload
import io.pridevia.pridevia.model.Interaction
import io.pridevia.pridevia.model.Provider
import io.pridevia.pridevia.model.Workspace
import io.pridevia.pridevia.presentation.activities.accounts.LinkingAccountActivity
import io.pridevia.pridevia.presentation.views.BaseInlineField
import io.pridevia.pridevia.presentation.views.NeonInlineField
import com.elvishew.xlog.XLog
import java.util.regex.Pattern

class UserInteractionsFragment : BaseFragment(), BaseInlineField.OnStatusChangeListener, View.OnClickListener
{
	// Filled by renderInteractions, one NeonInlineField per TEXT_INPUT part; stays null until the
	// first interaction is rendered.
	private var textFields: HashMap<Interaction.Part, NeonInlineField>? = null
	// Holds a RadioGroup or a Spinner per CHOICES part; updateSubmitButton and submitInteraction
	// branch on the concrete view type.
	private var choiceViews: HashMap<Interaction.Part, View>? = null
	private var account: Workspace? = null
	// When true, a successful submit opens LinkingAccountActivity for the account before the
	// activity finishes.
	private var shouldShowStatusScreen = false
	// Built once by fieldLayoutParams and then shared by every view added to the form.
	private var cachedFieldLayoutParams: LinearLayout.LayoutParams? = null
	// The interaction currently shown; while it is null the submit button cannot be enabled.
	private var interaction: Interaction? = null
	private var binding: UserInteractionsBinding? = null
	private var source: Provider? = null

	private fun bindAccountHeader()
	{
		// The display name is set only when both the profile and its name exist; otherwise the
		// layout's own text stays.
		if (account!!.profile != null && account!!.profile!!.displayName != null)
			binding!!.connectionNameText.text = account!!.profile!!.displayName

		// The placeholder folder drawable shows until Glide has loaded connectionImg,
		// center-cropped.
		Glide.with(this)
				.load(account!!.connectionImg)
				.apply(RequestOptions().centerCrop().placeholder(ContextCompat.getDrawable(requireContext(), R.drawable.ic_folder)))
				.into(binding!!.connectionImage)
	}

	// True only for the six listed codes; openWebsiteAndFinish opens the provider site only in
	// these cases.
	private val isActionable: Boolean
		get() = (interaction != null) && (interaction!!.code == "user-locked-out"
				|| interaction!!.code == "not-paperless"
				|| interaction!!.code == "not-supported"
				|| interaction!!.code == "user-must-set-up-account"
				|| interaction!!.code == "us-state"
				|| interaction!!.code == "user-action-required")

	private fun openWebsiteAndFinish()
	{
		// The browser opens only when a source exists, the code is actionable and homePageUrl is
		// non-empty; the activity finishes in every case.
		if (source != null && isActionable && !source!!.homePageUrl.isNullOrEmpty())
		{
			val webIntent = Intent(Intent.ACTION_VIEW)
			webIntent.data = Uri.parse(source!!.homePageUrl)
			startActivity(webIntent)
		}
		activity!!.finish()
	}

	// Builds one PayloadPart per answered part, keyed by partId, then sends the payload tagged
	// with the interaction's id and version.
	private fun submitInteraction()
	{
		val payload = InteractionPayload()
		payload.interactionId = interaction!!.getId()
		payload.version = interaction!!.version
		payload.parts = ArrayList()
		// Text parts carry the field's raw inputText as their value.
		for (part in textFields!!.keys)
		{
			val control: BaseInlineField? = textFields!![part]
			if (control != null)
			{
				val payloadPart = InteractionPayload.PayloadPart()
				payloadPart.partId = part.partId
				payloadPart.value = control.inputText
				(payload.parts as ArrayList<InteractionPayload.PayloadPart>).add(payloadPart)
			}
		}
		for (part in choiceViews!!.keys)
		{
			val v = choiceViews!![part]

			if (v is Spinner)
			{
				val payloadPart = InteractionPayload.PayloadPart()
				payloadPart.partId = part.partId
				// The spinner position indexes straight into part.choices, because addChoices adds
				// the labels in the same order.
				val position = v.selectedItemPosition

				if (part.choices!!.size > position)
				{
					payloadPart.value = part.choices!![position].choiceId
					(payload.parts as ArrayList<InteractionPayload.PayloadPart>).add(payloadPart)
				}
			}
			else if (v is RadioGroup)
			{
				val group = v
				val checkedId = group.checkedRadioButtonId

				// A RadioGroup reports -1 when no button is checked, so that part is left out of
				// the payload.
				if (checkedId > 0)
				{
					val radioButton = v.findViewById<View>(checkedId)
					// The child index matches the choice index because addChoices adds one
					// RadioButton per choice in order; a checked third button gives index 2 and
					// sends choices[2].choiceId.
					val index = group.indexOfChild(radioButton)
					val payloadPart = InteractionPayload.PayloadPart()
					payloadPart.partId = part.partId
					if (part.choices!!.size > index)
					{
						payloadPart.value = part.choices!![index].choiceId
						(payload.parts as ArrayList<InteractionPayload.PayloadPart>).add(payloadPart)
					}
				}
			}
		}
		// Kept in progressDialog so both subscription callbacks can dismiss it.
		progressDialog = ProgressDialog.show(context, getString(R.string.please_wait), getString(R.string.loading), true)

		// The response is keyed by account.connectionId; results arrive on the main thread because
		// both callbacks touch dialogs and the activity, and the subscription is tracked in
		// compositeDisposable.
		compositeDisposable!!.add(LoanRepository.respondToRequest(account!!.connectionId, interaction!!.getId(), payload)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe({
					progressDialog!!.dismiss()
					if (shouldShowStatusScreen)
						LinkingAccountActivity.start(activity!!, account)
					activity!!.finish()
				},
						{ e: Throwable ->
							progressDialog!!.dismiss()

							// On failure the form stays open so the user can retry; the error
							// message is shown in a cancelable dialog and logged.
							val alertDialogBuilder = AlertDialog.Builder(requireContext())
							alertDialogBuilder.setTitle(R.string.error)
							alertDialogBuilder.setMessage(e.message)
							alertDialogBuilder.setCancelable(true)
							alertDialogBuilder.setPositiveButton(getString(R.string.ok), SubmitErrorDismissListener)

							val alertDialog = alertDialogBuilder.create()
							alertDialog.show()

							XLog.tag(TAG).e("onError", e)
						}))
	}

	// Starts from whether an interaction exists and turns false at the first invalid input. For
	// example, a valid text field plus a spinner at position 0 enables the button, while a
	// RadioGroup with nothing checked (-1) disables it.
	private fun updateSubmitButton()
	{
		var enabled = interaction != null
		for (control: BaseInlineField? in textFields!!.values)
		{
			if (!control!!.isInputValid)
			{
				enabled = false
				break
			}
		}
		for (v: View? in choiceViews!!.values)
		{
			if (v is Spinner)
			{
				val position = v.selectedItemPosition
				if (position < 0)
				{
					enabled = false
					break
				}
			}
			else if (v is RadioGroup)
			{
				val checkedId = v.checkedRadioButtonId
				if (checkedId < 0)
				{
					enabled = false
					break
				}
			}
			else
			{
				// A choice view that is neither a Spinner nor a RadioGroup disables the button.
				enabled = false
				break
			}
		}
		binding!!.submitButton.isEnabled = enabled


		// An interaction that produced no inputs at all is treated as an error: submit stays off,
		// the error layout with the website button appears and an internal-error dialog is shown.
		if (choiceViews!!.isEmpty() && textFields!!.isEmpty())
		{
			binding!!.submitButton.isEnabled = false
			binding!!.errorLayout.visibility = View.VISIBLE
			showError(resources.getString(R.string.internal_error))
		}
	}

	private fun loadInteractions()
	{
		progressDialog = ProgressDialog.show(context, getString(R.string.please_wait), getString(R.string.loading), true)

		// The profile's connectionId is used when a profile exists, otherwise the account's own
		// connectionId.
		compositeDisposable!!.add(LoanRepository.getConnectionsFor(if (account!!.profile == null) account!!.connectionId else account!!.profile!!.connectionId)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe({ fThisInteractions ->
					progressDialog!!.dismiss()

					// Cleared before rendering so that a reload, which runs on every onStart, does
					// not stack a second copy of the form.
					binding!!.interactionsLayout.removeAllViews()

					// Only the first interaction is rendered; an empty list leaves the layout
					// blank and interaction unchanged.
					if (fThisInteractions.size > 0)
					{
						interaction = fThisInteractions[0]
						renderInteractions(interaction)
					}
				},
						{ e ->
							progressDialog!!.dismiss()
							XLog.tag(TAG).e("Error during getting interactions", e)
							val alertDialogBuilder = AlertDialog.Builder(requireContext())
							alertDialogBuilder.setTitle(R.string.error)
							alertDialogBuilder.setMessage(e.message)
							alertDialogBuilder.setCancelable(true)
							alertDialogBuilder.setPositiveButton(getString(R.string.ok), LoadErrorDismissListener)

							val alertDialog = alertDialogBuilder.create()
							alertDialog.show()
						})
		)
	}

	private val fieldLayoutParams: LinearLayout.LayoutParams
		get()
		{
			if (cachedFieldLayoutParams == null)
			{
				cachedFieldLayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
				val topMargin = resources.getDimension(R.dimen.interactions_text_top_margin).toInt()
				cachedFieldLayoutParams!!.setMargins(0, topMargin, 0, 0)
			}
			return cachedFieldLayoutParams!!
		}

	// Called by each NeonInlineField when its validity changes, keeping the submit button in step
	// with the input.
	override fun onValidationStatusChanged()
	{
		updateSubmitButton()
	}

	override fun onClick(v: View)
	{
		if (v.id == R.id.submitButton)
		{
			submit()
		}
		else if (v.id == R.id.btnWebSite)
		{
			openWebsiteAndFinish()
		}
	}

	override fun onCreate(savedInstanceState: Bundle?)
	{
		super.onCreate(savedInstanceState)
		if (arguments != null)
		{
			// Keys match those written by newInstance.
			account = arguments!!.getParcelable("account")
			source = arguments!!.getParcelable("source")
			shouldShowStatusScreen = arguments!!.getBoolean("shouldShowStatusScreen")
		}
	}

	override fun onCreateView(inflater: LayoutInflater,
							  container: ViewGroup?,
							  savedInstanceState: Bundle?): View
	{
		// Inflated without the container, so the root is not attached here.
		binding = UserInteractionsBinding.inflate(LayoutInflater.from(context))
		return binding!!.root
	}

	override fun onStart()
	{
		super.onStart()
		// Runs on every start: the header is bound, then a fresh load begins, then the click
		// listeners are set.
		bindAccountHeader()
		loadInteractions()
		binding!!.submitButton.setOnClickListener(this)
		binding!!.errorLayout.findViewById<Button>(R.id.btnWebSite).setOnClickListener(this)
	}

	fun submit()
	{
		submitInteraction()
	}

	// Adds an optional label and then a field whose pattern requires at least one non-whitespace
	// character, so "  a " validates and "   " does not.
	private fun addTextInput(part: Interaction.Part)
	{
		val titleTextView = TextView(context)

		if (part.label != null)
		{
			titleTextView.text = part.label
			applyTextStyle(titleTextView, R.style.textSmallestDarkStyle)
			binding!!.interactionsLayout.addView(titleTextView)
			titleTextView.layoutParams = fieldLayoutParams
		}
		val field = NeonInlineField(requireContext())
		field.layoutParams = fieldLayoutParams
		field.setValidatonPattern(Pattern.compile("(.*\\S.*)"))
		field.onStatusChangeListener = this
		field.indicationEnabled = true
		if (part.sensitive)
		{
			// Sensitive parts mask their input as a password.
			field.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
		}
		binding!!.interactionsLayout.addView(field)
		// Registering the field here makes it count in updateSubmitButton and in the payload.
		textFields!![part] = field
	}

	// Parts without text add nothing; emphasized parts use the bold style.
	private fun addStaticText(part: Interaction.Part)
	{
		val titleTextView = TextView(context)
		if (part.text != null)
		{
			titleTextView.text = part.text
			titleTextView.layoutParams = fieldLayoutParams
			if (part.emphasized)
			{
				applyTextStyle(titleTextView, R.style.textSmallBoldDarkStyle)
			}
			else
			{
				applyTextStyle(titleTextView, R.style.textSmallDarkStyle)
			}
			binding!!.interactionsLayout.addView(titleTextView)
		}
	}

	// Shows the given text in a cancelable error dialog whose OK button just cancels it.
	override fun showError(errorText: String?)
	{
		val alertDialogBuilder = AlertDialog.Builder(requireContext())
		alertDialogBuilder.setTitle(R.string.error)
		alertDialogBuilder.setMessage(errorText)
		alertDialogBuilder.setCancelable(true)
		alertDialogBuilder.setPositiveButton(getString(R.string.ok), ErrorDismissListener)

		val alertDialog = alertDialogBuilder.create()
		alertDialog.show()
	}

	// Resets both maps and then adds views in part order. Parts with a null kind are skipped and
	// unknown kinds add nothing. Afterwards it refreshes the submit state and focuses the first
	// NeonInlineField among the layout's direct children.
	private fun renderInteractions(interaction: Interaction?)
	{
		textFields = HashMap()
		choiceViews = HashMap()
		for (part in interaction!!.parts!!)
		{
			XLog.tag(TAG).d("part:" + part.partId)
			when (part.kind ?: continue)
			{
				Interaction.PartKind.STATIC_TEXT -> addStaticText(part)
				Interaction.PartKind.CHOICES ->
				{
					addChoices(part)
				}
				Interaction.PartKind.TEXT_INPUT ->
				{
					addTextInput(part)
				}
				else ->
				{
				}
			}
		}
		updateSubmitButton()
		// Focus the first text input
		for (i in 0 until binding!!.interactionsLayout.childCount)
		{
			if (binding!!.interactionsLayout.getChildAt(i) is NeonInlineField)
			{
				binding!!.interactionsLayout.getChildAt(i).requestFocus()
				break
			}
		}
	}

	// A missing widget type is written back on the part as RADIO_BUTTON; parts without choices add
	// nothing, not even their label.
	private fun addChoices(part: Interaction.Part)
	{
		if (part.suggestedWidgetType == null)
		{
			part.suggestedWidgetType = Interaction.WidgetType.RADIO_BUTTON
		}
		if (part.choices == null)
			return
		if (part.suggestedWidgetType != null)
		{
			when (part.suggestedWidgetType)
			{
				Interaction.WidgetType.RADIO_BUTTON ->
				{
					val titleTextView = TextView(context)
					if (part.label != null)
					{
						titleTextView.text = part.label
						applyTextStyle(titleTextView, R.style.textSmallestDarkStyle)
						binding!!.interactionsLayout.addView(titleTextView)
						titleTextView.layoutParams = fieldLayoutParams
					}
					// One RadioButton per choice, added in choice order, which submitInteraction
					// relies on when it maps the child index to a choice.
					val choices = arrayOfNulls<RadioButton>(part.choices!!.size)

					val radioGroup = RadioGroup(context)
					radioGroup.orientation = LinearLayout.VERTICAL
					for (i in part.choices!!.indices)
					{
						val choice = part.choices!![i]
						choices[i] = RadioButton(context)
						radioGroup.addView(choices[i])
						choices[i]!!.text = choice.label
						radioGroup.setOnCheckedChangeListener { group: RadioGroup?, checkedId: Int -> updateSubmitButton() }
						// The button whose choiceId equals defaultChoiceId starts checked.
						if (part.defaultChoiceId != null && part.defaultChoiceId == choice.choiceId)
						{
							choices[i]!!.isChecked = true
						}
					}
					choiceViews!![part] = radioGroup
					radioGroup.layoutParams = fieldLayoutParams
					binding!!.interactionsLayout.addView(radioGroup)
				}
				Interaction.WidgetType.DROP_DOWN_MENU ->
				{
					val spinner = Spinner(context)
					val spinnerArray: ArrayList<String?> = ArrayList()
					for (choice in part.choices!!)
					{
						spinnerArray.add(choice.label)
					}
					val spinnerArrayAdapter = ArrayAdapter(requireContext(),
							android.R.layout.simple_spinner_dropdown_item, spinnerArray)
					// Both the closed view and the drop-down list use the platform
					// simple_spinner_dropdown_item layout.
					spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
					spinner.adapter = spinnerArrayAdapter
					spinner.layoutParams = fieldLayoutParams
					spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener
					{
						override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long)
						{
							// Each selection change re-evaluates the submit button.
							updateSubmitButton()
						}

						override fun onNothingSelected(v: AdapterView<*>?)
						{
						}
					}
					if (part.defaultChoiceId != null)
					{
						// Finds the index of the choice matching defaultChoiceId, stopping at the
						// first match.
						var selectedItem = -1
						for (i in part.choices!!.indices)
						{
							val choice = part.choices!![i]
							if (part.defaultChoiceId != choice.choiceId)
								continue

							selectedItem = i
							break
						}
						spinner.setSelection(selectedItem)
					}
					choiceViews!![part] = spinner
					binding!!.interactionsLayout.addView(spinner)
				}
				else ->
				{
				}
			}
		}
	}

	// Uses the Context-taking setTextAppearance below API 23 (M) and the single-argument form from
	// M on.
	private fun applyTextStyle(textView: TextView, style: Int)
	{
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
		{
			textView.setTextAppearance(context, style)
		}
		else
		{
			textView.setTextAppearance(style)
		}
	}

	companion object
	{
		private val TAG = UserInteractionsFragment::class.java.simpleName
		// Packs the arguments under the keys that onCreate reads back.
		fun newInstance(account: Workspace?, source: Provider?, shouldShowStatusScreen: Boolean): UserInteractionsFragment
		{
			val fragment = UserInteractionsFragment()
			val bundle = Bundle()
			bundle.putParcelable("account", account)
			bundle.putParcelable("source", source)
			bundle.putBoolean("shouldShowStatusScreen", shouldShowStatusScreen)
			fragment.arguments = bundle
			return fragment
		}
	}

	// Each of these three listeners only cancels its dialog, leaving the screen as it was.
	private object LoadErrorDismissListener : DialogInterface.OnClickListener
	{
		override fun onClick(dialog: DialogInterface, which: Int)
		{
			dialog.cancel()
		}
	}

	private object SubmitErrorDismissListener : DialogInterface.OnClickListener
	{
		override fun onClick(dialog: DialogInterface, which: Int)
		{
			dialog.cancel()
		}
	}

	private object ErrorDismissListener : DialogInterface.OnClickListener
	{
		override fun onClick(dialog: DialogInterface, which: Int)
		{
			dialog.cancel()
		}
	}
}
