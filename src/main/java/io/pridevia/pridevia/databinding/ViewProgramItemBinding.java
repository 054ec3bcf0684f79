package io.pridevia.pridevia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.pridevia.colonialinternacional.R;

/**
 * Holds the views of R.layout.view_program_item under a LinearLayout root: one loan program; the
 * adapter reaches its views through the root. Only the root is kept; bind still requires each of
 * the 7 views below it.
 */
public final class ViewProgramItemBinding {
    @NonNull
    private final LinearLayout rootView;

    private ViewProgramItemBinding(@NonNull LinearLayout rootView, @NonNull TextView apr,
            @NonNull TextView fees, @NonNull ImageView openProgram, @NonNull TextView payment,
            @NonNull TextView points, @NonNull TextView rate, @NonNull View separator2) {
        this.rootView = rootView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewProgramItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewProgramItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only supplies layout params; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.view_program_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewProgramItemBinding bind(@NonNull View rootView) {
        // Each lookup records its ID name so that the first missing view is reported.
        String missingId;
        missingId: {
            missingId = "apr";
            TextView apr = rootView.findViewById(R.id.apr);
            if (apr == null) {
                break missingId;
            }

            missingId = "fees";
            TextView fees = rootView.findViewById(R.id.fees);
            if (fees == null) {
                break missingId;
            }

            missingId = "openProgram";
            ImageView openProgram = rootView.findViewById(R.id.openProgram);
            if (openProgram == null) {
                break missingId;
            }

            missingId = "payment";
            TextView payment = rootView.findViewById(R.id.payment);
            if (payment == null) {
                break missingId;
            }

            missingId = "points";
            TextView points = rootView.findViewById(R.id.points);
            if (points == null) {
                break missingId;
            }

            missingId = "rate";
            TextView rate = rootView.findViewById(R.id.rate);
            if (rate == null) {
                break missingId;
            }

            missingId = "separator2";
            View separator2 = rootView.findViewById(R.id.separator2);
            if (separator2 == null) {
                break missingId;
            }

            // The cast fails if the layout root is not a LinearLayout.
            return new ViewProgramItemBinding((LinearLayout) rootView, apr, fees, openProgram, payment,
                    points, rate, separator2);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
