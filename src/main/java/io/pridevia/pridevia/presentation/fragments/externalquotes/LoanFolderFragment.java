/*
 * Shows one loan on three tabs (checklist, contacts, details) by swapping a child fragment into a
 * content container whenever a tab is selected. For non-borrower modes, a participant spinner
 * picks whose tasks the checklist tab shows. onCreate reads the loan from the arguments,
 * onCreateView picks a default participant, and onStart builds the participant list and spinner,
 * then shows the current tab. Each tab switch reports a tab key to a static listener shared by
 * every instance, so setListener must be called before the fragment starts.
 */
package io.pridevia.pridevia.presentation.fragments.externalquotes;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;

import io.pridevia.colonialinternacional.R;
import io.pridevia.pridevia.AppConfig;
import io.pridevia.pridevia.binding.LoanTasksBinding;
import io.pridevia.pridevia.config.AuthorizedUserManager;
import io.pridevia.pridevia.model.Loan;
import io.pridevia.pridevia.domain.task.Task;
import io.pridevia.pridevia.domain.task.TaskSection;
import io.pridevia.pridevia.domain.entities.user.User;
import io.pridevia.pridevia.presentation.fragments.BaseFragment;
import io.pridevia.pridevia.presentation.fragments.LoanFolderDetailsFragment;
import io.pridevia.pridevia.presentation.fragments.loancontacts.LoanContactsFragment;
import io.pridevia.pridevia.presentation.fragments.tasks.TasksByStatusFragment;
import io.pridevia.pridevia.adapters.SingleLineSpinnerAdapter;
import io.pridevia.pridevia.dialogs.NewConditionDialogFragment;

