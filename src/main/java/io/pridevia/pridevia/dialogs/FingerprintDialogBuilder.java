/*
 * Builds and shows a fingerprint prompt dialog that the user cannot dismiss with the back button.
 * Callers chain the setters and then call show. show checks for a title, a context and a success
 * action, inflates the layout and wires the cancel button. It then passes two callbacks to
 * AccountPrefs.authenticate. The first shows a success icon and, 1.3 seconds later, dismisses the
 * dialog and runs the success action; the second shows an error icon and restores the hint 1.6
 * seconds later.
 */
package io.pridevia.pridevia.dialogs;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import io.pridevia.colonialinternacional.R;
import io.pridevia.pridevia.fingerprint.AccountPrefs;
import io.pridevia.pridevia.presentation.utils.CommonUtils;

public class FingerprintDialogBuilder {

    /**
     * The value -1 means no title has been set, and show throws until setTitle supplies a resource
     * id.
     */
    private int titleResId = -1;
    private Runnable successAction;
    /**
     * Optional: show accepts a null cancel action, and the cancel button then only closes the
     * dialog.
     */
    private Runnable cancelAction;

    public FingerprintDialogBuilder setTitle(int resId) {
        titleResId = resId;
        return this;
    }

    public FingerprintDialogBuilder setOnSuccessAction(Runnable action) {
        successAction = action;
        return this;
    }

    public FingerprintDialogBuilder setOnCancelAction(Runnable action) {
        cancelAction = action;
        return this;
    }

    /**
     * The checks run in the order title, context, success action, so the first missing item
     * decides the exception message. The dialog is returned already showing, so the caller can
     * also dismiss it.
     */
    public AlertDialog show(Context context) {
        if (titleResId == -1) {
            throw new IllegalArgumentException("No title");
        }
        if (context == null) {
            throw new IllegalArgumentException("No context");
        }
        if (successAction == null) {
            throw new IllegalArgumentException("No on success action");
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppTheme_Dialog);
        builder.setTitle(titleResId);
        View v = LayoutInflater.from(context).inflate(R.layout.fingerprint_dialog, null, false);
        builder.setView(v);
        AlertDialog dialog = builder.create();

        Button cancelButton = v.findViewById(R.id.fingerprintDialogCancelButton);
        cancelButton.setOnClickListener(view -> {
            // The dialog is cancelled before the cancel action runs, so the action sees it already
            // closed.
            dialog.cancel();

            if (cancelAction != null) {
                cancelAction.run();
            }
        });

        TextView descriptionView = v.findViewById(R.id.fingerprintDialogDescriptionTextView);
        descriptionView.setText(context.getString(R.string.fingerprint_dialog_description, CommonUtils.getAppName(context)));

        TextView statusView = v.findViewById(R.id.fingerprintDialogStatusTextView);
        ImageView fingerPrintView = v.findViewById(R.id.fingerprintDialogImageView);

        // With cancelable turned off, the back button cannot close the dialog, which leaves the
        // cancel button as the dialog's own way out.
        dialog.setCancelable(false);
        dialog.show();

        // On success the dialog closes after a short delay; on failure the hint is restored after a delay
        AccountPrefs
                .getInstance(context)
                .authenticate(context, () -> {
                    fingerPrintView.setImageResource(R.drawable.ic_fingerprint_success);
                    statusView.setText(R.string.fingerprint_dialog_success);
                    // Dismissal and the success action wait 1300 ms, so the success icon and text
                    // stay visible briefly first.
                    new Handler().postDelayed(() -> {
                        dialog.dismiss();
                        successAction.run();
                    }, 1300L);
                }, () -> {
                    fingerPrintView.setImageResource(R.drawable.ic_fingerprint_error);
                    statusView.setText(R.string.fingerprint_dialog_not_recognized);
                    // Only the icon and text are reset; the dialog stays open for another attempt.
                    new Handler().postDelayed(() -> {
                        fingerPrintView.setImageResource(R.drawable.ic_fp_40px);
                        statusView.setText(R.string.fingerprint_dialog_hint);
                    }, 1600L);
                });

        return dialog;
    }

}
