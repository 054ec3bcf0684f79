/*
 * Binds the new-borrower layout, R.layout.activity_new_borrower, to typed fields. inflate builds
 * the layout and passes its root to bind. bind looks up thirty-four ids in alphabetical order of
 * id name, and each lookup runs only if the previous one found a view. One of those ids,
 * jointCreditLayout, is not stored as a view: bind hands it to CoBorrowerChoiceBinding.bind and
 * keeps the nested binding instead. The first lookup that returns null aborts with a
 * NullPointerException naming the layout id. Several fields use shorter names than their ids, so
 * that message does not always match a field name.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import io.pridevia.colonialinternacional.R;
import io.pridevia.pridevia.presentation.views.NeonInlineField;
import io.pridevia.pridevia.presentation.views.NeonInlinePhoneInputField;

/**
 * Constructed only by bind, so every field of an instance, including the nested
 * jointCreditBinding, was resolved before the constructor ran.
 */
public final class NewBorrowerBinding
{
    /**
     * Held as RelativeLayout because bind casts its root to that type once every lookup has
     * passed; returned by getRoot.
     */
    private final RelativeLayout rootView;

    /**
     * Resolved from id activityHeaderTextView, the first lookup, so if it is absent that id is
     * reported before anything else is checked.
     */
    public final TextView headerTextView;

    /**
     * Resolved from id activityNewBorrowerConstructionPermanentRadioButton; the field drops the
     * activityNewBorrower prefix, so a missing-view message shows the longer id.
     */
    public final RadioButton constructionPermanentRadioButton;

    /**
     * Resolved from id activityNewBorrowerConstructionRadioButton, looked up right after the
     * permanent variant because "ConstructionP" sorts before "ConstructionR".
     */
    public final RadioButton constructionRadioButton;

    /**
     * Resolved from id activityNewBorrowerHomeEquityRadioButton, checked only after the container
     * layout under activityNewBorrowerContainerLayout has been found.
     */
    public final RadioButton homeEquityRadioButton;

    /**
     * Resolved from id activityNewBorrowerLoanPurposeRadioGroup. bind finds the group and the
     * radio buttons independently, so nothing here ties any button field to this group.
     */
    public final RadioGroup loanPurposeRadioGroup;

    /**
     * Resolved from id activityNewBorrowerOtherRadioButton, the seventh lookup.
     */
    public final RadioButton otherRadioButton;

    /**
     * Resolved from id activityNewBorrowerPurchaseRadioButton.
     */
    public final RadioButton purchaseRadioButton;

    /**
     * Resolved from id activityNewBorrowerRefinanceCashoutRadioButton, looked up before the plain
     * refinance button because "RefinanceC" sorts before "RefinanceR".
     */
    public final RadioButton refinanceCashoutRadioButton;

    /**
     * Resolved from id activityNewBorrowerRefinanceRadioButton, the last of the prefixed ids.
     */
    public final RadioButton refinanceRadioButton;

    /**
     * Resolved from id addLeadClarificationTextView; the field name and id match.
     */
    public final TextView addLeadClarificationTextView;

    /**
     * Resolved from id addNewLeadImage. The field adds a View suffix the id lacks, so the
     * exception message names addNewLeadImage.
     */
    public final ImageView addNewLeadImageView;

    /**
     * Resolved from id blockLinearLayout, the thirteenth lookup.
     */
    public final LinearLayout blockLinearLayout;

    /**
     * Resolved from id continueWithLQBLayout; the field spells the middle part in a different
     * case, and the message uses the id's spelling.
     */
    public final RelativeLayout continueWithLqbLayout;

    /**
     * Resolved from id deleteBorrowerLayout; the view must be a LinearLayout for the inferred cast
     * to pass.
     */
    public final LinearLayout deleteBorrowerLayout;

    /**
     * Resolved from id deleteBorrowerTextView, checked right after deleteBorrowerLayout.
     */
    public final TextView deleteBorrowerTextView;

    /**
     * Resolved from id emailNeonField; the view must be a NeonInlineField or a subclass.
     */
    public final NeonInlineField emailNeonField;

    /**
     * Resolved from id firstNameNeonField, looked up before the two image views that bind requires
     * but this class does not keep.
     */
    public final NeonInlineField firstNameNeonField;

