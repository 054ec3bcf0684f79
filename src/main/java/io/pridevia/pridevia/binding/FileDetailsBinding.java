/*
 * Binds the file details layout, a LinearLayout whose six sections are each wrapped in a
 * ReactionItemBinding. bind finds each section root by ID and passes it straight to
 * ReactionItemBinding.bind, so the nested bindings are built in the same order as the lookups.
 * Callers reach a section's inner views through fields such as statusInfo, while getRoot returns
 * the outer LinearLayout.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.pridevia.colonialinternacional.R;

public final class FileDetailsBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All six section fields share one binding type, so each section exposes the same set of inner
   * fields.
   */
  @NonNull
  public final ReactionItemBinding additionalInfo;

  @NonNull
  public final ReactionItemBinding requirementsInfo;

  @NonNull
  public final ReactionItemBinding statusInfo;

  @NonNull
  public final ReactionItemBinding taskInfo;

  @NonNull
  public final ReactionItemBinding timeUploadedInfo;

  @NonNull
  public final ReactionItemBinding uploadedInfo;

  private FileDetailsBinding(@NonNull LinearLayout rootView, @NonNull ReactionItemBinding additionalInfo,
      @NonNull ReactionItemBinding requirementsInfo, @NonNull ReactionItemBinding statusInfo,
      @NonNull ReactionItemBinding taskInfo, @NonNull ReactionItemBinding timeUploadedInfo,
      @NonNull ReactionItemBinding uploadedInfo) {
    this.rootView = rootView;
    this.additionalInfo = additionalInfo;
    this.requirementsInfo = requirementsInfo;
    this.statusInfo = statusInfo;
    this.taskInfo = taskInfo;
    this.timeUploadedInfo = timeUploadedInfo;
    this.uploadedInfo = uploadedInfo;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_file_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID name first, so a missing view breaks out with that name.
    String missingId;
    missingView: {
      missingId = "additionalInfo";
      View additionalInfo = rootView.findViewById(R.id.additional_info);
      if (additionalInfo == null) {
        break missingView;
      }
      // The nested bind runs before the next lookup, so any exception it raises surfaces before
      // later sections are checked.
      ReactionItemBinding binding_additionalInfo = ReactionItemBinding.bind(additionalInfo);

      missingId = "requirementsForInfo";
      View requirementsInfo = rootView.findViewById(R.id.requirements_for_info);
      if (requirementsInfo == null) {
        break missingView;
      }
      ReactionItemBinding binding_requirementsInfo = ReactionItemBinding.bind(requirementsInfo);

      missingId = "statusInfo";
      View statusInfo = rootView.findViewById(R.id.status_info);
      if (statusInfo == null) {
        break missingView;
      }
      ReactionItemBinding binding_statusInfo = ReactionItemBinding.bind(statusInfo);

      missingId = "taskInfo";
      View taskInfo = rootView.findViewById(R.id.task_info);
      if (taskInfo == null) {
        break missingView;
      }
      ReactionItemBinding binding_taskInfo = ReactionItemBinding.bind(taskInfo);

      missingId = "timeUploadedInfo";
      View timeUploadedInfo = rootView.findViewById(R.id.time_uploaded_info);
      if (timeUploadedInfo == null) {
        break missingView;
      }
      ReactionItemBinding binding_timeUploadedInfo = ReactionItemBinding.bind(timeUploadedInfo);

      missingId = "uploadedInfo";
      View uploadedInfo = rootView.findViewById(R.id.uploaded_info);
      if (uploadedInfo == null) {
        break missingView;
      }
      ReactionItemBinding binding_uploadedInfo = ReactionItemBinding.bind(uploadedInfo);

      // Reached only after all six sections were found and wrapped; the root must be a
      // LinearLayout for the cast to succeed.
      return new FileDetailsBinding((LinearLayout) rootView, binding_additionalInfo, binding_requirementsInfo, binding_statusInfo, binding_taskInfo, binding_timeUploadedInfo, binding_uploadedInfo);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
