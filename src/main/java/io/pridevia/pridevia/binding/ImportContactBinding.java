/*
 * Gives typed access to the views of the import-contact layout: a contact RecyclerView, a vertical
 * fast scroller from the recyclerviewfastscroller library, an alphabet section-title indicator and
 * a placeholder layout. inflate builds the tree from R.layout.activity_import_contact and
 * delegates to bind. bind resolves six required IDs in a fixed order, then either constructs the
 * binding or throws naming the first missing view.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import io.pridevia.colonialinternacional.R;
import io.pridevia.pridevia.presentation.views.AlphabetSectionTitleIndicator;

import xyz.danoz.recyclerviewfastscroller.vertical.VerticalRecyclerViewFastScroller;

public final class ImportContactBinding {
  /**
   * bind casts the root to RelativeLayout, so the layout's outermost element must be one or bind
   * throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView contactRecyclerView;

  /**
   * The fast scroller and the section-title indicator are only located here; this binding does not
   * connect them to each other or to contactRecyclerView.
   */
  @NonNull
  public final VerticalRecyclerViewFastScroller fastScroller;

  @NonNull
  public final AlphabetSectionTitleIndicator fastScrollerSectionTitleIndicator;

  @NonNull
  public final LinearLayout placeHolderLayout;

  /**
   * Receives all six views bind found but stores only the root and the four exposed as public
   * fields.
   */
  private ImportContactBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView contactRecyclerView,
      @NonNull VerticalRecyclerViewFastScroller fastScroller,
      @NonNull AlphabetSectionTitleIndicator fastScrollerSectionTitleIndicator,
      @NonNull LinearLayout placeHolderLayout, @NonNull ProgressBar progressBar2,
      @NonNull TextView textViewPlaceHolder) {
    this.rootView = rootView;
    this.contactRecyclerView = contactRecyclerView;
    this.fastScroller = fastScroller;
    this.fastScrollerSectionTitleIndicator = fastScrollerSectionTitleIndicator;
    this.placeHolderLayout = placeHolderLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImportContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, since the tree is attached with
   * parent.addView after inflating unattached.
   */
  @NonNull
  public static ImportContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_import_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds the binding only if all six IDs resolve inside rootView; otherwise it throws
   * NullPointerException naming the first one that is absent.
   */
  @NonNull
  public static ImportContactBinding bind(@NonNull View rootView) {
    // missingId is reassigned before each lookup, so a break leaves it naming the failed view. The
    // reported name is the field-style one: a missing R.id.fast_scroller_section_title_indicator
    // is reported as fastScrollerSectionTitleIndicator.
    String missingId;
    missingId: {
      missingId = "contactRecyclerView";
      RecyclerView contactRecyclerView = rootView.findViewById(R.id.contactRecyclerView);
      if (contactRecyclerView == null) {
        break missingId;
      }

      missingId = "fastScroller";
      VerticalRecyclerViewFastScroller fastScroller = rootView.findViewById(R.id.fastScroller);
      if (fastScroller == null) {
        break missingId;
      }

      missingId = "fastScrollerSectionTitleIndicator";
      AlphabetSectionTitleIndicator fastScrollerSectionTitleIndicator = rootView.findViewById(R.id.fast_scroller_section_title_indicator);
      if (fastScrollerSectionTitleIndicator == null) {
        break missingId;
      }

      missingId = "placeHolderLayout";
      LinearLayout placeHolderLayout = rootView.findViewById(R.id.placeHolderLayout);
      if (placeHolderLayout == null) {
        break missingId;
      }

      missingId = "progressBar2";
      ProgressBar progressBar2 = rootView.findViewById(R.id.progressBar2);
      if (progressBar2 == null) {
        break missingId;
      }

      missingId = "textViewPlaceHolder";
      TextView textViewPlaceHolder = rootView.findViewById(R.id.textViewPlaceHolder);
      if (textViewPlaceHolder == null) {
        break missingId;
      }

      // Runs only after every lookup succeeded; a root that is not a RelativeLayout fails this
      // cast.
      return new ImportContactBinding((RelativeLayout) rootView, contactRecyclerView, fastScroller,
          fastScrollerSectionTitleIndicator, placeHolderLayout, progressBar2, textViewPlaceHolder);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
