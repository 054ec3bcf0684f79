/*
 * Gives typed access to the fragment_chat_list layout's chat RecyclerView, its empty-state
 * LinearLayout and its invite button. inflate builds the tree and calls bind, which needs five IDs
 * to resolve, including two message text views, before the private constructor receives them. A
 * missing ID ends in a NullPointerException that names it, and getRoot returns the RelativeLayout
 * that contains all the fields.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import io.pridevia.colonialinternacional.R;

public final class ChatListFragmentBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout chatEmptyView;

    @NonNull
    public final RecyclerView chatListRecyclerView;

    @NonNull
    public final Button inviteBorrowersButton;

    private ChatListFragmentBinding(@NonNull RelativeLayout rootView1, @NonNull LinearLayout chatEmptyView,
                                    @NonNull RecyclerView chatListRecyclerView, @NonNull TextView inputMessageTextView,
                                    @NonNull Button inviteBorrowersButton, @NonNull TextView outputMessageTextView) {
        this.rootView = rootView1;
        this.chatEmptyView = chatEmptyView;
        this.chatListRecyclerView = chatListRecyclerView;
        this.inviteBorrowersButton = inviteBorrowersButton;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating against the parent without attaching lets the root take that parent's layout
     * parameters; with attachToParent true, a null parent makes addView throw.
     */
    @NonNull
    public static ChatListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_chat_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatListFragmentBinding bind(@NonNull View rootView) {
        // Each lookup records its ID name so that a missing view can be reported.
        String missingId;
        // A break from this labeled block jumps past the return to the throw. The exception
        // therefore names the first missing ID in the order chatEmptyView, chatListRecyclerView,
        // inputMessageTextView, inviteBorrowersButton, outputMessageTextView.
        missingId:
        {
        missingId = "chatEmptyView";
        LinearLayout chatEmptyView = rootView.findViewById(R.id.chatEmptyView);
        if (chatEmptyView == null) {
            break missingId;
        }

        missingId = "chatListRecyclerView";
        RecyclerView chatListRecyclerView = rootView.findViewById(R.id.chatListRecyclerView);
        if (chatListRecyclerView == null) {
            break missingId;
        }

        missingId = "inputMessageTextView";
        TextView inputMessageTextView = rootView.findViewById(R.id.inputMessageTextView);
        if (inputMessageTextView == null) {
            break missingId;
        }

        missingId = "inviteBorrowersButton";
        Button inviteBorrowersButton = rootView.findViewById(R.id.inviteBorrowersButton);
        if (inviteBorrowersButton == null) {
            break missingId;
        }

        missingId = "outputMessageTextView";
        TextView outputMessageTextView = rootView.findViewById(R.id.outputMessageTextView);
        if (outputMessageTextView == null) {
            break missingId;
        }

        // The root must be a RelativeLayout; any other root type throws ClassCastException here
        // instead of the missing-view error.
        return new ChatListFragmentBinding((RelativeLayout) rootView, chatEmptyView, chatListRecyclerView,
                inputMessageTextView, inviteBorrowersButton, outputMessageTextView);
        }
        // concat uses the last name stored. For example, a layout that lacks only
        // inviteBorrowersButton produces "Missing required view with ID: inviteBorrowersButton".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
