/*
 * Binds one program row from view_program_item. The layout must contain TextViews with IDs apr,
 * fees, payment, points and rate, an ImageView openProgram and a separator2 view. bind checks all
 * seven in that order and throws on the first one it cannot find. The resulting binding exposes
 * only the LinearLayout root, through getRoot.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.pridevia.colonialinternacional.R;

public final class ProgramItemBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All seven views must be found for construction to happen, but only the root is stored.
   */
  private ProgramItemBinding(@NonNull LinearLayout rootView, @NonNull TextView apr,
      @NonNull TextView fees, @NonNull ImageView openProgram, @NonNull TextView payment,
      @NonNull TextView points, @NonNull TextView rate, @NonNull View separator2) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgramItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, since the row is attached through
   * parent.addView.
   */
  @NonNull
  public static ProgramItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_program_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgramItemBinding bind(@NonNull View rootView) {
    // missingId names the view about to be searched, so a break reports exactly that one. For
    // example, if R.id.payment is missing, apr, fees and openProgram have already passed, the
    // message ends with payment, and points, rate and separator2 are never looked up.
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

      // Runs only when all seven lookups succeeded; a root that is not a LinearLayout fails this
      // cast.
      return new ProgramItemBinding((LinearLayout) rootView, apr, fees, openProgram, payment, points,
          rate, separator2);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
