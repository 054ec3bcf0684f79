/*
 * Binds the contact list layout, exposing the add-contact container and the RecyclerView of
 * contacts. inflate builds the tree from R.layout.activity_contact_list and passes it to bind.
 * bind requires three ids in turn and throws a NullPointerException naming the first one that is
 * absent. The root must be a LinearLayout.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import io.pridevia.colonialinternacional.R;

public final class ActivityContactListBinding {
    /**
     * Cast to LinearLayout in bind and returned unchanged by getRootView.
     */
    private final LinearLayout rootView;

    public final RelativeLayout addContactLayout;

    public final RecyclerView contactRecyclerView;

    private ActivityContactListBinding(LinearLayout rootView,
                                       RelativeLayout addContactLayout,
                                       RecyclerView contactRecyclerView,
                                       ImageView plusImageView) {
        this.rootView = rootView;
        this.addContactLayout = addContactLayout;
        this.contactRecyclerView = contactRecyclerView;
    }

    public LinearLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static ActivityContactListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityContactListBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view as the layout root; when
        // attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.activity_contact_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityContactListBinding bind(@NonNull View rootView) {
        String missingId;
        // Each name is stored before its lookup, so if plusImageView is the only absent view, the
        // block exits with missingId equal to "plusImageView".
        missingId: {
            missingId = "addContactLayout";
            RelativeLayout addContactLayout = rootView.findViewById(R.id.addContactLayout);
            if (addContactLayout == null) {
                break missingId;
            }

            missingId = "contactRecyclerView";
            RecyclerView contactRecyclerView = rootView.findViewById(R.id.contactRecyclerView);
            if (contactRecyclerView == null) {
                break missingId;
            }

            missingId = "plusImageView";
            ImageView plusImageView = rootView.findViewById(R.id.plusImageView);
            if (plusImageView == null) {
                break missingId;
            }

            // Reached only after all three lookups succeed; the LinearLayout cast is the last
            // check made on the tree.
            return new ActivityContactListBinding((LinearLayout) rootView, addContactLayout,
                    contactRecyclerView, plusImageView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
