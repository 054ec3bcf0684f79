/*
 * Holds typed references to the views of the fragment_loan_folder_details layout, so callers can
 * reach them without repeated lookups. Both inflate overloads inflate that layout and pass the
 * result to bind. bind looks up every expected child by ID, stops at the first one that is absent,
 * and otherwise calls the private constructor. The constructor receives every looked-up view but
 * keeps only some of them as public final fields; the rest are only checked to exist. The
 * references never change after construction, so an instance stays tied to the single view tree it
 * was bound to.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.percentlayout.widget.PercentRelativeLayout;

import io.pridevia.colonialinternacional.R;

/**
 * Instances can only come from bind, directly or through inflate, because the constructor is
 * private. So every stored field has already passed bind's null check.
 */
public final class LoanFolderDetailsBinding {
  /**
   * Root of the bound tree and the value returned by getRoot. It is the same object passed to
   * bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The stored views are the row containers and the value texts. The matching title texts,
   * dividers and info images are verified in bind but not kept, so code that needs them must look
   * them up itself.
   */
  @NonNull
  public final RelativeLayout borrowerLayout;

  @NonNull
  public final TextView borrowerText;

  @NonNull
  public final RelativeLayout chatLayout;

  @NonNull
  public final TextView chatText;

  /**
   * Found under the ID customPhotoImageView. Its PercentRelativeLayout container is checked in
   * bind but not stored.
   */
  @NonNull
  public final ImageView customPhotoImage;

  @NonNull
  public final RelativeLayout deleteLayout;

  @NonNull
  public final RelativeLayout editLoanLayout;

  @NonNull
  public final TextView editPhotoText;

  @NonNull
  public final TextView idText;

  /**
   * Unlike most rows, this one is typed LinearLayout rather than RelativeLayout. The field type
   * must match the element type in the layout, or the assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout lastSyncedLayout;

  @NonNull
  public final TextView lastSyncedText;

  @NonNull
  public final TextView lenderText;

  @NonNull
  public final TextView loanAmountText;

  @NonNull
  public final TextView loanTypeText;

  /**
   * Looked up under R.id.morgageAdviserTextView, while the row container below uses
   * R.id.mortgageAdviserLayout. A rename in the layout must keep both constants in step with bind.
   */
  @NonNull
  public final TextView mortgageAdviserText;

  @NonNull
  public final RelativeLayout mortgageAdviserLayout;

  @NonNull
  public final TextView propertyAddressText;

  @NonNull
  public final TextView propertyNameText;

  @NonNull
  public final TextView propertyUnitText;

  /**
   * The status row container is kept alongside its value text. Its title text and divider are only
   * checked in bind.
   */
  @NonNull
  public final LinearLayout statusLayout;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final RelativeLayout syncSourceLayout;

  @NonNull
  public final TextView syncSourceText;

  /**
   * Only the container of the tutorial row is stored. Its text and divider are verified in bind
   * but dropped here.
   */
  @NonNull
  public final RelativeLayout tutorialLayout;

