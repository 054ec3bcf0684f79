/*
 * Inflates and binds the task accounts screen, whose root is a CoordinatorLayout. inflate builds
 * R.layout.activity_tasks_accounts and passes the root to bind. bind checks 19 views by ID in a
 * fixed order and throws a NullPointerException naming the first one absent. Thirteen of them are
 * kept as public final fields; the other six are required to exist but are reached only through
 * getRootView.
 */
package io.pridevia.pridevia.binding;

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

public final class TasksAccountsBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final RecyclerView accountsRecyclerView;

    /**
     * This field is a custom ScrollViewForPercentLayout; a view with this ID of another type fails
     * bind with ClassCastException.
     */
    @NonNull
    public final ScrollViewForPercentLayout addFileLayout;

    @NonNull
    public final TextView filesCountTextView;

    /**
     * This type comes from the Material Components library, so this layout needs that library on
     * the classpath.
     */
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

    /**
     * This type is an androidx.percentlayout PercentRelativeLayout, so the percent-layout library
     * must be present.
     */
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

    /**
     * Receives all 19 views plus the root in bind's lookup order. activityTasksAccounts,
     * howToAddTextView, imageViewFolder, mainContent, textViewNoFilesUploaded and titleLayout are
     * accepted but not stored.
     */
    private TasksAccountsBinding(@NonNull CoordinatorLayout rootView,
            @NonNull RecyclerView accountsRecyclerView,
            @NonNull RelativeLayout activityTasksAccounts,
            @NonNull ScrollViewForPercentLayout addFileLayout,
            @NonNull TextView filesCountTextView,
            @NonNull FloatingActionButton floatingActionButtonAdd,
            @NonNull TextView howToAddTextView,
            @NonNull ImageView imageViewAdd, @NonNull ImageView imageViewFolder,
            @NonNull LinearLayout importFromCloudLayout,
            @NonNull LinearLayout linkFromInstLayout, @NonNull CoordinatorLayout mainContent,
            @NonNull LinearLayout newPhotoLayout,
            @NonNull PercentRelativeLayout noFilesLayout,
            @NonNull LinearLayout selectFromFilesLayout, @NonNull TextView taskNameTextView,
            @NonNull TextView textViewAdd, @NonNull TextView textViewNoFilesUploaded,
            @NonNull FrameLayout titleLayout, @NonNull TextView uploadFilesTextView) {
        this.rootView = rootView;
        // Each field is assigned once here and points to the root itself or a view in the tree
        // under it, since bind found it through rootView.findViewById.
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
    public CoordinatorLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static TasksAccountsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so no container supplies layout params and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TasksAccountsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so parent only shapes layout params. addView runs only when
        // attachToParent is true and then needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_tasks_accounts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TasksAccountsBinding bind(@NonNull View rootView) {
        // The name of each view is recorded before its lookup so a missing one can be reported.
        String missingId;
        // Every lookup breaks to the throw below on null, so the first absent view in this order
        // is the one reported and the rest are not looked up.
        missingId:
        {
            missingId = "accountsRecyclerView";
            RecyclerView accountsRecyclerView = rootView.findViewById(R.id.accountsRecyclerView);
            if (accountsRecyclerView == null) {
                break missingId;
            }

            // The reported name differs from the resource name: a layout without
            // activity_tasks_accounts gives "Missing required view with ID:
            // activityTasksAccounts".
            missingId = "activityTasksAccounts";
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

            // importFromCloudLayout, linkFromInstLayout, newPhotoLayout and selectFromFilesLayout
            // are all LinearLayouts. If their IDs were swapped in the layout, the wrong option
            // would be bound without any error.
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

            missingId = "mainContent";
            // findViewById also tests the root itself, so this lookup succeeds whether
            // main_content sits on the CoordinatorLayout root or on a descendant. The message
            // still says mainContent rather than main_content.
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
            // All these lookups search the same tree, so an ID shared by two views yields the
            // first one met in the traversal.
            TextView taskNameTextView = rootView.findViewById(R.id.taskNameTextView);
            if (taskNameTextView == null) {
                break missingId;
            }

            missingId = "textViewAdd";
            TextView textViewAdd = rootView.findViewById(R.id.textViewAdd);
            if (textViewAdd == null) {
                break missingId;
            }

            // textViewNoFilesUploaded is checked like the kept views, so a layout without it fails
            // bind even though the binding does not hold it.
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

            // uploadFilesTextView is the last check; reaching the constructor means all 19 lookups
            // returned non-null.
            missingId = "uploadFilesTextView";
            TextView uploadFilesTextView = rootView.findViewById(R.id.uploadFilesTextView);
            if (uploadFilesTextView == null) {
                break missingId;
            }

            // A root other than CoordinatorLayout throws ClassCastException here, after every
            // lookup has passed.
            return new TasksAccountsBinding((CoordinatorLayout) rootView, accountsRecyclerView,
                    activityTasksAccounts, addFileLayout, filesCountTextView,
                    floatingActionButtonAdd, howToAddTextView, imageViewAdd, imageViewFolder,
                    importFromCloudLayout, linkFromInstLayout, mainContent, newPhotoLayout,
                    noFilesLayout, selectFromFilesLayout, taskNameTextView, textViewAdd,
                    textViewNoFilesUploaded, titleLayout, uploadFilesTextView);
        }
        // missingId is set before each break, so the message always carries a name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
