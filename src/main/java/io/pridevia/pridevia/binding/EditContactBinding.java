/*
 * Gives typed access to the edit-contact layout, R.layout.activity_edit_contact. inflate builds
 * that layout and passes its root to bind. bind looks up twenty-three child ids one after another
 * in alphabetical order of id name, and it builds a binding only when every lookup returns a view.
 * The first lookup that returns null aborts with a NullPointerException naming that id. A
 * resulting binding holds the ScrollView root and twenty child views in final fields. Every field
 * name matches its layout id, so the exception message names the field directly.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import io.pridevia.colonialinternacional.R;
import io.pridevia.pridevia.presentation.views.NeonInlineField;
import io.pridevia.pridevia.presentation.views.NeonInlinePhoneInputField;

/**
 * Created only through bind, which either yields a fully populated instance or throws. No field of
 * a constructed binding is null, and none is reassigned after construction.
 */
public final class EditContactBinding
{
    /**
     * Held as ScrollView because bind casts the root to that type after all child lookups succeed;
     * exposed only through getRoot.
     */
    private final ScrollView rootView;

    /**
     * Resolved from id addressNeonField, the first lookup in bind, so a layout without it reports
     * this id regardless of what else is absent.
     */
    public final NeonInlineField addressNeonField;

    /**
     * Resolved from id addressTextView, the second lookup; it is checked only once
     * addressNeonField has been found.
     */
    public final TextView addressTextView;

    /**
     * Resolved from id avatarImageView; bind casts to ImageView, so any other widget class under
     * this id throws ClassCastException.
     */
    public final ImageView avatarImageView;

    /**
     * Resolved from id cityNeonField and typed as the NeonInlineField view class, so the view
     * under that id must be that class or a subclass for the cast to pass.
     */
    public final NeonInlineField cityNeonField;

    /**
     * Resolved from id cityTextView; subclasses of TextView also satisfy the cast.
     */
    public final TextView cityTextView;

    /**
     * Resolved from id deleteInvitationButton. It is looked up only after containerLayout and
     * deleteContactLayout have been found, and bind requires both of those although this class
     * keeps no field for them.
     */
    public final Button deleteInvitationButton;

    /**
     * Resolved from id emailNeonField, the ninth lookup, so reaching it means the eight ids before
     * it were present.
     */
    public final NeonInlineField emailNeonField;

    /**
     * Resolved from id emailTextView, checked right after its NeonInlineField counterpart.
     */
    public final TextView emailTextView;

    /**
     * Resolved from id firstNeonField; the cast in bind runs on the found view before its null
     * check.
     */
    public final NeonInlineField firstNeonField;

    /**
     * Resolved from id firstTextView; bind does not check it against firstNeonField in any way,
     * and each is looked up on its own.
     */
    public final TextView firstTextView;

    /**
     * Resolved from id lastNeonField, the thirteenth lookup.
     */
    public final NeonInlineField lastNeonField;

    /**
     * Resolved from id lastTextView, the lookup just before the phone input field.
     */
    public final TextView lastTextView;

    /**
     * Typed as NeonInlinePhoneInputField rather than NeonInlineField. This is the only field of
     * that type here, so the view under id phoneNeonField must be that class or a subclass.
     */
    public final NeonInlinePhoneInputField phoneNeonField;

    /**
     * Resolved from id phoneTextView, checked only after the phone input field cast and null check
     * succeed.
     */
    public final TextView phoneTextView;

    /**
     * Resolved from id stateNeonField, the seventeenth lookup.
     */
    public final NeonInlineField stateNeonField;

    /**
     * Resolved from id stateTextView.
     */
    public final TextView stateTextView;

    /**
     * Resolved from id unitNeonField; in alphabetical order of id name it comes after the state
     * pair and before userLayout.
     */
    public final NeonInlineField unitNeonField;

    /**
     * Resolved from id unitTextView, looked up just before the userLayout check, which bind also
     * requires.
     */
    public final TextView unitTextView;

    /**
     * Resolved from id zipCodeNeonField. Its id name differs from its TextView partner
     * zipTextView, and the exception message uses this exact spelling.
     */
    public final NeonInlineField zipCodeNeonField;

    /**
     * Resolved from id zipTextView, the last lookup in bind; if only this id is missing, the other
     * twenty-two were all found.
     */
    public final TextView zipTextView;

