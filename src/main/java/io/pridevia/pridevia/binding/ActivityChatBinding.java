/*
 * Wraps the chat screen's layout: the inflate overloads build the activity_chat view tree and pass
 * it to bind. bind looks up six child views by ID in a fixed order and stores them, with the root,
 * in final public fields. The screen then reads the message box, send button, message list and
 * loan name views directly instead of searching the tree again. Binding either succeeds completely
 * or throws, so an instance never holds a null view.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import io.pridevia.colonialinternacional.R;
import io.pridevia.pridevia.presentation.views.CloseKeyboardView;

public final class ActivityChatBinding {
    /**
     * The root is private and reached only through getRoot; it is typed as LinearLayout because
     * bind casts the incoming view to that class.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView chatRecyclerView;

    @NonNull
    public final CloseKeyboardView closeKeyboardView;

    @NonNull
    public final FrameLayout loanNameLayout;

    @NonNull
    public final TextView loanNameTextView;

    @NonNull
    public final AppCompatEditText newMessageEditText;

    @NonNull
    public final AppCompatButton sendButton;

    /**
     * Private, so bind is the only way to build an instance, and bind has already rejected every
     * null view.
     */
    private ActivityChatBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView chatRecyclerView,
            @NonNull CloseKeyboardView closeKeyboardView, @NonNull FrameLayout loanNameLayout,
            @NonNull TextView loanNameTextView, @NonNull AppCompatEditText newMessageEditText,
            @NonNull AppCompatButton sendButton) {
        this.rootView = rootView;
        this.chatRecyclerView = chatRecyclerView;
        this.closeKeyboardView = closeKeyboardView;
        this.loanNameLayout = loanNameLayout;
        this.loanNameTextView = loanNameTextView;
        this.newMessageEditText = newMessageEditText;
        this.sendButton = sendButton;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityChatBinding inflate(LayoutInflater inflater) {
        // With a null parent and false, the tree is inflated without parent layout params and left
        // detached for the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChatBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflation always passes false and the view is added afterwards. When attaching, inflate
        // returns the parent, so adding afterwards means bind still receives the layout's own
        // root. If attachToParent is true, parent must not be null, or addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.activity_chat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityChatBinding bind(@NonNull View rootView) {
        // Breaks out with the name of the first required view that is missing.
        String id;
        // Each step sets id before its lookup, so a break jumps to the throw with id naming the
        // view that failed. For example, if chatRecyclerView is found but closeKeyboardView is
        // not, id is "closeKeyboardView" at the break.
        missingId: {
            id = "chatRecyclerView";
            RecyclerView chatRecyclerView = rootView.findViewById(R.id.chatRecyclerView);
            if (chatRecyclerView == null) {
                break missingId;
            }

            id = "closeKeyboardView";
            CloseKeyboardView closeKeyboardView = rootView.findViewById(R.id.closeKeyboardView);
            if (closeKeyboardView == null) {
                break missingId;
            }

            id = "loanNameLayout";
            FrameLayout loanNameLayout = rootView.findViewById(R.id.loanNameLayout);
            if (loanNameLayout == null) {
                break missingId;
            }

            id = "loanNameTextView";
            TextView loanNameTextView = rootView.findViewById(R.id.loanNameTextView);
            if (loanNameTextView == null) {
                break missingId;
            }

            id = "newMessageEditText";
            AppCompatEditText newMessageEditText = rootView.findViewById(R.id.newMessageEditText);
            if (newMessageEditText == null) {
                break missingId;
            }

            id = "sendButton";
            AppCompatButton sendButton = rootView.findViewById(R.id.sendButton);
            if (sendButton == null) {
                break missingId;
            }

            // The cast requires the view passed to bind to be a LinearLayout; any other root
            // throws ClassCastException even when all six children exist.
            return new ActivityChatBinding((LinearLayout) rootView, chatRecyclerView,
                    closeKeyboardView, loanNameLayout, loanNameTextView, newMessageEditText,
                    sendButton);
        }
        // This line is reached only through a break, and the message names the first missing view
        // in lookup order, for example "Missing required view with ID: sendButton".
        throw new NullPointerException("Missing required view with ID: ".concat(id));
    }
}