    /**
     * Resolved from id inviteCheckBox, the twenty-second lookup.
     */
    public final CheckBox inviteCheckBox;

    /**
     * Not a view but a nested binding. bind finds the view with id jointCreditLayout and passes it
     * to CoBorrowerChoiceBinding.bind, storing only the result.
     */
    public final CoBorrowerChoiceBinding jointCreditBinding;

    /**
     * Resolved from id lastNameNeonField, looked up only after the nested joint-credit binding has
     * been built.
     */
    public final NeonInlineField lastNameNeonField;

    /**
     * Resolved from id lenderTextView.
     */
    public final TextView lenderTextView;

    /**
     * Resolved from id loanPurposeTextView. This is a separate view from the loan-purpose radio
     * group and is checked much later in bind, after lenderTextView.
     */
    public final TextView loanPurposeTextView;

    /**
     * Typed as NeonInlinePhoneInputField, unlike the three NeonInlineField fields, so the view
     * under id phoneNeonField must be that class or a subclass.
     */
    public final NeonInlinePhoneInputField phoneNeonField;

    /**
     * Resolved from id reaDescriptionTextView.
     */
    public final TextView reaDescriptionTextView;

    /**
     * Resolved from id roleSpinner, checked before roleTextView because "roleS" sorts before
     * "roleT".
     */
    public final Spinner roleSpinner;

    /**
     * Resolved from id roleTextView.
     */
    public final TextView roleTextView;

    /**
     * A ScrollView found among the root's descendants, separate from the RelativeLayout root
     * itself; its id constant comes from a different R class than the rest.
     */
    public final ScrollView scrollView;

    /**
     * Resolved from id selectedLenderFrame; the view must be a FrameLayout.
     */
    public final FrameLayout selectedLenderFrame;

    /**
     * Resolved from id sendInvitationButton, the thirty-third lookup.
     */
    public final Button sendInvitationButton;

    /**
     * Resolved from id textViewLinking, the final lookup; if only this is missing, all
     * thirty-three earlier ids were found.
     */
    public final TextView textViewLinking;

    /**
     * Takes the root plus every resolved view and the nested binding, thirty-five arguments in
     * all, in the order bind found them. Runs of RadioButton and of NeonInlineField parameters sit
     * side by side, so a swapped pair at the call site compiles but wires the wrong view to a
     * field.
     */
    private NewBorrowerBinding(RelativeLayout rootView, TextView headerTextView,
                               RadioButton constructionPermanentRadioButton,
                               RadioButton constructionRadioButton, LinearLayout containerLayout,
                               RadioButton homeEquityRadioButton,
                               RadioGroup loanPurposeRadioGroup, RadioButton otherRadioButton,
                               RadioButton purchaseRadioButton,
                               RadioButton refinanceCashoutRadioButton,
                               RadioButton refinanceRadioButton, TextView addLeadClarificationTextView,
                               ImageView addNewLeadImageView, LinearLayout blockLinearLayout,
                               LinearLayout buttonLinearLayout,
                               RelativeLayout continueWithLqbLayout, LinearLayout deleteBorrowerLayout,
                               TextView deleteBorrowerTextView, NeonInlineField emailNeonField,
                               NeonInlineField firstNameNeonField, ImageView imageViewRightArrow,
                               ImageView imageViewWarning, CheckBox inviteCheckBox,
                               CoBorrowerChoiceBinding jointCreditBinding,
                               NeonInlineField lastNameNeonField, TextView lenderTextView,
                               TextView loanPurposeTextView,
                               NeonInlinePhoneInputField phoneNeonField,
                               TextView reaDescriptionTextView, Spinner roleSpinner,
                               TextView roleTextView, ScrollView scrollView,
                               FrameLayout selectedLenderFrame, Button sendInvitationButton,
                               TextView textViewLinking)
    {
        // Each assignment copies a parameter into the field of the same name. The mapping from
        // layout id to field is therefore fixed by argument position in bind's constructor call,
        // not by any name here.
        this.rootView = rootView;
        this.headerTextView = headerTextView;
        this.constructionPermanentRadioButton = constructionPermanentRadioButton;
        this.constructionRadioButton = constructionRadioButton;
        this.homeEquityRadioButton = homeEquityRadioButton;
        this.loanPurposeRadioGroup = loanPurposeRadioGroup;
        this.otherRadioButton = otherRadioButton;
        this.purchaseRadioButton = purchaseRadioButton;
        this.refinanceCashoutRadioButton = refinanceCashoutRadioButton;
        this.refinanceRadioButton = refinanceRadioButton;
        this.addLeadClarificationTextView = addLeadClarificationTextView;
        this.addNewLeadImageView = addNewLeadImageView;
        this.blockLinearLayout = blockLinearLayout;
        this.continueWithLqbLayout = continueWithLqbLayout;
        this.deleteBorrowerLayout = deleteBorrowerLayout;
        this.deleteBorrowerTextView = deleteBorrowerTextView;
        this.emailNeonField = emailNeonField;
        this.firstNameNeonField = firstNameNeonField;
        this.inviteCheckBox = inviteCheckBox;
        this.jointCreditBinding = jointCreditBinding;
        this.lastNameNeonField = lastNameNeonField;
        this.lenderTextView = lenderTextView;
        this.loanPurposeTextView = loanPurposeTextView;
        this.phoneNeonField = phoneNeonField;
        this.reaDescriptionTextView = reaDescriptionTextView;
        this.roleSpinner = roleSpinner;
        this.roleTextView = roleTextView;
        this.scrollView = scrollView;
        this.selectedLenderFrame = selectedLenderFrame;
        this.sendInvitationButton = sendInvitationButton;
        this.textViewLinking = textViewLinking;
    }

