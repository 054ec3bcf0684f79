/*
 * Binds one contact entry from the view_loan_folder_contact_user_item layout and exposes the
 * avatar, the name and description, the contact detail text views and the resend-invitation text.
 * Either inflate overload produces the tree and hands it to bind. bind finds eighteen views in a
 * fixed order and throws NullPointerException naming the first absent one; otherwise it stores
 * eight of them alongside the root. bind only searches the root it is given, so it can also wrap a
 * view that already exists.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import io.pridevia.colonialinternacional.R;

public final class LoanFolderContactUserItemBinding {
    private final FrameLayout rootView;

    public final ImageView avatarImageView;

    public final TextView descriptionTextView;

    public final TextView fullNameTextView;

    public final TextView resendInvitationTv;

    /**
     * Bound from R.id.text_address; missing-view messages use the camel-cased "textAddress" rather
     * than the underscore ID.
     */
    public final TextView textAddress;

    /**
     * Distinct from text_email, which bind also requires but does not keep; only
     * text_email_address is exposed through the binding.
     */
    public final TextView textEmailAddress;

    public final TextView textTelephone;

    public final TextView textTitleBorrower;


    /**
     * Ten of the found views are received here and dropped; bind still needs every one of them to
     * exist before it will build the binding.
     */
    private LoanFolderContactUserItemBinding(FrameLayout rootView, ImageView avatarImageView,
            TextView descriptionTextView, TextView fullNameTextView, ImageView imageView12,
            ImageView imageView13, ImageView imageView14, FrameLayout itemLayout,
            TextView resendInvitationTv, TextView textAddress, TextView textEmail,
            TextView textEmailAddress, TextView textTelephone, TextView textTitleBorrower,
            TextView textView32, TextView textView44, TextView textView48, View view2, View view3) {
        this.rootView = rootView;
        this.avatarImageView = avatarImageView;
        this.descriptionTextView = descriptionTextView;
        this.fullNameTextView = fullNameTextView;
        this.resendInvitationTv = resendInvitationTv;
        this.textAddress = textAddress;
        this.textEmailAddress = textEmailAddress;
        this.textTelephone = textTelephone;
        this.textTitleBorrower = textTitleBorrower;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static LoanFolderContactUserItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent false this returns an unattached view that still got layout parameters
     * from parent; with true it adds the view to parent immediately, which throws if parent is
     * null.
     */
    public static LoanFolderContactUserItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_loan_folder_contact_user_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LoanFolderContactUserItemBinding bind(View rootView) {
        // Each view's name is recorded before its lookup so that the first missing one is reported.
        String missingId;
        missingId: {
            missingId = "avatarImageView";
            // Each lookup searches rootView and all its descendants, and the result is cast to the
            // declared type, so a view of the wrong class under this ID throws ClassCastException
            // rather than the missing-view error.
            ImageView avatarImageView = rootView.findViewById(R.id.avatarImageView);
            if (avatarImageView == null) {
                break missingId;
            }

            missingId = "descriptionTextView";
            TextView descriptionTextView = rootView.findViewById(R.id.descriptionTextView);
            if (descriptionTextView == null) {
                break missingId;
            }

            missingId = "fullNameTextView";
            TextView fullNameTextView = rootView.findViewById(R.id.fullNameTextView);
            if (fullNameTextView == null) {
                break missingId;
            }

            missingId = "imageView12";
            ImageView imageView12 = rootView.findViewById(R.id.imageView12);
            if (imageView12 == null) {
                break missingId;
            }

            missingId = "imageView13";
            ImageView imageView13 = rootView.findViewById(R.id.imageView13);
            if (imageView13 == null) {
                break missingId;
            }

            missingId = "imageView14";
            ImageView imageView14 = rootView.findViewById(R.id.imageView14);
            if (imageView14 == null) {
                break missingId;
            }

            // If the root itself carries this ID, the lookup returns the root, because the search
            // begins at the view it is called on.
            missingId = "itemLayout";
            FrameLayout itemLayout = rootView.findViewById(R.id.itemLayout);
            if (itemLayout == null) {
                break missingId;
            }

            missingId = "resendInvitationTv";
            TextView resendInvitationTv = rootView.findViewById(R.id.resendInvitationTv);
            if (resendInvitationTv == null) {
                break missingId;
            }

            missingId = "textAddress";
            TextView textAddress = rootView.findViewById(R.id.text_address);
            if (textAddress == null) {
                break missingId;
            }

            missingId = "textEmail";
            TextView textEmail = rootView.findViewById(R.id.text_email);
            if (textEmail == null) {
                break missingId;
            }

            missingId = "textEmailAddress";
            TextView textEmailAddress = rootView.findViewById(R.id.text_email_address);
            if (textEmailAddress == null) {
                break missingId;
            }

            missingId = "textTelephone";
            TextView textTelephone = rootView.findViewById(R.id.text_telephone);
            if (textTelephone == null) {
                break missingId;
            }

            missingId = "textTitleBorrower";
            TextView textTitleBorrower = rootView.findViewById(R.id.textTitleBorrower);
            if (textTitleBorrower == null) {
                break missingId;
            }

            missingId = "textView32";
            TextView textView32 = rootView.findViewById(R.id.textView32);
            if (textView32 == null) {
                break missingId;
            }

            missingId = "textView44";
            TextView textView44 = rootView.findViewById(R.id.textView44);
            if (textView44 == null) {
                break missingId;
            }

            missingId = "textView48";
            TextView textView48 = rootView.findViewById(R.id.textView48);
            if (textView48 == null) {
                break missingId;
            }

            missingId = "view2";
            View view2 = rootView.findViewById(R.id.view2);
            if (view2 == null) {
                break missingId;
            }

            missingId = "view3";
            View view3 = rootView.findViewById(R.id.view3);
            if (view3 == null) {
                break missingId;
            }

            // Reached only when all eighteen lookups succeeded; the root must be a FrameLayout for
            // this cast, otherwise it throws ClassCastException.
            return new LoanFolderContactUserItemBinding((FrameLayout) rootView, avatarImageView,
                    descriptionTextView, fullNameTextView, imageView12, imageView13, imageView14,
                    itemLayout, resendInvitationTv, textAddress, textEmail, textEmailAddress,
                    textTelephone, textTitleBorrower, textView32, textView44, textView48, view2,
                    view3);
        }
        // For example, a layout lacking view2 stops at that check, so view3 is never searched for
        // and the message ends with "view2".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