import com.elvishew.xlog.XLog;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoanFolderFragment extends BaseFragment
        implements View.OnClickListener, TabLayout.OnTabSelectedListener {

    private static final String TAG = LoanFolderFragment.class.getSimpleName();
    private Loan loanFolder = null;

    /**
     * Shared by every instance and called without a null check in showSelectedTab, so it must be
     * set before onStart runs.
     */
    static TabKeyListener listener;
    private LoanTasksBinding binding;
    /**
     * The participant whose tasks the checklist tab shows; defaulted in onCreateView and changed
     * through the spinner.
     */
    private User selectedParticipant;
    /**
     * Tab position: 0 is the checklist, 1 contacts, 2 details.
     */
    private int selectedTab = 0;
    private ArrayList<User> participants;
    private List<String> visibleIds;
    /**
     * Fragments keyed by tab key; contacts and details are reused from here, while the checklist
     * entry is replaced on every visit.
     */
    private Map<String, Fragment> tabFragments = new HashMap<>();

    public interface TabKeyListener {
        void onTabKeySelected(String key);
    }


    // True if the participant is responsible for a task of this loan that may be shown.
    private boolean hasMatchingCondition(User participant) {
        // A participant with a null user id never matches, and no milestone is scanned.
        String userId = participant.getUserId();
        if (userId != null) {
            List<TaskSection> milestones = loanFolder.getMilestones();
            for (TaskSection milestone : milestones) {

                List<Task> items = milestone.getTasks();
                for (Task condition : items) {
                    // A task matches when its responsible user name equals the participant's user
                    // id.
                    if (userId.equals(condition.getResponsibleUserName())) {
                        // Draft tasks count only when AppConfig.canSeeDraftTasks allows them.
                        if (AppConfig.canSeeDraftTasks() || !condition.isDraft())
                            return true;
                    }
                }
            }
        }
        return false;
    }

    private void selectParticipant(User participant) {
        // indexOf relies on User.equals; a participant not in the list gives -1.
        int index = participants.indexOf(participant);

        binding.borrowerSpinner.setSelection(index);

        // Only stores the field; the caller shows the tab afterwards, as initViews does.
        setSelectedParticipant(participant);
    }

    private void setSelectedParticipant(User participant) {

        this.selectedParticipant = participant;

    }

    /**
     * The loan goes in the arguments under "loan_folder", the key onCreate reads back.
     */
    public static LoanFolderFragment newInstance(Loan loanFolder) {

        LoanFolderFragment fragment = new LoanFolderFragment();

        Bundle arguments = new Bundle();

        arguments.putParcelable("loan_folder", loanFolder);
        fragment.setArguments(arguments);
        return fragment;
    }

    private void initViews() {

        binding.tabFolderOptions.addOnTabSelectedListener(this);
        binding.tabFolderOptions.selectTab(binding.tabFolderOptions.getTabAt(0));

        // initViews runs on every onStart, so the participant list and spinner are rebuilt each
        // time the fragment starts.
        buildParticipantList();

        setupParticipantSpinner();
        selectParticipant(selectedParticipant);
        showSelectedTab();
    }

    /**
     * Compares by user id, so a user listed both as member and loan officer is added once.
     */
    private boolean containsParticipant(String userId) {
        for (User participant : participants) {
            if (participant.getUserId().equals(userId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Members come first: borrowers are always kept, other members only with a visible task; loan
     * officers only with a visible task. Example: member borrower B, member P without tasks and
     * officer O with a task give [B, O].
     */
    private void buildParticipantList() {
        participants = new ArrayList<>();

        for (User participant : loanFolder.getMembers()) {

            if (!containsParticipant(participant.getUserId())) {

                if (participant.getRole() == User.UserRole.BORROWER ||
                        hasMatchingCondition(participant)) {
                    participants.add(participant);
                }
            }
        }
        for (User participant : loanFolder.getLoanOfficers()) {
            if (!containsParticipant(participant.getUserId()) && hasMatchingCondition(participant)) {
                participants.add(participant);
            }
        }
    }

    private void setupParticipantSpinner() {
        // In borrower mode the selector is hidden and gets no adapter or listeners.
        if (AppConfig.getUserMode().equals(AppConfig.UserMode.MODE_BORROWER)) {
            binding.currentUserLayout.setVisibility(View.GONE);
        } else {
            binding.currentUserLayout.setVisibility(View.VISIBLE);

            // Pairs each participant's name with its issued flag, in list order, and blockingGet
            // runs it synchronously. Keeping that order is what lets a spinner position index
            // participants directly.
            List<Pair<String, Boolean>> memberNames = Flowable.fromIterable(participants).map(elem -> new Pair<>(elem.getFullName(), hasIssuedCondition(elem))).toList().blockingGet();
            SingleLineSpinnerAdapter dropdownMenuAdapter =
                    new SingleLineSpinnerAdapter(getContext(), R.layout.spinner_item_single_line, memberNames);
            dropdownMenuAdapter.setDropDownViewResource(R.layout.spinner_item_single_line);
            binding.borrowerSpinner.setAdapter(dropdownMenuAdapter);
            binding.borrowerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    User selectedParticipant = participants.get(position);

                    // Reacts only when the user id changes, so re-selecting the current
                    // participant does not rebuild the checklist.
                    if (LoanFolderFragment.this.selectedParticipant == null ||
                            !LoanFolderFragment.this.selectedParticipant.getUserId().equals(selectedParticipant.getUserId())) {
                        setSelectedParticipant(selectedParticipant);
                        showSelectedTab();
                        visibleIds = null;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Agents in real estate mode cannot create tasks, so the button is hidden instead of
            // wired.
            if(AppConfig.getUserMode().equals(AppConfig.UserMode.MODE_REAL_ESTATE_AGENT)) {
                binding.ivNewTask.setVisibility(View.GONE);
            }
            else{
                binding.ivNewTask.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        // The dialog is given the whole loan and shown on the activity's fragment
                        // manager.
                        NewConditionDialogFragment dialog = NewConditionDialogFragment.newInstance(loanFolder);
                        dialog.show(getActivity().getSupportFragmentManager(), "NewConditionDialogFragment");
                    }
                });
            }
        }
    }

    private void showSelectedTab() {
        Fragment fragmentToReplace = null;
        switch (selectedTab) {
            case 0: {

                // Recreated on every visit so it always reflects the current selectedParticipant.
                fragmentToReplace = TasksByStatusFragment.Companion.newInstance(loanFolder, selectedParticipant);

                tabFragments.put("CHECKLIST_TAB",fragmentToReplace);
                LoanFolderFragment.listener.onTabKeySelected("CHECKLIST_TAB");
                // Restores the selector and button, since the contacts and details tabs hide
                // currentUserLayout.
                if (AppConfig.getUserMode().equals(AppConfig.UserMode.MODE_BORROWER)) {
                    binding.currentUserLayout.setVisibility(View.GONE);
                } else {
                    binding.currentUserLayout.setVisibility(View.VISIBLE);
                    if(AppConfig.getUserMode().equals(AppConfig.UserMode.MODE_REAL_ESTATE_AGENT)) {
                        binding.ivNewTask.setVisibility(View.GONE);
                    }
                    else{
                        binding.ivNewTask.setVisibility(View.VISIBLE);
                    }
                }
            }
            break;

            case 1: {
                // Created once per fragment instance and reused on later visits.
                fragmentToReplace = tabFragments.get("CONTACTS_TAB");
                if(fragmentToReplace == null){
                    fragmentToReplace = LoanContactsFragment.create(loanFolder);
                    tabFragments.put("CONTACTS_TAB", fragmentToReplace);
                }
                binding.currentUserLayout.setVisibility(View.GONE);
                LoanFolderFragment.listener.onTabKeySelected("CONTACTS_TAB");

            }
            break;
            case 2: {
                fragmentToReplace = tabFragments.get("DETAILS_TAB");
                if(fragmentToReplace == null){
                    fragmentToReplace = LoanFolderDetailsFragment.newInstance(loanFolder);
                    tabFragments.put("DETAILS_TAB", fragmentToReplace);
                }
                binding.currentUserLayout.setVisibility(View.GONE);
                LoanFolderFragment.listener.onTabKeySelected("DETAILS_TAB");

            }
            break;

        }

        // A selectedTab outside 0 to 2 leaves this null, so no transaction is made.
        if (fragmentToReplace != null) {
            FragmentTransaction ft =
                    getChildFragmentManager().beginTransaction();
            // Using the child fragment manager keeps the tab fragments owned by this fragment.
            ft.replace(com.google.android.libraries.places.R.id.content, fragmentToReplace);
            ft.commit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps a loan already held by this instance and reads the arguments only when none is
        // set.
        if (loanFolder == null && getArguments() != null)
            loanFolder = getArguments().getParcelable("loan_folder");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = LoanTasksBinding.inflate(LayoutInflater.from(getContext()));

        // A participant already chosen is kept when the view is recreated.
        if (selectedParticipant == null) {
            User user = AuthorizedUserManager.getAuthorizedUser();
            switch (AppConfig.getUserMode()) {
                case MODE_BORROWER:
                    selectedParticipant = user;
                    break;
                case MODE_LENDER:
                case MODE_THIRD_PARTY_AGENT:
                case MODE_REAL_ESTATE_AGENT:
                case MODE_UNDEFINED:

                    // Non-borrower modes prefer the signed-in user if they have a visible task,
                    // then the first member, then the loan owner.
                    if (hasMatchingCondition(user)) {
                        selectedParticipant = user;
                    } else {
                        List<User> members = loanFolder.getMembers();
                        if (members != null && !members.isEmpty()) {
                            selectedParticipant = members.get(0);
                        } else {
                            selectedParticipant = loanFolder.getOwner();
                        }
                    }
                    break;
            }
        }
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Views are initialised here rather than in onViewCreated, so this runs again whenever the
        // fragment restarts.
        initViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        XLog.tag(TAG).d("onViewCreated");
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The position must be stored before showSelectedTab reads selectedTab.
        selectedTab = tab.getPosition();
        showSelectedTab();
    }

    /**
     * True when any milestone reports ISSUE status for this participant; null milestones give
     * false. Feeds the flag shown beside each spinner name.
     */
    boolean hasIssuedCondition(User participant) {

        List<TaskSection> milestones = loanFolder.getMilestones();

        if (milestones != null) {
            for (TaskSection milestone : milestones) {

                if (milestone.getStatusForUser(participant) == Task.TaskStatus.ISSUE)
                    return true;
            }

        }
        return false;
    }

    public static void setListener(TabKeyListener listener) {
        // Static, so a new listener replaces the one used by every instance.
        LoanFolderFragment.listener = listener;
    }


    @Override
    public void showError(String errorStr) {
        AlertDialog.Builder alert =
                new AlertDialog.Builder(getContext());
        // Not cancelable, so OK is the only way to close it, and it also leaves the screen through
        // onBackPressed.
        alert.setTitle(R.string.error)
                .setMessage(errorStr)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.ok), (dialog, id) -> {
                    dialog.cancel();
                    getActivity().onBackPressed();
                });

        alert.create().show();

    }
}
