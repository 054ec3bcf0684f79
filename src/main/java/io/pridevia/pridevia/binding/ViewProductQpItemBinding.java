package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import io.pridevia.colonialinternacional.R;

/**
 * Holds the views of R.layout.view_product_qp_item under a LinearLayout root: one product with its
 * programs; the adapter reaches its views through the root. Only the root is kept; bind still
 * requires each of the 3 views below it.
 */
public final class ViewProductQpItemBinding {
    @NonNull
    private final LinearLayout rootView;

    private ViewProductQpItemBinding(@NonNull LinearLayout rootView, @NonNull TextView productTitle,
            @NonNull RecyclerView programs, @NonNull View separator2) {
        this.rootView = rootView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewProductQpItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewProductQpItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only supplies layout params; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.view_product_qp_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewProductQpItemBinding bind(@NonNull View rootView) {
        // Each lookup records its ID name so that the first missing view is reported.
        String missingId;
        missingId: {
            missingId = "productTitle";
            TextView productTitle = rootView.findViewById(R.id.productTitle);
            if (productTitle == null) {
                break missingId;
            }

            missingId = "programs";
            RecyclerView programs = rootView.findViewById(R.id.programs);
            if (programs == null) {
                break missingId;
            }

            missingId = "separator2";
            View separator2 = rootView.findViewById(R.id.separator2);
            if (separator2 == null) {
                break missingId;
            }

            // The cast fails if the layout root is not a LinearLayout.
            return new ViewProductQpItemBinding((LinearLayout) rootView, productTitle, programs,
                    separator2);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
