/*
 * Wraps one address prediction row: a LinearLayout root holding an inner LinearLayout and two text
 * views, all exposed as fields. inflate builds the row, optionally attached to a parent, and bind
 * resolves the three children by id, throwing NullPointerException with the name of the first one
 * missing.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.pridevia.colonialinternacional.R;

public final class AddressPredictionItemBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under the resource id addressPredictionItemLayoutView, and that name, not this field's,
   * is reported if it is missing.
   */
  @NonNull
  public final LinearLayout predictionItemLayout;

  @NonNull
  public final TextView bigTextView;

  @NonNull
  public final TextView smallTextView;

  private AddressPredictionItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout predictionItemLayout, @NonNull TextView bigTextView,
      @NonNull TextView smallTextView) {
    this.rootView = rootView;
    this.predictionItemLayout = predictionItemLayout;
    this.bigTextView = bigTextView;
    this.smallTextView = smallTextView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressPredictionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressPredictionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a parent with attach false still lets the inflater take layout parameters from that
    // parent, as rows in a list need, while leaving the attaching to the caller or to the
    // parent.addView call below.
    View root = inflater.inflate(R.layout.address_prediction_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressPredictionItemBinding bind(@NonNull View rootView) {
    // Each lookup records the name of the view it needs, so a missing one can be reported.
    int id;
    String missingId;
    // Lookups run in order and any null lookup breaks to the throw, with missingId holding that
    // view's id name.
    missingId: {
      id = R.id.addressPredictionItemLayoutView;
      missingId = "addressPredictionItemLayoutView";
      LinearLayout predictionItemLayout = (LinearLayout) rootView.findViewById(id);
      if (predictionItemLayout == null) {
        break missingId;
      }

      id = R.id.bigTextView;
      missingId = "bigTextView";
      TextView bigTextView = (TextView) rootView.findViewById(id);
      if (bigTextView == null) {
        break missingId;
      }

      id = R.id.smallTextView;
      missingId = "smallTextView";
      TextView smallTextView = (TextView) rootView.findViewById(id);
      if (smallTextView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; another root type raises ClassCastException.
      return new AddressPredictionItemBinding((LinearLayout) rootView, predictionItemLayout,
          bigTextView, smallTextView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
