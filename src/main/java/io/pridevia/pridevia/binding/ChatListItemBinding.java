/*
 * Wraps the views of the chat list item layout in typed references so callers need no repeated
 * lookups. inflate builds R.layout.chat_list_item and hands the new root to bind. bind resolves
 * eight child ids in alphabetical order of id name. It either returns a binding holding the
 * RelativeLayout root plus six child views, or throws naming the first id it could not find. A
 * built binding never changes, and getRoot gives back the exact view that bind received.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.pridevia.colonialinternacional.R;

/**
 * Instances come only from bind, since the constructor is private and bind is the sole caller, so
 * every public field of a constructed binding is non-null.
 */
public final class ChatListItemBinding
{
    /**
     * The same object that was passed to bind, held as RelativeLayout because bind casts it to
     * that type just before construction; getRoot returns it.
     */
    private final RelativeLayout rootView;

    public final TextView chatNameTextView;

    public final ImageView chatPrimaryImageView;

    public final ImageView chatSecondaryImageView;

    public final TextView descriptionTextView;

    public final ImageView readIndicatorImageView;

    public final TextView timeTextView;

    /**
     * Parameters arrive in the same order bind looked the views up. chatPrimaryImageView and
     * chatSecondaryImageView are adjacent ImageView parameters, so swapping them at the call site
     * would still compile but wire each field to the other view.
     */
    private ChatListItemBinding(RelativeLayout rootView, ImageView arrowImageView, TextView chatNameTextView,
                                ImageView chatPrimaryImageView, ImageView chatSecondaryImageView,
                                FrameLayout chatSecondaryImageViewFrame, TextView descriptionTextView,
                                ImageView readIndicatorImageView, TextView timeTextView)
    {
        this.rootView = rootView;
        this.chatNameTextView = chatNameTextView;
        this.chatPrimaryImageView = chatPrimaryImageView;
        this.chatSecondaryImageView = chatSecondaryImageView;
        this.descriptionTextView = descriptionTextView;
        this.readIndicatorImageView = readIndicatorImageView;
        this.timeTextView = timeTextView;
    }

    /**
     * Each lookup sits inside the previous success, so the constructor call is reached only when
     * all eight ids resolved. findViewById also checks rootView itself, so an id placed on the
     * root satisfies its lookup.
     */
    public static ChatListItemBinding bind(View rootView)
    {
        // Set just before each lookup, so when a check fails it still holds the id that lookup was
        // searching for; it is always assigned before the throw reads it.
        String idName;
        // The end of this labeled block is reached only after a failed check, because the
        // all-found path returns from inside the innermost branch.
        missingId:
        {
            idName = "arrowImageView";
            // A view that carries this id but is not an ImageView makes the cast throw
            // ClassCastException, which is a different failure from the missing-id exception
            // below.
            ImageView arrowImageView = (ImageView) rootView.findViewById(R.id.arrowImageView);
            if (arrowImageView != null)
            {
                idName = "chatNameTextView";
                TextView chatNameTextView = (TextView) rootView.findViewById(R.id.chatNameTextView);
                if (chatNameTextView != null)
                {
                    idName = "chatPrimaryImageView";
                    ImageView chatPrimaryImageView = (ImageView) rootView.findViewById(R.id.chatPrimaryImageView);
                    if (chatPrimaryImageView != null)
                    {
                        idName = "chatSecondaryImageView";
                        ImageView chatSecondaryImageView = (ImageView) rootView.findViewById(R.id.chatSecondaryImageView);
                        if (chatSecondaryImageView != null)
                        {
                            idName = "chatSecondaryImageViewFrame";
                            FrameLayout chatSecondaryImageViewFrame =
                                    (FrameLayout) rootView.findViewById(R.id.chatSecondaryImageViewFrame);
                            if (chatSecondaryImageViewFrame != null)
                            {
                                idName = "descriptionTextView";
                                TextView descriptionTextView = (TextView) rootView.findViewById(R.id.descriptionTextView);
                                if (descriptionTextView != null)
                                {
                                    idName = "readIndicatorImageView";
                                    ImageView readIndicatorImageView =
                                            (ImageView) rootView.findViewById(R.id.readIndicatorImageView);
                                    if (readIndicatorImageView != null)
                                    {
                                        idName = "timeTextView";
                                        TextView timeTextView = (TextView) rootView.findViewById(R.id.timeTextView);
                                        if (timeTextView != null)
                                        {
                                            // The root is cast only after every child lookup
                                            // succeeded, so a layout whose root is not a
                                            // RelativeLayout fails here with ClassCastException
                                            // rather than with the missing-id message.
                                            return new ChatListItemBinding((RelativeLayout)
                                                                                   rootView,
                                                                           arrowImageView,
                                                                           chatNameTextView,
                                                                           chatPrimaryImageView,
                                                                           chatSecondaryImageView,
                                                                           chatSecondaryImageViewFrame,
                                                                           descriptionTextView,
                                                                           readIndicatorImageView,
                                                                           timeTextView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Jumps past the rest of the labeled block to the throw.
            break missingId;
        }
        // Example: if the layout lacks descriptionTextView, the first five checks pass, idName is
        // "descriptionTextView", and the message reads "Missing required view with ID:
        // descriptionTextView".
        throw new NullPointerException("Missing required view with ID: ".concat(idName));
    }

    /**
     * There is no single-argument overload in this class, so callers always supply a parent; it
     * may be null only when attachToParent is false.
     */
    public static ChatListItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                              boolean attachToParent)
    {
        // attachToRoot is always false so that the call returns the layout's own root and not the
        // parent, which bind needs; the parent still supplies layout parameters for that root.
        View root = inflater.inflate(R.layout.chat_list_item, parent, false);
        // When this is true, parent must be non-null, or addView throws NullPointerException.
        if (attachToParent)
        {
            parent.addView(root);
        }
        // bind runs after any attachment, so if an id is missing the exception is thrown while the
        // view may already sit inside parent.
        return bind(root);
    }

    /**
     * Returns the inflated item root, never the parent it may have been added to.
     */
    public RelativeLayout getRoot()
    {
        return rootView;
    }
}
