package io.pridevia.pridevia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.pridevia.colonialinternacional.R;
import io.pridevia.pridevia.presentation.views.ScrollViewForPercentLayout;

/**
 * Holds the views of R.layout.activity_tasks_accounts under a CoordinatorLayout root: the files of
 * a task and the menu of ways to add one. activity_tasks_accounts, howToAddTextView,
 * imageViewFolder, main_content, textViewNoFilesUploaded and titleLayout must exist for bind to
 * succeed but are not kept.
 */
public final class ActivityTasksAccountsBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final RecyclerView accountsRecyclerView;

    @NonNull
    public final ScrollViewForPercentLayout addFileLayout;

    @NonNull
    public final TextView filesCountTextView;

    @NonNull
    public final FloatingActionButton floatingActionButtonAdd;

    @NonNull
    public final ImageView imageViewAdd;

    @NonNull
    public final LinearLayout importFromCloudLayout;

    @NonNull
    public final LinearLayout linkFromInstLayout;

    @NonNull
    public final LinearLayout newPhotoLayout;

    @NonNull
    public final PercentRelativeLayout noFilesLayout;

    @NonNull
    public final LinearLayout selectFromFilesLayout;

    @NonNull
    public final TextView taskNameTextView;

    @NonNull
    public final TextView textViewAdd;

    @NonNull
    public final TextView uploadFilesTextView;

    private ActivityTasksAccountsBinding(@NonNull CoordinatorLayout rootView,
            @NonNull RecyclerView accountsRecyclerView, @NonNull RelativeLayout activityTasksAccounts,
            @NonNull ScrollViewForPercentLayout addFileLayout, @NonNull TextView filesCountTextView,
            @NonNull FloatingActionButton floatingActionButtonAdd, @NonNull TextView howToAddTextView,
            @NonNull ImageView imageViewAdd, @NonNull ImageView imageViewFolder,
            @NonNull LinearLayout importFromCloudLayout, @NonNull LinearLayout linkFromInstLayout,
            @NonNull CoordinatorLayout mainContent, @NonNull LinearLayout newPhotoLayout,
            @NonNull PercentRelativeLayout noFilesLayout, @NonNull LinearLayout selectFromFilesLayout,
            @NonNull TextView taskNameTextView, @NonNull TextView textViewAdd,
            @NonNull TextView textViewNoFilesUploaded, @NonNull FrameLayout titleLayout,
            @NonNull TextView uploadFilesTextView) {
        this.rootView = rootView;
        this.accountsRecyclerView = accountsRecyclerView;
        this.addFileLayout = addFileLayout;
        this.filesCountTextView = filesCountTextView;
        this.floatingActionButtonAdd = floatingActionButtonAdd;
        this.imageViewAdd = imageViewAdd;
        this.importFromCloudLayout = importFromCloudLayout;
        this.linkFromInstLayout = linkFromInstLayout;
        this.newPhotoLayout = newPhotoLayout;
        this.noFilesLayout = noFilesLayout;
        this.selectFromFilesLayout = selectFromFilesLayout;
        this.taskNameTextView = taskNameTextView;
        this.textViewAdd = textViewAdd;
        this.uploadFilesTextView = uploadFilesTextView;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTasksAccountsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTasksAccountsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only supplies layout params; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_tasks_accounts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTasksAccountsBinding bind(@NonNull View rootView) {
        // Each lookup records its ID name so that the first missing view is reported.
        String missingId;
        missingId: {
            missingId = "accountsRecyclerView";
            RecyclerView accountsRecyclerView = rootView.findViewById(R.id.accountsRecyclerView);
            if (accountsRecyclerView == null) {
                break missingId;
            }

            missingId = "activity_tasks_accounts";
            RelativeLayout activityTasksAccounts = rootView.findViewById(R.id.activity_tasks_accounts);
            if (activityTasksAccounts == null) {
                break missingId;
            }

            missingId = "addFileLayout";
            ScrollViewForPercentLayout addFileLayout = rootView.findViewById(R.id.addFileLayout);
            if (addFileLayout == null) {
                break missingId;
            }

            missingId = "filesCountTextView";
            TextView filesCountTextView = rootView.findViewById(R.id.filesCountTextView);
            if (filesCountTextView == null) {
                break missingId;
            }

            missingId = "floatingActionButtonAdd";
            FloatingActionButton floatingActionButtonAdd = rootView.findViewById(R.id.floatingActionButtonAdd);
            if (floatingActionButtonAdd == null) {
                break missingId;
            }

            missingId = "howToAddTextView";
            TextView howToAddTextView = rootView.findViewById(R.id.howToAddTextView);
            if (howToAddTextView == null) {
                break missingId;
            }

            missingId = "imageViewAdd";
            ImageView imageViewAdd = rootView.findViewById(R.id.imageViewAdd);
            if (imageViewAdd == null) {
                break missingId;
            }

            missingId = "imageViewFolder";
            ImageView imageViewFolder = rootView.findViewById(R.id.imageViewFolder);
            if (imageViewFolder == null) {
                break missingId;
            }

            missingId = "importFromCloudLayout";
            LinearLayout importFromCloudLayout = rootView.findViewById(R.id.importFromCloudLayout);
            if (importFromCloudLayout == null) {
                break missingId;
            }

            missingId = "linkFromInstLayout";
            LinearLayout linkFromInstLayout = rootView.findViewById(R.id.linkFromInstLayout);
            if (linkFromInstLayout == null) {
                break missingId;
            }

            missingId = "main_content";
            CoordinatorLayout mainContent = rootView.findViewById(R.id.main_content);
            if (mainContent == null) {
                break missingId;
            }

            missingId = "newPhotoLayout";
            LinearLayout newPhotoLayout = rootView.findViewById(R.id.newPhotoLayout);
            if (newPhotoLayout == null) {
                break missingId;
            }

            missingId = "noFilesLayout";
            PercentRelativeLayout noFilesLayout = rootView.findViewById(R.id.noFilesLayout);
            if (noFilesLayout == null) {
                break missingId;
            }

            missingId = "selectFromFilesLayout";
            LinearLayout selectFromFilesLayout = rootView.findViewById(R.id.selectFromFilesLayout);
            if (selectFromFilesLayout == null) {
                break missingId;
            }

            missingId = "taskNameTextView";
            TextView taskNameTextView = rootView.findViewById(R.id.taskNameTextView);
            if (taskNameTextView == null) {
                break missingId;
            }

            missingId = "textViewAdd";
            TextView textViewAdd = rootView.findViewById(R.id.textViewAdd);
            if (textViewAdd == null) {
                break missingId;
            }

            missingId = "textViewNoFilesUploaded";
            TextView textViewNoFilesUploaded = rootView.findViewById(R.id.textViewNoFilesUploaded);
            if (textViewNoFilesUploaded == null) {
                break missingId;
            }

            missingId = "titleLayout";
            FrameLayout titleLayout = rootView.findViewById(R.id.titleLayout);
            if (titleLayout == null) {
                break missingId;
            }

            missingId = "uploadFilesTextView";
            TextView uploadFilesTextView = rootView.findViewById(R.id.uploadFilesTextView);
            if (uploadFilesTextView == null) {
                break missingId;
            }

            // The cast fails if the layout root is not a CoordinatorLayout.
            return new ActivityTasksAccountsBinding((CoordinatorLayout) rootView, accountsRecyclerView,
                    activityTasksAccounts, addFileLayout, filesCountTextView, floatingActionButtonAdd,
                    howToAddTextView, imageViewAdd, imageViewFolder, importFromCloudLayout, linkFromInstLayout,
                    mainContent, newPhotoLayout, noFilesLayout, selectFromFilesLayout, taskNameTextView,
                    textViewAdd, textViewNoFilesUploaded, titleLayout, uploadFilesTextView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