    /**
     * Each findViewById call is generic, so the local variable's type is the cast target and a
     * widget of the wrong class throws ClassCastException at the assignment. The thirty-four
     * lookups nest, so reaching the constructor proves all of them were non-null.
     */
    public static NewBorrowerBinding bind(View rootView)
    {
        // Always assigned before its first read, because the first statement in the block sets it.
        String idName;
        // On success the method returns from deep inside this block, so falling out of it happens
        // only after a failed check.
        missingId:
        {
            idName = "activityHeaderTextView";
            // First lookup; the id is activityHeaderTextView while the field it fills is
            // headerTextView.
            TextView activityHeaderTextView = rootView.findViewById(R.id.activityHeaderTextView);
            if (activityHeaderTextView != null)
            {
                idName = "activityNewBorrowerConstructionPermanentRadioButton";
                // Second lookup, reached only when the header text view was found.
                RadioButton activityNewBorrowerConstructionPermanentRadioButton =
                        rootView.findViewById(R.id.activityNewBorrowerConstructionPermanentRadioButton);
                if (activityNewBorrowerConstructionPermanentRadioButton != null)
                {
                    idName = "activityNewBorrowerConstructionRadioButton";
                    // If the view under this id is not a RadioButton, the assignment throws
                    // ClassCastException before the null check.
                    RadioButton activityNewBorrowerConstructionRadioButton =
                            rootView.findViewById(R.id.activityNewBorrowerConstructionRadioButton);
                    if (activityNewBorrowerConstructionRadioButton != null)
                    {
                        idName = "activityNewBorrowerContainerLayout";
                        // Requires a LinearLayout under activityNewBorrowerContainerLayout; its
                        // absence ends the bind even though this class keeps no field for it.
                        LinearLayout activityNewBorrowerContainerLayout =
                                rootView.findViewById(R.id.activityNewBorrowerContainerLayout);
                        if (activityNewBorrowerContainerLayout != null)
                        {
                            idName = "activityNewBorrowerHomeEquityRadioButton";
                            // Fifth lookup; reaching it means the header, both construction
                            // buttons and the container layout were found.
                            RadioButton activityNewBorrowerHomeEquityRadioButton =
                                    rootView.findViewById(R.id.activityNewBorrowerHomeEquityRadioButton);
                            if (activityNewBorrowerHomeEquityRadioButton != null)
                            {
                                idName = "activityNewBorrowerLoanPurposeRadioGroup";
                                // The group is looked up by its own id, and the buttons around it
                                // are not searched for inside it but across the whole tree under
                                // rootView.
                                RadioGroup activityNewBorrowerLoanPurposeRadioGroup =
                                        rootView.findViewById(R.id.activityNewBorrowerLoanPurposeRadioGroup);
                                if (activityNewBorrowerLoanPurposeRadioGroup != null)
                                {
                                    idName = "activityNewBorrowerOtherRadioButton";
                                    // Seventh lookup.
                                    RadioButton activityNewBorrowerOtherRadioButton =
                                            rootView.findViewById(R.id.activityNewBorrowerOtherRadioButton);
                                    if (activityNewBorrowerOtherRadioButton != null)
                                    {
                                        idName = "activityNewBorrowerPurchaseRadioButton";
                                        // Eighth lookup; "Purchase" sorts between "Other" and
                                        // "Refinance".
                                        RadioButton activityNewBorrowerPurchaseRadioButton =
                                                rootView.findViewById(R.id.activityNewBorrowerPurchaseRadioButton);
                                        if (activityNewBorrowerPurchaseRadioButton != null)
                                        {
                                            idName = "activityNewBorrowerRefinanceCashoutRadioButton";
                                            // Ninth lookup; its null check below is split over two
                                            // lines but works the same as the others.
                                            RadioButton activityNewBorrowerRefinanceCashoutRadioButton =
                                                    rootView.findViewById(R.id.activityNewBorrowerRefinanceCashoutRadioButton);
                                            if (activityNewBorrowerRefinanceCashoutRadioButton !=
                                                null)
                                            {
                                                idName = "activityNewBorrowerRefinanceRadioButton";
                                                // Tenth and last of the radio-button ids; from here
                                                // on, ids no longer carry the activityNewBorrower
                                                // prefix.
                                                RadioButton activityNewBorrowerRefinanceRadioButton =
                                                        rootView.findViewById(R.id.activityNewBorrowerRefinanceRadioButton);
                                                if (activityNewBorrowerRefinanceRadioButton != null)
                                                {
                                                    idName = "addLeadClarificationTextView";
                                                    // "addLead" sorts before "addNewLead", so this text
                                                    // view is checked before the image.
                                                    TextView addLeadClarificationTextView =
                                                            rootView.findViewById(R.id.addLeadClarificationTextView);
                                                    if (addLeadClarificationTextView != null)
                                                    {
                                                        idName = "addNewLeadImage";
                                                        // The local keeps the id's spelling,
                                                        // addNewLeadImage; it is passed into the constructor
                                                        // parameter addNewLeadImageView.
                                                        ImageView addNewLeadImage =
                                                                rootView.findViewById(R.id.addNewLeadImage);
                                                        if (addNewLeadImage != null)
                                                        {
                                                            idName = "blockLinearLayout";
                                                            // Thirteenth lookup.
                                                            LinearLayout blockLinearLayout =
                                                                    rootView.findViewById(R.id.blockLinearLayout);
                                                            if (blockLinearLayout != null)
                                                            {
                                                                idName = "buttonLinearLayout";
                                                                // Requires a LinearLayout under buttonLinearLayout;
                                                                // this view is passed to the constructor but does
                                                                // not fill any field.
                                                                LinearLayout buttonLinearLayout =
                                                                        rootView.findViewById(R.id.buttonLinearLayout);
                                                                if (buttonLinearLayout != null)
                                                                {
                                                                    idName = "continueWithLQBLayout";
                                                                    // The local keeps the id spelling
                                                                    // continueWithLQBLayout, which reaches the field
                                                                    // continueWithLqbLayout through the constructor.
                                                                    RelativeLayout continueWithLQBLayout =
                                                                            rootView
                                                                                    .findViewById(R.id.continueWithLQBLayout);
                                                                    if (continueWithLQBLayout != null)
                                                                    {
                                                                        idName = "deleteBorrowerLayout";
                                                                        // Sixteenth lookup; "continue" sorts before
                                                                        // "delete".
                                                                        LinearLayout deleteBorrowerLayout =
                                                                                rootView
                                                                                        .findViewById(
                                                                                                R.id.deleteBorrowerLayout);
                                                                        if (deleteBorrowerLayout !=
                                                                            null)
                                                                        {
                                                                            idName = "deleteBorrowerTextView";
                                                                            // Checked right after deleteBorrowerLayout.
                                                                            TextView deleteBorrowerTextView =
                                                                                    rootView
                                                                                            .findViewById(
                                                                                                    R.id.deleteBorrowerTextView);
                                                                            if (deleteBorrowerTextView !=
                                                                                null)
                                                                            {
                                                                                idName = "emailNeonField";
                                                                                // Eighteenth lookup, the first of the
                                                                                // NeonInlineField ids.
                                                                                NeonInlineField
                                                                                        emailNeonField =
                                                                                        rootView
                                                                                                .findViewById(
                                                                                                        R.id.emailNeonField);
                                                                                if (emailNeonField !=
                                                                                    null)
                                                                                {
                                                                                    idName = "firstNameNeonField";
                                                                                    // Nineteenth lookup.
                                                                                    NeonInlineField
                                                                                            firstNameNeonField =
                                                                                            rootView
                                                                                                    .findViewById(
                                                                                                            R.id.firstNameNeonField);
                                                                                    if (firstNameNeonField !=
                                                                                        null)
                                                                                    {
                                                                                        idName = "imageViewRightArrow";
                                                                                        // The image view under imageViewRightArrow must
                                                                                        // exist for bind to succeed, although no field holds
                                                                                        // it.
                                                                                        ImageView
                                                                                                imageViewRightArrow =
                                                                                                rootView
                                                                                                        .findViewById(
                                                                                                                R.id.imageViewRightArrow);
                                                                                        if (imageViewRightArrow !=
                                                                                            null)
                                                                                        {
                                                                                            idName = "imageViewWarning";
                                                                                            // Example: if only imageViewWarning is absent, the
                                                                                            // first twenty lookups succeed, this twenty-first
                                                                                            // returns null, and the message ends in
                                                                                            // imageViewWarning.
                                                                                            ImageView
                                                                                                    imageViewWarning =
                                                                                                    rootView
                                                                                                            .findViewById(
                                                                                                                    R.id.imageViewWarning);
                                                                                            if (imageViewWarning !=
                                                                                                null)
                                                                                            {
                                                                                                idName = "inviteCheckBox";
                                                                                                // Twenty-second lookup; the view must be a CheckBox
                                                                                                // or a subclass.
                                                                                                CheckBox
                                                                                                        inviteCheckBox =
                                                                                                        rootView
                                                                                                                .findViewById(
                                                                                                                        R.id.inviteCheckBox);
                                                                                                if (inviteCheckBox !=
                                                                                                    null)
                                                                                                {
                                                                                                    idName = "jointCreditLayout";
                                                                                                    // Typed as plain View, so any widget class under
                                                                                                    // jointCreditLayout passes here; its own children
                                                                                                    // are checked by the nested bind below.
                                                                                                    View jointCreditLayout =
                                                                                                            rootView
                                                                                                                    .findViewById(
                                                                                                                            R.id.jointCreditLayout);
                                                                                                    if (jointCreditLayout !=
                                                                                                        null)
                                                                                                    {
                                                                                                        // idName still reads jointCreditLayout during this
                                                                                                        // call. Any exception from
                                                                                                        // CoBorrowerChoiceBinding.bind is not caught here
                                                                                                        // and leaves this method directly, without going
                                                                                                        // through the missingId message.
                                                                                                        CoBorrowerChoiceBinding
                                                                                                                jointCreditBinding =
                                                                                                                CoBorrowerChoiceBinding
                                                                                                                        .bind(
                                                                                                                                jointCreditLayout);
                                                                                                        // Reset only after the nested binding was built, so
                                                                                                        // a missing lastNameNeonField is reported under its
                                                                                                        // own id.
                                                                                                        idName = "lastNameNeonField";
                                                                                                        NeonInlineField
                                                                                                                lastNameNeonField =
                                                                                                                rootView
                                                                                                                        .findViewById(
                                                                                                                                R.id.lastNameNeonField);
                                                                                                        if (lastNameNeonField !=
                                                                                                            null)
                                                                                                        {
                                                                                                            idName = "lenderTextView";
                                                                                                            // Twenty-fifth lookup.
                                                                                                            TextView
                                                                                                                    lenderTextView =
                                                                                                                    rootView
                                                                                                                            .findViewById(
                                                                                                                                    R.id.lenderTextView);
                                                                                                            if (lenderTextView !=
                                                                                                                null)
                                                                                                            {
                                                                                                                idName = "loanPurposeTextView";
                                                                                                                // Twenty-sixth lookup; this text view has no link in
                                                                                                                // this code to the loan-purpose radio group.
                                                                                                                TextView
                                                                                                                        loanPurposeTextView =
                                                                                                                        rootView
                                                                                                                                .findViewById(
                                                                                                                                        R.id.loanPurposeTextView);
                                                                                                                if (loanPurposeTextView !=
                                                                                                                    null)
                                                                                                                {
                                                                                                                    idName = "phoneNeonField";
                                                                                                                    // The inferred cast here targets
                                                                                                                    // NeonInlinePhoneInputField.
                                                                                                                    NeonInlinePhoneInputField
                                                                                                                            phoneNeonField =
                                                                                                                            rootView
                                                                                                                                    .findViewById(
                                                                                                                                            R.id.phoneNeonField);
                                                                                                                    if (phoneNeonField !=
                                                                                                                        null)
                                                                                                                    {
                                                                                                                        idName = "reaDescriptionTextView";
                                                                                                                        // Twenty-eighth lookup.
                                                                                                                        TextView
                                                                                                                                reaDescriptionTextView =
                                                                                                                                rootView
                                                                                                                                        .findViewById(
                                                                                                                                                R.id.reaDescriptionTextView);
                                                                                                                        if (reaDescriptionTextView !=
                                                                                                                            null)
                                                                                                                        {
                                                                                                                            idName = "roleSpinner";
                                                                                                                            // Requires a Spinner under roleSpinner; a widget of
                                                                                                                            // another class throws ClassCastException at this
                                                                                                                            // assignment.
                                                                                                                            Spinner roleSpinner =
                                                                                                                                    rootView
                                                                                                                                            .findViewById(
                                                                                                                                                    R.id.roleSpinner);
                                                                                                                            if (roleSpinner !=
                                                                                                                                null)
                                                                                                                            {
                                                                                                                                idName = "roleTextView";
                                                                                                                                // Thirtieth lookup.
                                                                                                                                TextView
                                                                                                                                        roleTextView =
                                                                                                                                        rootView
                                                                                                                                                .findViewById(
                                                                                                                                                        R.id.roleTextView);
                                                                                                                                if (roleTextView !=
                                                                                                                                    null)
                                                                                                                                {
                                                                                                                                    idName = "scrollView";
                                                                                                                                    // Unlike every other lookup here, the id constant
                                                                                                                                    // comes from com.google.android.libraries.places.R
                                                                                                                                    // rather than the app's R, so the lookup succeeds
                                                                                                                                    // only if the layout's scroll view carries that same
                                                                                                                                    // id value.
                                                                                                                                    ScrollView
                                                                                                                                            scrollView =
                                                                                                                                            rootView
                                                                                                                                                    .findViewById(
                                                                                                                                                            com.google.android.libraries.places.R.id.scrollView);
                                                                                                                                    if (scrollView !=
                                                                                                                                        null)
                                                                                                                                    {
                                                                                                                                        idName = "selectedLenderFrame";
                                                                                                                                        // Thirty-second lookup; the view must be a
                                                                                                                                        // FrameLayout.
                                                                                                                                        FrameLayout
                                                                                                                                                selectedLenderFrame =
                                                                                                                                                rootView
                                                                                                                                                        .findViewById(
                                                                                                                                                                R.id.selectedLenderFrame);
                                                                                                                                        if (selectedLenderFrame !=
                                                                                                                                            null)
                                                                                                                                        {
                                                                                                                                            idName = "sendInvitationButton";
                                                                                                                                            // Thirty-third lookup.
                                                                                                                                            Button
                                                                                                                                                    sendInvitationButton =
                                                                                                                                                    rootView
                                                                                                                                                            .findViewById(
                                                                                                                                                                    R.id.sendInvitationButton);
                                                                                                                                            if (sendInvitationButton !=
                                                                                                                                                null)
                                                                                                                                            {
                                                                                                                                                idName = "textViewLinking";
                                                                                                                                                // Thirty-fourth and final lookup; once it passes,
                                                                                                                                                // only the root cast can still fail.
                                                                                                                                                TextView
                                                                                                                                                        textViewLinking =
                                                                                                                                                        rootView
                                                                                                                                                                .findViewById(
                                                                                                                                                                        R.id.textViewLinking);
                                                                                                                                                if (textViewLinking !=
                                                                                                                                                    null)
                                                                                                                                                {
                                                                                                                                                    // The RelativeLayout cast on the root runs only now,
                                                                                                                                                    // after every child resolved, and a different root
                                                                                                                                                    // type throws ClassCastException here. Arguments
                                                                                                                                                    // follow the constructor's parameter order, with
                                                                                                                                                    // jointCreditBinding in the slot where the
                                                                                                                                                    // jointCreditLayout view would otherwise sit.
                                                                                                                                                    return new NewBorrowerBinding(
                                                                                                                                                            (RelativeLayout)
                                                                                                                                                                    rootView,
                                                                                                                                                            activityHeaderTextView,
                                                                                                                                                            activityNewBorrowerConstructionPermanentRadioButton,
                                                                                                                                                            activityNewBorrowerConstructionRadioButton,
                                                                                                                                                            activityNewBorrowerContainerLayout,
                                                                                                                                                            activityNewBorrowerHomeEquityRadioButton,
                                                                                                                                                            activityNewBorrowerLoanPurposeRadioGroup,
                                                                                                                                                            activityNewBorrowerOtherRadioButton,
                                                                                                                                                            activityNewBorrowerPurchaseRadioButton,
                                                                                                                                                            activityNewBorrowerRefinanceCashoutRadioButton,
                                                                                                                                                            activityNewBorrowerRefinanceRadioButton,
                                                                                                                                                            addLeadClarificationTextView,
                                                                                                                                                            addNewLeadImage,
                                                                                                                                                            blockLinearLayout,
                                                                                                                                                            buttonLinearLayout,
                                                                                                                                                            continueWithLQBLayout,
                                                                                                                                                            deleteBorrowerLayout,
                                                                                                                                                            deleteBorrowerTextView,
                                                                                                                                                            emailNeonField,
                                                                                                                                                            firstNameNeonField,
                                                                                                                                                            imageViewRightArrow,
                                                                                                                                                            imageViewWarning,
                                                                                                                                                            inviteCheckBox,
                                                                                                                                                            jointCreditBinding,
                                                                                                                                                            lastNameNeonField,
                                                                                                                                                            lenderTextView,
                                                                                                                                                            loanPurposeTextView,
                                                                                                                                                            phoneNeonField,
                                                                                                                                                            reaDescriptionTextView,
                                                                                                                                                            roleSpinner,
                                                                                                                                                            roleTextView,
                                                                                                                                                            scrollView,
                                                                                                                                                            selectedLenderFrame,
                                                                                                                                                            sendInvitationButton,
                                                                                                                                                            textViewLinking);
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Exits the labeled block for the throw below.
            break missingId;
        }
        // The message carries the layout id, which for several views differs from the field name
        // (for example addNewLeadImage and not addNewLeadImageView).
        throw new NullPointerException("Missing required view with ID: ".concat(idName));
    }

    /**
     * Inflates without a parent and attaches nothing, so the root's layout_ attributes have no
     * parent to build layout parameters from.
     */
    public static NewBorrowerBinding inflate(LayoutInflater inflater)
    {
        // false is required here, because true would call addView on the null parent and throw
        // NullPointerException.
        return inflate(inflater, null, false);
    }

    /**
     * The parent, if given, supplies layout parameters for the root, and it receives the root only
     * when attachToParent is true.
     */
    public static NewBorrowerBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                             boolean attachToParent)
    {
        // attachToRoot stays false so the returned view is the layout's RelativeLayout root rather
        // than the parent, which bind needs for its cast.
        View root = inflater.inflate(R.layout.activity_new_borrower, parent, false);
        // A true value with a null parent makes addView throw NullPointerException.
        if (attachToParent)
        {
            parent.addView(root);
        }
        // If bind throws, the root is already inside parent whenever attachToParent was true.
        return bind(root);
    }

    /**
     * Returns the inflated RelativeLayout root, not the inner scrollView and not the parent it may
     * have been added to.
     */
    public RelativeLayout getRoot()
    {
        return rootView;
    }
}