    /**
     * Takes the root plus all twenty-three looked-up views in the same order bind found them.
     * Several adjacent parameters share a type (NeonInlineField then TextView, repeated), so a
     * swapped pair in the call still compiles but binds the wrong view to a field.
     */
    private EditContactBinding(ScrollView rootView, NeonInlineField addressNeonField, TextView addressTextView, ImageView avatarImageView,
                               NeonInlineField cityNeonField, TextView cityTextView, RelativeLayout containerLayout, LinearLayout deleteContactLayout,
                               Button deleteInvitationButton, NeonInlineField emailNeonField, TextView emailTextView, NeonInlineField firstNeonField,
                               TextView firstTextView, NeonInlineField lastNeonField, TextView lastTextView, NeonInlinePhoneInputField phoneNeonField,
                               TextView phoneTextView, NeonInlineField stateNeonField, TextView stateTextView, NeonInlineField unitNeonField,
                               TextView unitTextView, LinearLayout userLayout, NeonInlineField zipCodeNeonField, TextView zipTextView)
    {
        // Only the root and the twenty view fields below are assigned.
        this.rootView = rootView;
        this.addressNeonField = addressNeonField;
        this.addressTextView = addressTextView;
        this.avatarImageView = avatarImageView;
        this.cityNeonField = cityNeonField;
        this.cityTextView = cityTextView;
        this.deleteInvitationButton = deleteInvitationButton;
        this.emailNeonField = emailNeonField;
        this.emailTextView = emailTextView;
        this.firstNeonField = firstNeonField;
        this.firstTextView = firstTextView;
        this.lastNeonField = lastNeonField;
        this.lastTextView = lastTextView;
        this.phoneNeonField = phoneNeonField;
        this.phoneTextView = phoneTextView;
        this.stateNeonField = stateNeonField;
        this.stateTextView = stateTextView;
        this.unitNeonField = unitNeonField;
        this.unitTextView = unitTextView;
        this.zipCodeNeonField = zipCodeNeonField;
        this.zipTextView = zipTextView;
    }

