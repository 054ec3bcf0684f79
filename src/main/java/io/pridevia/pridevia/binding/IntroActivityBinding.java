/*
 * Gives typed access to the activity_intro layout: a ViewPager, a LinearLayout for its count dots,
 * a version label and four buttons. inflate creates the view tree and calls bind. bind resolves
 * seven IDs in order and throws a NullPointerException naming the first one that is missing;
 * otherwise the private constructor stores them with the root cast to RelativeLayout. getRoot
 * returns that root for the caller to set as content.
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
import androidx.viewpager.widget.ViewPager;

import io.pridevia.colonialinternacional.R;

public final class IntroActivityBinding {

    /**
     * The root that all seven fields descend from; bind requires it to be a RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button getStartedButton;

    @NonNull
    public final Button loginButton;

    @NonNull
    public final ViewPager introductionPager;

    @NonNull
    public final Button privacyPolicyButton;

    @NonNull
    public final Button termsOfUseButton;

    @NonNull
    public final TextView versionTextView;

    @NonNull
    public final LinearLayout viewPagerCountDots;

    private IntroActivityBinding(@NonNull RelativeLayout rootView1, @NonNull Button getStartedButton,
                                 @NonNull Button loginButton, @NonNull ViewPager introductionPager,
                                 @NonNull Button privacyPolicyButton, @NonNull Button termsOfUseButton,
                                 @NonNull TextView versionTextView, @NonNull LinearLayout viewPagerCountDots) {
        this.rootView = rootView1;
        this.getStartedButton = getStartedButton;
        this.loginButton = loginButton;
        this.introductionPager = introductionPager;
        this.privacyPolicyButton = privacyPolicyButton;
        this.termsOfUseButton = termsOfUseButton;
        this.versionTextView = versionTextView;
        this.viewPagerCountDots = viewPagerCountDots;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IntroActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is inflated with attachToParent false and added by hand only when asked, so a null
     * parent combined with attachToParent true fails at addView with NullPointerException.
     */
    @NonNull
    public static IntroActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_intro, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IntroActivityBinding bind(@NonNull View rootView) {
        // Each lookup records its ID name so that a missing view can be reported.
        String missingId;
        // A break skips the return below and lands on the throw, with missingId set to the ID that
        // failed; a layout missing several views reports only the earliest in this order.
        missingId:
        {
        missingId = "getStartedButton";
        Button getStartedButton = rootView.findViewById(R.id.getStartedButton);
        if (getStartedButton == null) {
            break missingId;
        }

        missingId = "loginButton";
        Button loginButton = rootView.findViewById(R.id.loginButton);
        if (loginButton == null) {
            break missingId;
        }

        // The lookup uses the resource ID pager_introduction while the error text says
        // pagerIntroduction, so search the layout by the underscore form.
        missingId = "pagerIntroduction";
        ViewPager introductionPager = rootView.findViewById(R.id.pager_introduction);
        if (introductionPager == null) {
            break missingId;
        }

        missingId = "privacyPolicyButton";
        Button privacyPolicyButton = rootView.findViewById(R.id.privacyPolicyButton);
        if (privacyPolicyButton == null) {
            break missingId;
        }

        missingId = "termsOfUseButton";
        Button termsOfUseButton = rootView.findViewById(R.id.termsOfUseButton);
        if (termsOfUseButton == null) {
            break missingId;
        }

        missingId = "versionTextView";
        TextView versionTextView = rootView.findViewById(R.id.versionTextView);
        if (versionTextView == null) {
            break missingId;
        }

        missingId = "viewPagerCountDots";
        LinearLayout viewPagerCountDots = rootView.findViewById(R.id.viewPagerCountDots);
        if (viewPagerCountDots == null) {
            break missingId;
        }

        // The cast throws ClassCastException for a non-RelativeLayout root, after every lookup has
        // already succeeded.
        return new IntroActivityBinding((RelativeLayout) rootView, getStartedButton, loginButton, introductionPager,
                privacyPolicyButton, termsOfUseButton, versionTextView, viewPagerCountDots);
        }
        // For example, a layout without versionTextView produces "Missing required view with ID:
        // versionTextView".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
