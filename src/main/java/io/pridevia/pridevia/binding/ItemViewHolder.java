/*
 * Holds mutable references to the views of one list row, assigned directly by callers; unlike the
 * binding classes it does no lookup or null check, so any field stays null until set.
 */
package io.pridevia.pridevia.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.percentlayout.widget.PercentRelativeLayout;

public final class ItemViewHolder {
    public TextView primaryText;
    public ImageView primaryImage;
    public LinearLayout primaryLayout;
    public PercentRelativeLayout percentLayout;
    public ProgressBar progressBar;
    public ImageView secondaryImage;
    public LinearLayout secondaryLayout;
    public TextView secondaryText;
    public TextView tertiaryText;
}