    /**
     * Every lookup is nested inside the success of the one before it, so reaching the constructor
     * call proves that all twenty-three returned non-null. Each findViewById searches rootView and
     * its descendants.
     */
    public static EditContactBinding bind(View rootView)
    {
        // Declared without a value; the assignment before the first lookup guarantees it is set by
        // the time the throw reads it.
        String idName;
        // On success the return leaves the method from inside this block, so control reaches its
        // end only after a failed check.
        missingId:
        {
            idName = "addressNeonField";
            // Example: with addressNeonField present but addressTextView absent, idName moves on
            // to "addressTextView", the second check fails, and the exception message ends in
            // addressTextView.
            NeonInlineField addressNeonField = (NeonInlineField) rootView.findViewById(R.id.addressNeonField);
            if (addressNeonField != null)
            {
                idName = "addressTextView";
                // Reached only when addressNeonField was found; the same gate applies to every
                // later lookup relative to its predecessor.
                TextView addressTextView = (TextView) rootView.findViewById(R.id.addressTextView);
                if (addressTextView != null)
                {
                    idName = "avatarImageView";
                    // If a plain View carries this id, the ImageView cast throws
                    // ClassCastException before the null check can run.
                    ImageView avatarImageView = (ImageView) rootView.findViewById(R.id.avatarImageView);
                    if (avatarImageView != null)
                    {
                        idName = "cityNeonField";
                        // The cast to NeonInlineField is checked only at run time, when this line
                        // executes.
                        NeonInlineField cityNeonField = (NeonInlineField) rootView.findViewById(R.id.cityNeonField);
                        if (cityNeonField != null)
                        {
                            idName = "cityTextView";
                            // Fifth lookup; reaching it means the address pair, the avatar and
                            // cityNeonField were all found.
                            TextView cityTextView = (TextView) rootView.findViewById(R.id.cityTextView);
                            if (cityTextView != null)
                            {
                                idName = "containerLayout";
                                // The view under containerLayout must be a RelativeLayout. It
                                // gates success like every other lookup and is passed to the
                                // constructor.
                                RelativeLayout containerLayout = (RelativeLayout) rootView.findViewById(R.id.containerLayout);
                                if (containerLayout != null)
                                {
                                    idName = "deleteContactLayout";
                                    // The view under deleteContactLayout must be a LinearLayout;
                                    // as with containerLayout, a missing view ends the bind here
                                    // with this id in the message.
                                    LinearLayout deleteContactLayout =
                                            (LinearLayout) rootView.findViewById(R.id.deleteContactLayout);
                                    if (deleteContactLayout != null)
                                    {
                                        idName = "deleteInvitationButton";
                                        // Any Button subclass under this id also passes the cast.
                                        Button deleteInvitationButton =
                                                (Button) rootView.findViewById(R.id.deleteInvitationButton);
                                        if (deleteInvitationButton != null)
                                        {
                                            idName = "emailNeonField";
                                            // Ninth lookup; from here the remaining ids come in
                                            // NeonInlineField and TextView pairs, except the phone
                                            // field and userLayout.
                                            NeonInlineField emailNeonField =
                                                    (NeonInlineField) rootView.findViewById(R.id.emailNeonField);
                                            if (emailNeonField != null)
                                            {
                                                idName = "emailTextView";
                                                // Checked only after emailNeonField passed; a
                                                // missing emailTextView reports this id even if
                                                // later ids are also absent.
                                                TextView emailTextView =
                                                        (TextView) rootView.findViewById(R.id.emailTextView);
                                                if (emailTextView != null)
                                                {
                                                    idName = "firstNeonField";
                                                    // Like every lookup here, it searches the whole
                                                    // subtree again from rootView rather than from any
                                                    // earlier result.
                                                    NeonInlineField firstNeonField =
                                                            (NeonInlineField) rootView
                                                                    .findViewById(R.id.firstNeonField);
                                                    if (firstNeonField != null)
                                                    {
                                                        idName = "firstTextView";
                                                        // Eleventh lookup in the chain, following
                                                        // firstNeonField.
                                                        TextView firstTextView =
                                                                (TextView) rootView.findViewById(R.id.firstTextView);
                                                        if (firstTextView != null)
                                                        {
                                                            idName = "lastNeonField";
                                                            // A view of another class under lastNeonField throws
                                                            // ClassCastException rather than reaching the null
                                                            // check.
                                                            NeonInlineField lastNeonField =
                                                                    (NeonInlineField) rootView
                                                                            .findViewById(R.id.lastNeonField);
                                                            if (lastNeonField != null)
                                                            {
                                                                idName = "lastTextView";
                                                                // Fourteenth lookup; the phone field follows it
                                                                // alphabetically.
                                                                TextView lastTextView =
                                                                        (TextView) rootView
                                                                                .findViewById(R.id.lastTextView);
                                                                if (lastTextView != null)
                                                                {
                                                                    idName = "phoneNeonField";
                                                                    // The cast here targets NeonInlinePhoneInputField,
                                                                    // unlike the NeonInlineField casts around it.
                                                                    NeonInlinePhoneInputField
                                                                            phoneNeonField =
                                                                            (NeonInlinePhoneInputField) rootView
                                                                                    .findViewById(R.id.phoneNeonField);
                                                                    if (phoneNeonField != null)
                                                                    {
                                                                        idName = "phoneTextView";
                                                                        // Sixteenth lookup, run only after the phone input
                                                                        // field resolved.
                                                                        TextView phoneTextView =
                                                                                (TextView) rootView
                                                                                        .findViewById(R.id.phoneTextView);
                                                                        if (phoneTextView != null)
                                                                        {
                                                                            idName = "stateNeonField";
                                                                            // Seventeenth lookup; the state, unit and zip pairs
                                                                            // that follow use the same NeonInlineField/TextView
                                                                            // pattern.
                                                                            NeonInlineField
                                                                                    stateNeonField =
                                                                                    (NeonInlineField) rootView
                                                                                            .findViewById(
                                                                                                    R.id.stateNeonField);
                                                                            if (stateNeonField !=
                                                                                null)
                                                                            {
                                                                                idName = "stateTextView";
                                                                                // Resolved after stateNeonField. A missing
                                                                                // stateTextView with everything earlier present
                                                                                // yields the message "Missing required view with ID:
                                                                                // stateTextView".
                                                                                TextView
                                                                                        stateTextView =
                                                                                        (TextView) rootView
                                                                                                .findViewById(
                                                                                                        R.id.stateTextView);
                                                                                if (stateTextView !=
                                                                                    null)
                                                                                {
                                                                                    idName = "unitNeonField";
                                                                                    // Looked up after the state pair; the unit pair
                                                                                    // comes before userLayout because "unit" sorts
                                                                                    // before "user".
                                                                                    NeonInlineField
                                                                                            unitNeonField =
                                                                                            (NeonInlineField) rootView
                                                                                                    .findViewById(
                                                                                                            R.id.unitNeonField);
                                                                                    if (unitNeonField !=
                                                                                        null)
                                                                                    {
                                                                                        idName =
                                                                                                "unitTextView";
                                                                                        // Twentieth lookup.
                                                                                        TextView
                                                                                                unitTextView =
                                                                                                (TextView) rootView
                                                                                                        .findViewById(
                                                                                                                R.id.unitTextView);
                                                                                        if (unitTextView !=
                                                                                            null)
                                                                                        {
                                                                                            idName = "userLayout";
                                                                                            // The view under userLayout must be a LinearLayout.
                                                                                            // It is required for success and passed to the
                                                                                            // constructor like the other two layouts.
                                                                                            LinearLayout
                                                                                                    userLayout =
                                                                                                    (LinearLayout) rootView
                                                                                                            .findViewById(
                                                                                                                    R.id.userLayout);
                                                                                            if (userLayout !=
                                                                                                null)
                                                                                            {
                                                                                                idName =
                                                                                                        "zipCodeNeonField";
                                                                                                // Twenty-second lookup; the id name is
                                                                                                // zipCodeNeonField while its text view's id is
                                                                                                // zipTextView.
                                                                                                NeonInlineField
                                                                                                        zipCodeNeonField =
                                                                                                        (NeonInlineField) rootView
                                                                                                                .findViewById(
                                                                                                                        R.id.zipCodeNeonField);
                                                                                                if (zipCodeNeonField !=
                                                                                                    null)
                                                                                                {
                                                                                                    idName =
                                                                                                            "zipTextView";
                                                                                                    // Last lookup; past this check nothing in bind can
                                                                                                    // report a missing id.
                                                                                                    TextView
                                                                                                            zipTextView =
                                                                                                            (TextView) rootView
                                                                                                                    .findViewById(
                                                                                                                            R.id.zipTextView);
                                                                                                    if (zipTextView !=
                                                                                                        null)
                                                                                                    {
                                                                                                        // The root cast comes after all children are found,
                                                                                                        // so a layout whose root is not a ScrollView fails
                                                                                                        // here with ClassCastException even though every id
                                                                                                        // resolved. Arguments must follow the constructor's
                                                                                                        // parameter order exactly.
                                                                                                        return new EditContactBinding(
                                                                                                                (ScrollView) rootView,
                                                                                                                addressNeonField,
                                                                                                                addressTextView,
                                                                                                                avatarImageView,
                                                                                                                cityNeonField, cityTextView,
                                                                                                                containerLayout,
                                                                                                                deleteContactLayout,
                                                                                                                deleteInvitationButton,
                                                                                                                emailNeonField, emailTextView,
                                                                                                                firstNeonField, firstTextView,
                                                                                                                lastNeonField, lastTextView,
                                                                                                                phoneNeonField, phoneTextView,
                                                                                                                stateNeonField, stateTextView,
                                                                                                                unitNeonField, unitTextView,
                                                                                                                userLayout, zipCodeNeonField,
                                                                                                                zipTextView);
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
            // Leaves the labeled block to reach the throw.
            break missingId;
        }
        // idName holds the id of the check that failed, because it was updated before that lookup
        // and not afterwards.
        throw new NullPointerException("Missing required view with ID: ".concat(idName));
    }

    /**
     * Inflates with no parent and attaches nothing. With a null parent the inflater has no parent
     * to build layout parameters from, so the root's layout_ attributes are not applied.
     */
    public static EditContactBinding inflate(LayoutInflater inflater)
    {
        // Passing false here is required, since true with a null parent would make addView throw
        // NullPointerException.
        return inflate(inflater, null, false);
    }

    /**
     * The parent, when given, supplies layout parameters for the inflated root, and it receives
     * the root only when attachToParent is true.
     */
    public static EditContactBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
    {
        // attachToRoot is fixed at false so that the return value is the layout's own ScrollView
        // root, which bind must cast; attaching is done by hand below.
        View root = inflater.inflate(R.layout.activity_edit_contact, parent, false);
        // When this is true, parent must be non-null, or addView throws NullPointerException.
        if (attachToParent)
        {
            parent.addView(root);
        }
        // If bind throws, the root has already been added to parent whenever attachToParent was
        // true.
        return bind(root);
    }

    /**
     * Returns the inflated ScrollView, not the parent it may have been attached to.
     */
    public ScrollView getRoot()
    {
        return rootView;
    }
}
