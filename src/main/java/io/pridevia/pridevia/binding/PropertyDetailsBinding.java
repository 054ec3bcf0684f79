/*
 * Binds the property details screen. It holds inline fields for name, address, apartment or unit,
 * city, state and ZIP code, along with a custom photo area, a delete area, a RecyclerView bound
 * from googlePlacesListView and a keyboard-dismiss view. bind walks twenty-two IDs in a fixed
 * order, and each must resolve before the private constructor runs. The text views, the photo
 * container, the tutorial text and the powered-by image are checked in the same pass, so a layout
 * lacking any of them also fails to bind.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.recyclerview.widget.RecyclerView;

import io.pridevia.colonialinternacional.R;
import io.pridevia.pridevia.presentation.views.CloseKeyboardView;
import io.pridevia.pridevia.presentation.views.NeonInlineField;

public final class PropertyDetailsBinding {
  private final LinearLayout rootView;

  @NonNull
  public final NeonInlineField addressField;

  @NonNull
  public final NeonInlineField aptUnitBuildField;

  @NonNull
  public final NeonInlineField cityField;

  @NonNull
  public final CloseKeyboardView closeKeyboardView;

  /**
   * Bound from customPhotoImageView, which bind looks up right after its PercentRelativeLayout
   * container.
   */
  @NonNull
  public final ImageView customPhotoImageView;

  @NonNull
  public final RelativeLayout deleteLoanLayout;

  /**
   * Bound from activityPropertyFieldsLayout; error messages use that ID, not the field name.
   */
  @NonNull
  public final LinearLayout fieldsLayout;

  @NonNull
  public final NeonInlineField nameField;

  @NonNull
  public final TextView nameTextView;

  /**
   * A RecyclerView despite the ListView suffix in its name and ID, and the cast in bind requires
   * that type.
   */
  @NonNull
  public final RecyclerView googlePlacesListView;

  @NonNull
  public final NeonInlineField stateField;

  @NonNull
  public final NeonInlineField zipCodeField;

  /**
   * Private, so instances come only from bind, after all twenty-two lookups have succeeded.
   */
  private PropertyDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fieldsLayout, @NonNull NeonInlineField addressField,
      @NonNull TextView addressLabel, @NonNull NeonInlineField aptUnitBuildField,
      @NonNull TextView aptUnitBuildLabel, @NonNull NeonInlineField cityField,
      @NonNull TextView cityLabel, @NonNull CloseKeyboardView closeKeyboardView,
      @NonNull PercentRelativeLayout customPhotoContainerLayout,
      @NonNull ImageView customPhotoImageView, @NonNull RelativeLayout deleteLoanLayout,
      @NonNull TextView editPhotoLabel, @NonNull RecyclerView googlePlacesListView,
      @NonNull NeonInlineField nameField, @NonNull TextView nameTextView,
      @NonNull TextView photoLabel, @NonNull ImageView poweredByGoogleImage,
      @NonNull NeonInlineField stateField, @NonNull TextView stateLabel,
      @NonNull TextView tutorialLabel, @NonNull NeonInlineField zipCodeField,
      @NonNull TextView zipCodeLabel) {
    this.rootView = rootView;
    this.fieldsLayout = fieldsLayout;
    this.addressField = addressField;
    this.aptUnitBuildField = aptUnitBuildField;
    this.cityField = cityField;
    this.closeKeyboardView = closeKeyboardView;
    this.customPhotoImageView = customPhotoImageView;
    this.deleteLoanLayout = deleteLoanLayout;
    this.googlePlacesListView = googlePlacesListView;
    this.nameField = nameField;
    this.nameTextView = nameTextView;
    this.stateField = stateField;
    this.zipCodeField = zipCodeField;
  }

  /**
   * Returns the same view passed to bind, typed as LinearLayout because bind casts the root to
   * that class.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PropertyDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PropertyDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params. attachToRoot stays false, so the view is added at
    // most once, by the branch below.
    View root = inflater.inflate(R.layout.activity_property_details, parent, false);
    // Asking to attach without a parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PropertyDetailsBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      // Each inline field lookup is followed by the lookup of its matching TextView, and this
      // order fixes which ID is reported when several are missing.
      missingId = "activityPropertyFieldsLayout";
      LinearLayout fieldsLayout =
          (LinearLayout) rootView.findViewById(R.id.activityPropertyFieldsLayout);
      if (fieldsLayout == null) {
        break missingId;
      }

      missingId = "addressNeonField";
      // The cast requires the view to be a NeonInlineField. A plain view with this ID raises
      // ClassCastException rather than the missing-ID error.
      NeonInlineField addressField = (NeonInlineField) rootView.findViewById(R.id.addressNeonField);
      if (addressField == null) {
        break missingId;
      }

      missingId = "addressTextView";
      TextView addressLabel = (TextView) rootView.findViewById(R.id.addressTextView);
      if (addressLabel == null) {
        break missingId;
      }

      missingId = "aptUnitBuildNeonField";
      NeonInlineField aptUnitBuildField =
          (NeonInlineField) rootView.findViewById(R.id.aptUnitBuildNeonField);
      if (aptUnitBuildField == null) {
        break missingId;
      }

      missingId = "aptUnitBuildTextView";
      TextView aptUnitBuildLabel = (TextView) rootView.findViewById(R.id.aptUnitBuildTextView);
      if (aptUnitBuildLabel == null) {
        break missingId;
      }

      missingId = "cityNeonField";
      NeonInlineField cityField = (NeonInlineField) rootView.findViewById(R.id.cityNeonField);
      if (cityField == null) {
        break missingId;
      }

      missingId = "cityTextView";
      TextView cityLabel = (TextView) rootView.findViewById(R.id.cityTextView);
      if (cityLabel == null) {
        break missingId;
      }

      missingId = "closeKeyboardView";
      CloseKeyboardView closeKeyboardView =
          (CloseKeyboardView) rootView.findViewById(R.id.closeKeyboardView);
      if (closeKeyboardView == null) {
        break missingId;
      }

      missingId = "customPhotoContainerLayout";
      // Typed as the androidx PercentRelativeLayout, so the layout must use that class for this ID
      // or the cast fails.
      PercentRelativeLayout customPhotoContainerLayout =
          (PercentRelativeLayout) rootView.findViewById(R.id.customPhotoContainerLayout);
      if (customPhotoContainerLayout == null) {
        break missingId;
      }

      missingId = "customPhotoImageView";
      ImageView customPhotoImageView = (ImageView) rootView.findViewById(R.id.customPhotoImageView);
      if (customPhotoImageView == null) {
        break missingId;
      }

      missingId = "deleteLoanLayout";
      // Example: a layout containing everything up to customPhotoImageView but no deleteLoanLayout
      // stops here and reports deleteLoanLayout.
      RelativeLayout deleteLoanLayout = (RelativeLayout) rootView.findViewById(R.id.deleteLoanLayout);
      if (deleteLoanLayout == null) {
        break missingId;
      }

      missingId = "editPhotoTextView";
      TextView editPhotoLabel = (TextView) rootView.findViewById(R.id.editPhotoTextView);
      if (editPhotoLabel == null) {
        break missingId;
      }

      missingId = "googlePlacesListView";
      // Any RecyclerView subclass passes this cast, but a plain ListView with this ID would not.
      RecyclerView googlePlacesListView =
          (RecyclerView) rootView.findViewById(R.id.googlePlacesListView);
      if (googlePlacesListView == null) {
        break missingId;
      }

      missingId = "nameNeonField";
      // Looked up after the RecyclerView although declared before it as a field, so error order
      // follows bind, not the field list.
      NeonInlineField nameField = (NeonInlineField) rootView.findViewById(R.id.nameNeonField);
      if (nameField == null) {
        break missingId;
      }

      missingId = "nameTextView";
      TextView nameTextView = (TextView) rootView.findViewById(R.id.nameTextView);
      if (nameTextView == null) {
        break missingId;
      }

      missingId = "photoTextView";
      TextView photoLabel = (TextView) rootView.findViewById(R.id.photoTextView);
      if (photoLabel == null) {
        break missingId;
      }

      missingId = "poweredByGoogleImage";
      // Checked like the fields, so removing this image from the layout makes bind throw with
      // poweredByGoogleImage.
      ImageView poweredByGoogleImage = (ImageView) rootView.findViewById(R.id.poweredByGoogleImage);
      if (poweredByGoogleImage == null) {
        break missingId;
      }

      missingId = "stateNeonField";
      NeonInlineField stateField = (NeonInlineField) rootView.findViewById(R.id.stateNeonField);
      if (stateField == null) {
        break missingId;
      }

      missingId = "stateTextView";
      TextView stateLabel = (TextView) rootView.findViewById(R.id.stateTextView);
      if (stateLabel == null) {
        break missingId;
      }

      missingId = "tutorialTextView";
      TextView tutorialLabel = (TextView) rootView.findViewById(R.id.tutorialTextView);
      if (tutorialLabel == null) {
        break missingId;
      }

      missingId = "zipCodeNeonField";
      NeonInlineField zipCodeField = (NeonInlineField) rootView.findViewById(R.id.zipCodeNeonField);
      if (zipCodeField == null) {
        break missingId;
      }

      missingId = "zipCodeTextView";
      TextView zipCodeLabel = (TextView) rootView.findViewById(R.id.zipCodeTextView);
      if (zipCodeLabel == null) {
        break missingId;
      }

      // There are twenty-three arguments in constructor order, many of the same type. Swapping two
      // TextView or NeonInlineField arguments would still compile but bind the wrong views.
      return new PropertyDetailsBinding((LinearLayout) rootView, fieldsLayout, addressField,
          addressLabel, aptUnitBuildField, aptUnitBuildLabel, cityField, cityLabel, closeKeyboardView,
          customPhotoContainerLayout, customPhotoImageView, deleteLoanLayout, editPhotoLabel,
          googlePlacesListView, nameField, nameTextView, photoLabel, poweredByGoogleImage,
          stateField, stateLabel, tutorialLabel, zipCodeField, zipCodeLabel);
    }
    // Reached only through a break, so missingId always names the first ID, in lookup order, whose
    // view was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