  /**
   * Takes one argument per view that bind looks up, in bind's lookup order. Adding a view to the
   * layout therefore means adding a parameter here and an argument at the same position in bind.
   * Parameters without a matching field are simply discarded.
   */
  private LoanFolderDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull View borrowerDivider, @NonNull ImageView borrowerInfoImage,
      @NonNull RelativeLayout borrowerLayout, @NonNull TextView borrowerText,
      @NonNull TextView borrowerTitleText, @NonNull View chatDivider,
      @NonNull RelativeLayout chatLayout, @NonNull TextView chatText,
      @NonNull TextView chatTitleText,
      @NonNull PercentRelativeLayout customPhotoContainerLayout,
      @NonNull ImageView customPhotoImage, @NonNull View deleteDivider,
      @NonNull RelativeLayout deleteLayout, @NonNull TextView deleteText,
      @NonNull View editLoanDivider, @NonNull RelativeLayout editLoanLayout,
      @NonNull TextView editLoanText, @NonNull TextView editPhotoText, @NonNull TextView idText,
      @NonNull TextView idTitleText, @NonNull View lastSyncedDivider,
      @NonNull LinearLayout lastSyncedLayout, @NonNull TextView lastSyncedText,
      @NonNull TextView lastSyncedTitleText, @NonNull View lenderDivider,
      @NonNull LinearLayout lenderLayout, @NonNull TextView lenderText,
      @NonNull TextView lenderTitleText, @NonNull View loanAmountDivider,
      @NonNull LinearLayout loanAmountLayout, @NonNull TextView loanAmountText,
      @NonNull TextView loanAmountTitleText, @NonNull View loanTypeDivider,
      @NonNull LinearLayout loanTypeLayout, @NonNull TextView loanTypeText,
      @NonNull TextView loanTypeTitleText, @NonNull View mortgageAdviserDivider,
      @NonNull TextView mortgageAdviserText, @NonNull TextView mortgageAdviserTitleText,
      @NonNull ImageView mortgageAdviserInfoImage,
      @NonNull RelativeLayout mortgageAdviserLayout, @NonNull TextView photoText,
      @NonNull View propertyAddressDivider, @NonNull LinearLayout propertyAddressLayout,
      @NonNull TextView propertyAddressText, @NonNull TextView propertyAddressTitleText,
      @NonNull View propertyNameDivider, @NonNull LinearLayout propertyNameLayout,
      @NonNull TextView propertyNameText, @NonNull TextView propertyNameTitleText,
      @NonNull View propertyPhotoDivider, @NonNull LinearLayout propertyPhotoLayout,
      @NonNull View propertyUnitDivider, @NonNull LinearLayout propertyUnitLayout,
      @NonNull TextView propertyUnitText, @NonNull TextView propertyUnitTitleText,
      @NonNull ScrollView scrollView, @NonNull View startDivider,
      @NonNull View statusDivider, @NonNull LinearLayout statusLayout,
      @NonNull TextView statusText, @NonNull TextView statusTitleText,
      @NonNull View syncSourceDivider, @NonNull RelativeLayout syncSourceLayout,
      @NonNull TextView syncSourceText, @NonNull TextView syncSourceTitleText,
      @NonNull View tutorialDivider, @NonNull RelativeLayout tutorialLayout,
      @NonNull TextView tutorialText) {
    // Only these assignments keep references. Every other parameter goes out of scope when the
    // constructor returns.
    this.rootView = rootView;
    this.borrowerLayout = borrowerLayout;
    this.borrowerText = borrowerText;
    this.chatLayout = chatLayout;
    this.chatText = chatText;
    this.customPhotoImage = customPhotoImage;
    this.deleteLayout = deleteLayout;
    this.editLoanLayout = editLoanLayout;
    this.editPhotoText = editPhotoText;
    this.idText = idText;
    this.lastSyncedLayout = lastSyncedLayout;
    this.lastSyncedText = lastSyncedText;
    this.lenderText = lenderText;
    this.loanAmountText = loanAmountText;
    this.loanTypeText = loanTypeText;
    this.mortgageAdviserText = mortgageAdviserText;
    this.mortgageAdviserLayout = mortgageAdviserLayout;
    this.propertyAddressText = propertyAddressText;
    this.propertyNameText = propertyNameText;
    this.propertyUnitText = propertyUnitText;
    this.statusLayout = statusLayout;
    this.statusText = statusText;
    this.syncSourceLayout = syncSourceLayout;
    this.syncSourceText = syncSourceText;
    this.tutorialLayout = tutorialLayout;
  }

  /**
   * Returns the same root view that bind received. When the instance came from inflate, that is
   * the freshly inflated layout root.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached anywhere and gets no layout params from a
   * parent. The caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static LoanFolderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: if attachToParent is true, parent must be non-null. The code calls
   * parent.addView without a null check, so a null parent throws NullPointerException.
   */
  @NonNull
  public static LoanFolderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attachment, so the returned view is the layout's own root
    // rather than the parent. Passing parent still lets the inflater build layout params suited to
    // the parent's type.
    View root = inflater.inflate(R.layout.fragment_loan_folder_details, parent, false);
    // Attaching is done by hand after inflation. The resulting hierarchy is the same as attaching
    // during inflation, while root keeps pointing at the layout's root.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind throws if any expected child is absent. A layout edit that removes or renames an ID
    // therefore fails here at runtime, not at compile time.
    return bind(root);
  }

  /**
   * Works on any view tree, not only one built by inflate, as long as the root is a LinearLayout
   * and contains every expected ID. Otherwise it throws ClassCastException at the cast, or
   * NullPointerException for the first absent view.
   */
  @NonNull
  public static LoanFolderDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records the name of its ID so a missing view can be reported by name.
    String idName;
    // The labeled block lets any failed check jump straight to the throw below, with idName still
    // naming the missing view. Reaching the end of the block means every lookup succeeded, and the
    // method returns from inside it.
    missingId: {
      // Lookups run in alphabetical ID order and stop at the first null. If both borrowerDivider
      // and tutorialTextView are missing, only borrowerDivider is reported, and the later lookups
      // never run.
      idName = "borrowerDivider";
      View borrowerDivider = rootView.findViewById(R.id.borrowerDivider);
      if (borrowerDivider == null) {
        break missingId;
      }

      idName = "borrowerInfoImage";
      ImageView borrowerInfoImage = rootView.findViewById(R.id.borrowerInfoImage);
      if (borrowerInfoImage == null) {
        break missingId;
      }

      idName = "borrowerLayout";
      RelativeLayout borrowerLayout = rootView.findViewById(R.id.borrowerLayout);
      if (borrowerLayout == null) {
        break missingId;
      }

      // The reported name is the layout ID borrowerTextView, not the field name borrowerText.
      // Error messages therefore match the layout resource rather than this class.
      idName = "borrowerTextView";
      TextView borrowerText = rootView.findViewById(R.id.borrowerTextView);
      if (borrowerText == null) {
        break missingId;
      }

      idName = "borrowerTitleTextView";
      TextView borrowerTitleText = rootView.findViewById(R.id.borrowerTitleTextView);
      if (borrowerTitleText == null) {
        break missingId;
      }

      idName = "chatDivider";
      View chatDivider = rootView.findViewById(R.id.chatDivider);
      if (chatDivider == null) {
        break missingId;
      }

      idName = "chatLayout";
      RelativeLayout chatLayout = rootView.findViewById(R.id.chatLayout);
      if (chatLayout == null) {
        break missingId;
      }

      idName = "chatTextView";
      TextView chatText = rootView.findViewById(R.id.chatTextView);
      if (chatText == null) {
        break missingId;
      }

      idName = "chatTitleTextView";
      TextView chatTitleText = rootView.findViewById(R.id.chatTitleTextView);
      if (chatTitleText == null) {
        break missingId;
      }

      // The container is typed PercentRelativeLayout from the percentlayout library. The layout
      // element must be that class or a subclass for the implicit cast to succeed.
      idName = "customPhotoContainerLayout";
      PercentRelativeLayout customPhotoContainerLayout =
          rootView.findViewById(R.id.customPhotoContainerLayout);
      if (customPhotoContainerLayout == null) {
        break missingId;
      }

      idName = "customPhotoImageView";
      ImageView customPhotoImage = rootView.findViewById(R.id.customPhotoImageView);
      if (customPhotoImage == null) {
        break missingId;
      }

      idName = "deleteDivider";
      View deleteDivider = rootView.findViewById(R.id.deleteDivider);
      if (deleteDivider == null) {
        break missingId;
      }

      idName = "deleteLayout";
      RelativeLayout deleteLayout = rootView.findViewById(R.id.deleteLayout);
      if (deleteLayout == null) {
        break missingId;
      }

      idName = "deleteTextView";
      TextView deleteText = rootView.findViewById(R.id.deleteTextView);
      if (deleteText == null) {
        break missingId;
      }

      idName = "editLoanDivider";
      View editLoanDivider = rootView.findViewById(R.id.editLoanDivider);
      if (editLoanDivider == null) {
        break missingId;
      }

      idName = "editLoanLayout";
      RelativeLayout editLoanLayout = rootView.findViewById(R.id.editLoanLayout);
      if (editLoanLayout == null) {
        break missingId;
      }

      idName = "editLoanTextView";
      TextView editLoanText = rootView.findViewById(R.id.editLoanTextView);
      if (editLoanText == null) {
        break missingId;
      }

      idName = "editPhotoTextView";
      TextView editPhotoText = rootView.findViewById(R.id.editPhotoTextView);
      if (editPhotoText == null) {
        break missingId;
      }

      idName = "idTextView";
      TextView idText = rootView.findViewById(R.id.idTextView);
      if (idText == null) {
        break missingId;
      }

      idName = "idTitleTextView";
      TextView idTitleText = rootView.findViewById(R.id.idTitleTextView);
      if (idTitleText == null) {
        break missingId;
      }

      idName = "lastSyncedDivider";
      View lastSyncedDivider = rootView.findViewById(R.id.lastSyncedDivider);
      if (lastSyncedDivider == null) {
        break missingId;
      }

      idName = "lastSyncedLayout";
      LinearLayout lastSyncedLayout = rootView.findViewById(R.id.lastSyncedLayout);
      if (lastSyncedLayout == null) {
        break missingId;
      }

      idName = "lastSyncedTextView";
      TextView lastSyncedText = rootView.findViewById(R.id.lastSyncedTextView);
      if (lastSyncedText == null) {
        break missingId;
      }

      idName = "lastSyncedTitleTextView";
      TextView lastSyncedTitleText = rootView.findViewById(R.id.lastSyncedTitleTextView);
      if (lastSyncedTitleText == null) {
        break missingId;
      }

      idName = "lenderDivider";
      View lenderDivider = rootView.findViewById(R.id.lenderDivider);
      if (lenderDivider == null) {
        break missingId;
      }

      idName = "lenderLayout";
      LinearLayout lenderLayout = rootView.findViewById(R.id.lenderLayout);
      if (lenderLayout == null) {
        break missingId;
      }

      idName = "lenderTextView";
      TextView lenderText = rootView.findViewById(R.id.lenderTextView);
      if (lenderText == null) {
        break missingId;
      }

      idName = "lenderTitleTextView";
      TextView lenderTitleText = rootView.findViewById(R.id.lenderTitleTextView);
      if (lenderTitleText == null) {
        break missingId;
      }

      idName = "loanAmountDivider";
      View loanAmountDivider = rootView.findViewById(R.id.loanAmountDivider);
      if (loanAmountDivider == null) {
        break missingId;
      }

      idName = "loanAmountLayout";
      LinearLayout loanAmountLayout = rootView.findViewById(R.id.loanAmountLayout);
      if (loanAmountLayout == null) {
        break missingId;
      }

      idName = "loanAmountTextView";
      TextView loanAmountText = rootView.findViewById(R.id.loanAmountTextView);
      if (loanAmountText == null) {
        break missingId;
      }

      idName = "loanAmountTitleTextView";
      TextView loanAmountTitleText = rootView.findViewById(R.id.loanAmountTitleTextView);
      if (loanAmountTitleText == null) {
        break missingId;
      }

      idName = "loanTypeDivider";
      View loanTypeDivider = rootView.findViewById(R.id.loanTypeDivider);
      if (loanTypeDivider == null) {
        break missingId;
      }

      idName = "loanTypeLayout";
      LinearLayout loanTypeLayout = rootView.findViewById(R.id.loanTypeLayout);
      if (loanTypeLayout == null) {
        break missingId;
      }

      idName = "loanTypeTextView";
      TextView loanTypeText = rootView.findViewById(R.id.loanTypeTextView);
      if (loanTypeText == null) {
        break missingId;
      }

      idName = "loanTypeTitleTextView";
      TextView loanTypeTitleText = rootView.findViewById(R.id.loanTypeTitleTextView);
      if (loanTypeTitleText == null) {
        break missingId;
      }

      // The first three adviser IDs are spelled morgage, and the next two use mortgage. Each R.id
      // constant and each idName string must match the layout exactly for lookups and messages to
      // line up.
      idName = "morgageAdviserDivider";
      View mortgageAdviserDivider = rootView.findViewById(R.id.morgageAdviserDivider);
      if (mortgageAdviserDivider == null) {
        break missingId;
      }

      idName = "morgageAdviserTextView";
      TextView mortgageAdviserText = rootView.findViewById(R.id.morgageAdviserTextView);
      if (mortgageAdviserText == null) {
        break missingId;
      }

      idName = "morgageAdviserTitleTextView";
      TextView mortgageAdviserTitleText =
          rootView.findViewById(R.id.morgageAdviserTitleTextView);
      if (mortgageAdviserTitleText == null) {
        break missingId;
      }

      // Alphabetical ordering places the mortgage-spelled IDs after the morgage-spelled ones. That
      // is why the info image and the layout are checked after the title text.
      idName = "mortgageAdviserInfoImage";
      ImageView mortgageAdviserInfoImage = rootView.findViewById(R.id.mortgageAdviserInfoImage);
      if (mortgageAdviserInfoImage == null) {
        break missingId;
      }

      idName = "mortgageAdviserLayout";
      RelativeLayout mortgageAdviserLayout = rootView.findViewById(R.id.mortgageAdviserLayout);
      if (mortgageAdviserLayout == null) {
        break missingId;
      }

      idName = "photoTextView";
      TextView photoText = rootView.findViewById(R.id.photoTextView);
      if (photoText == null) {
        break missingId;
      }

      idName = "propertyAddressDivider";
      View propertyAddressDivider = rootView.findViewById(R.id.propertyAddressDivider);
      if (propertyAddressDivider == null) {
        break missingId;
      }

      idName = "propertyAddressLayout";
      LinearLayout propertyAddressLayout = rootView.findViewById(R.id.propertyAddressLayout);
      if (propertyAddressLayout == null) {
        break missingId;
      }

      idName = "propertyAddressTextView";
      TextView propertyAddressText = rootView.findViewById(R.id.propertyAddressTextView);
      if (propertyAddressText == null) {
        break missingId;
      }

      idName = "propertyAddressTitleTextView";
      TextView propertyAddressTitleText =
          rootView.findViewById(R.id.propertyAddressTitleTextView);
      if (propertyAddressTitleText == null) {
        break missingId;
      }

      idName = "propertyNameDivider";
      View propertyNameDivider = rootView.findViewById(R.id.propertyNameDivider);
      if (propertyNameDivider == null) {
        break missingId;
      }

      idName = "propertyNameLayout";
      LinearLayout propertyNameLayout = rootView.findViewById(R.id.propertyNameLayout);
      if (propertyNameLayout == null) {
        break missingId;
      }

      idName = "propertyNameTextView";
      TextView propertyNameText = rootView.findViewById(R.id.propertyNameTextView);
      if (propertyNameText == null) {
        break missingId;
      }

      idName = "propertyNameTitleTextView";
      TextView propertyNameTitleText = rootView.findViewById(R.id.propertyNameTitleTextView);
      if (propertyNameTitleText == null) {
        break missingId;
      }

      idName = "propertyPhotoDivider";
      View propertyPhotoDivider = rootView.findViewById(R.id.propertyPhotoDivider);
      if (propertyPhotoDivider == null) {
        break missingId;
      }

      idName = "propertyPhotoLayout";
      LinearLayout propertyPhotoLayout = rootView.findViewById(R.id.propertyPhotoLayout);
      if (propertyPhotoLayout == null) {
        break missingId;
      }

      idName = "propertyUnitDivider";
      View propertyUnitDivider = rootView.findViewById(R.id.propertyUnitDivider);
      if (propertyUnitDivider == null) {
        break missingId;
      }

      idName = "propertyUnitLayout";
      LinearLayout propertyUnitLayout = rootView.findViewById(R.id.propertyUnitLayout);
      if (propertyUnitLayout == null) {
        break missingId;
      }

      idName = "propertyUnitTextView";
      TextView propertyUnitText = rootView.findViewById(R.id.propertyUnitTextView);
      if (propertyUnitText == null) {
        break missingId;
      }

      idName = "propertyUnitTitleTextView";
      TextView propertyUnitTitleText = rootView.findViewById(R.id.propertyUnitTitleTextView);
      if (propertyUnitTitleText == null) {
        break missingId;
      }

      // This ID comes from the R class of the Google Places library rather than the app's R. The
      // lookup succeeds only if the scroll view in the inflated layout carries that same resource
      // ID value.
      idName = "scrollView";
      ScrollView scrollView =
          rootView.findViewById(com.google.android.libraries.places.R.id.scrollView);
      if (scrollView == null) {
        break missingId;
      }

      idName = "startDivider";
      View startDivider = rootView.findViewById(R.id.startDivider);
      if (startDivider == null) {
        break missingId;
      }

      idName = "statusDivider";
      View statusDivider = rootView.findViewById(R.id.statusDivider);
      if (statusDivider == null) {
        break missingId;
      }

      idName = "statusLayout";
      LinearLayout statusLayout = rootView.findViewById(R.id.statusLayout);
      if (statusLayout == null) {
        break missingId;
      }

      idName = "statusTextView";
      TextView statusText = rootView.findViewById(R.id.statusTextView);
      if (statusText == null) {
        break missingId;
      }

      idName = "statusTitleTextView";
      TextView statusTitleText = rootView.findViewById(R.id.statusTitleTextView);
      if (statusTitleText == null) {
        break missingId;
      }

      idName = "syncSourceDivider";
      View syncSourceDivider = rootView.findViewById(R.id.syncSourceDivider);
      if (syncSourceDivider == null) {
        break missingId;
      }

      idName = "syncSourceLayout";
      RelativeLayout syncSourceLayout = rootView.findViewById(R.id.syncSourceLayout);
      if (syncSourceLayout == null) {
        break missingId;
      }

      idName = "syncSourceTextView";
      TextView syncSourceText = rootView.findViewById(R.id.syncSourceTextView);
      if (syncSourceText == null) {
        break missingId;
      }

      idName = "syncSourceTitleTextView";
      TextView syncSourceTitleText = rootView.findViewById(R.id.syncSourceTitleTextView);
      if (syncSourceTitleText == null) {
        break missingId;
      }

      idName = "tutorialDivider";
      View tutorialDivider = rootView.findViewById(R.id.tutorialDivider);
      if (tutorialDivider == null) {
        break missingId;
      }

      // The tutorial checks are the last in the block. If they pass, every expected view exists
      // and construction follows.
      idName = "tutorialLayout";
      RelativeLayout tutorialLayout = rootView.findViewById(R.id.tutorialLayout);
      if (tutorialLayout == null) {
        break missingId;
      }

      idName = "tutorialTextView";
      TextView tutorialText = rootView.findViewById(R.id.tutorialTextView);
      if (tutorialText == null) {
        break missingId;
      }

      // The cast relies on the layout root being a LinearLayout. Arguments follow the
      // constructor's parameter order exactly, and because many parameters share a type, a swapped
      // pair would still compile but bind the wrong view.
      return new LoanFolderDetailsBinding((LinearLayout) rootView, borrowerDivider,
          borrowerInfoImage, borrowerLayout, borrowerText, borrowerTitleText, chatDivider,
          chatLayout, chatText, chatTitleText, customPhotoContainerLayout, customPhotoImage,
          deleteDivider, deleteLayout, deleteText, editLoanDivider, editLoanLayout, editLoanText,
          editPhotoText, idText, idTitleText, lastSyncedDivider, lastSyncedLayout, lastSyncedText,
          lastSyncedTitleText, lenderDivider, lenderLayout, lenderText, lenderTitleText,
          loanAmountDivider, loanAmountLayout, loanAmountText, loanAmountTitleText, loanTypeDivider,
          loanTypeLayout, loanTypeText, loanTypeTitleText, mortgageAdviserDivider,
          mortgageAdviserText, mortgageAdviserTitleText, mortgageAdviserInfoImage,
          mortgageAdviserLayout, photoText, propertyAddressDivider, propertyAddressLayout,
          propertyAddressText, propertyAddressTitleText, propertyNameDivider, propertyNameLayout,
          propertyNameText, propertyNameTitleText, propertyPhotoDivider, propertyPhotoLayout,
          propertyUnitDivider, propertyUnitLayout, propertyUnitText, propertyUnitTitleText,
          scrollView, startDivider, statusDivider, statusLayout, statusText, statusTitleText,
          syncSourceDivider, syncSourceLayout, syncSourceText, syncSourceTitleText, tutorialDivider,
          tutorialLayout, tutorialText);
    }
    // Reached only through a break, so idName holds the ID of the first missing view. For example,
    // with chatLayout absent, the message ends in chatLayout.
    throw new NullPointerException("Missing required view with ID: ".concat(idName));
  }
}
