/*
 * Binds the contact details layout to typed view references, so callers reach its address, avatar,
 * description, email, name, phone, refer, resend-invitation and associated-views widgets without
 * repeated lookups. Both inflate overloads build the tree from R.layout.activity_contact_details
 * and hand it to bind. bind looks up twenty-two ids in a fixed order inside a labeled block. The
 * first id not found ends the block, and the method throws a NullPointerException that names it.
 * Otherwise the root is cast to RelativeLayout and passed with the found views to the private
 * constructor, which sets the final fields once.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.pridevia.colonialinternacional.R;

public final class ActivityContactDetailsBinding {

    /**
     * Root of the bound tree, private and reached through getRootView; bind casts it to
     * RelativeLayout, so any other root type fails with ClassCastException.
     */
    private final RelativeLayout rootView;

    /**
     * Public view fields are final and set only by the constructor, so each holds the same view
     * for the life of the binding; a different tree needs a new bind call.
     */
    public final RelativeLayout actionsLayout;

    public final TextView addressTextView;

    public final ImageView avatarImageView;

    public final TextView descriptionTextView;

    public final TextView emailTextView;

    public final TextView emailTitleTextView;

    public final TextView fullNameTextView;

    public final ImageButton phoneImageButton;

    public final TextView phoneTextView;

    public final LinearLayout referLayout;

    public final TextView resendInvitationTextView;

    public final LinearLayout viewAssociatedLayout;

    /**
     * Called only from bind after every lookup succeeded, so no argument is null. Many parameters
     * share the type TextView or View, so a reordering here that is not mirrored in bind's return
     * statement would still compile but wire the wrong widget to a field.
     */
    private ActivityContactDetailsBinding(RelativeLayout rootView,
                                          RelativeLayout actionsLayout, TextView actionsTextView,
                                          TextView addressTextView, TextView addressTitleTextView,
                                          ImageView avatarImageView, TextView descriptionTextView,
                                          TextView emailTextView, TextView emailTitleTextView,
                                          TextView fullNameTextView, ImageButton phoneImageButton,
                                          TextView phoneTextView, TextView phoneTitleTextView,
                                          LinearLayout referLayout, TextView referTextView,
                                          TextView resendInvitationTextView, View separatorView1,
                                          View separatorView2, View separatorView3,
                                          View separatorView4, LinearLayout userInfoLayout,
                                          LinearLayout viewAssociatedLayout,
                                          TextView viewAssociatedTextView) {
        this.rootView = rootView;
        this.actionsLayout = actionsLayout;
        this.addressTextView = addressTextView;
        this.avatarImageView = avatarImageView;
        this.descriptionTextView = descriptionTextView;
        this.emailTextView = emailTextView;
        this.emailTitleTextView = emailTitleTextView;
        this.fullNameTextView = fullNameTextView;
        this.phoneImageButton = phoneImageButton;
        this.phoneTextView = phoneTextView;
        this.referLayout = referLayout;
        this.resendInvitationTextView = resendInvitationTextView;
        this.viewAssociatedLayout = viewAssociatedLayout;
    }

    /**
     * Returns the RelativeLayout given to bind, not a fresh lookup.
     */
    public RelativeLayout getRootView() {
        return rootView;
    }

    /**
     * Overload without a parent: the root gets no layout params from a container and is attached
     * nowhere.
     */
    @NonNull
    public static ActivityContactDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false and attaches by hand afterward, so LayoutInflater.inflate
     * returns the layout's own root rather than parent, and bind searches the right tree. When
     * attachToParent is true, parent must be non-null because addView is called on it.
     */
    @NonNull
    public static ActivityContactDetailsBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent,
                                                        boolean attachToParent) {
        // Passing parent even without attaching lets the inflater build the root's layout params
        // from the parent's type.
        View root = inflater.inflate(R.layout.activity_contact_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view tree that holds these ids, inflated here or elsewhere; findViewById checks
     * rootView itself and then its descendants.
     */
    @NonNull
    public static ActivityContactDetailsBinding bind(@NonNull View rootView) {
        // Set to each id's name just before that id's lookup, so on a break it names exactly the
        // view that was absent.
        String missingId;
        // A break jumps past the return straight to the throw, so only the first missing id is
        // reported: a tree lacking both actionsTextView and referLayout yields a message ending in
        // "actionsTextView".
        missingId: {
            missingId = "actionsLayout";
            RelativeLayout actionsLayout = rootView.findViewById(R.id.actionsLayout);
            if (actionsLayout == null) {
                break missingId;
            }

            missingId = "actionsTextView";
            TextView actionsTextView = rootView.findViewById(R.id.actionsTextView);
            if (actionsTextView == null) {
                break missingId;
            }

            missingId = "addressTextView";
            TextView addressTextView = rootView.findViewById(R.id.addressTextView);
            if (addressTextView == null) {
                break missingId;
            }

            missingId = "addressTitleTextView";
            TextView addressTitleTextView = rootView.findViewById(R.id.addressTitleTextView);
            if (addressTitleTextView == null) {
                break missingId;
            }

            missingId = "avatarImageView";
            ImageView avatarImageView = rootView.findViewById(R.id.avatarImageView);
            if (avatarImageView == null) {
                break missingId;
            }

            missingId = "descriptionTextView";
            TextView descriptionTextView = rootView.findViewById(R.id.descriptionTextView);
            if (descriptionTextView == null) {
                break missingId;
            }

            missingId = "emailTextView";
            TextView emailTextView = rootView.findViewById(R.id.emailTextView);
            if (emailTextView == null) {
                break missingId;
            }

            missingId = "emailTitleTextView";
            TextView emailTitleTextView = rootView.findViewById(R.id.emailTitleTextView);
            if (emailTitleTextView == null) {
                break missingId;
            }

            missingId = "fullNameTextView";
            TextView fullNameTextView = rootView.findViewById(R.id.fullNameTextView);
            if (fullNameTextView == null) {
                break missingId;
            }

            missingId = "phoneImageButton";
            ImageButton phoneImageButton = rootView.findViewById(R.id.phoneImageButton);
            if (phoneImageButton == null) {
                break missingId;
            }

            missingId = "phoneTextView";
            TextView phoneTextView = rootView.findViewById(R.id.phoneTextView);
            if (phoneTextView == null) {
                break missingId;
            }

            missingId = "phoneTitleTextView";
            TextView phoneTitleTextView = rootView.findViewById(R.id.phoneTitleTextView);
            if (phoneTitleTextView == null) {
                break missingId;
            }

            missingId = "referLayout";
            LinearLayout referLayout = rootView.findViewById(R.id.referLayout);
            if (referLayout == null) {
                break missingId;
            }

            missingId = "referTextView";
            TextView referTextView = rootView.findViewById(R.id.referTextView);
            if (referTextView == null) {
                break missingId;
            }

            missingId = "resendInvitationTextView";
            TextView resendInvitationTextView = rootView.findViewById(R.id.resendInvitationTextView);
            if (resendInvitationTextView == null) {
                break missingId;
            }

            missingId = "separatorView1";
            View separatorView1 = rootView.findViewById(R.id.separatorView1);
            if (separatorView1 == null) {
                break missingId;
            }

            missingId = "separatorView2";
            View separatorView2 = rootView.findViewById(R.id.separatorView2);
            if (separatorView2 == null) {
                break missingId;
            }

            missingId = "separatorView3";
            View separatorView3 = rootView.findViewById(R.id.separatorView3);
            if (separatorView3 == null) {
                break missingId;
            }

            missingId = "separatorView4";
            View separatorView4 = rootView.findViewById(R.id.separatorView4);
            if (separatorView4 == null) {
                break missingId;
            }

            missingId = "userInfoLayout";
            LinearLayout userInfoLayout = rootView.findViewById(R.id.userInfoLayout);
            if (userInfoLayout == null) {
                break missingId;
            }

            missingId = "viewAssociatedLayout";
            LinearLayout viewAssociatedLayout = rootView.findViewById(R.id.viewAssociatedLayout);
            if (viewAssociatedLayout == null) {
                break missingId;
            }

            missingId = "viewAssociatedTextView";
            TextView viewAssociatedTextView = rootView.findViewById(R.id.viewAssociatedTextView);
            if (viewAssociatedTextView == null) {
                break missingId;
            }

            // Reached only when all twenty-two lookups returned views. The cast comes after them,
            // so a tree with every id but a non-RelativeLayout root fails with ClassCastException
            // rather than the NullPointerException below.
            return new ActivityContactDetailsBinding((RelativeLayout) rootView, actionsLayout,
                    actionsTextView, addressTextView, addressTitleTextView, avatarImageView,
                    descriptionTextView, emailTextView, emailTitleTextView, fullNameTextView,
                    phoneImageButton, phoneTextView, phoneTitleTextView, referLayout,
                    referTextView, resendInvitationTextView, separatorView1, separatorView2,
                    separatorView3, separatorView4, userInfoLayout, viewAssociatedLayout,
                    viewAssociatedTextView);
        }
        // Reachable only through a break; for an absent phone number view the message reads
        // "Missing required view with ID: phoneTextView".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
