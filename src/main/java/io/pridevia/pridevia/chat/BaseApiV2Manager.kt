package io.pridevia.pridevia.chat

import android.util.Pair
import io.reactivex.Flowable
import io.reactivex.functions.Function
import io.pridevia.pridevia.data.models.FileInfo
import io.pridevia.pridevia.model.Loan
import io.pridevia.pridevia.domain.task.Task
import io.pridevia.pridevia.domain.task.TaskSection
import io.pridevia.pridevia.domain.user.InvitationType
import io.pridevia.pridevia.domain.user.User2
import java.util.Comparator

object BaseApiV2Manager {

    /**
     * Maps a created user to the follow-up stream: the user itself when no invitation is needed,
     * otherwise the invitation response for that user's id.
     */
    class UserCreationMapper(private val invitationType: InvitationType) : Function<User2, Flowable<*>> {

        @Throws(Exception::class)
        override fun apply(user: User2?): Flowable<*> {
            val userId = user?.userId
            // The invitation type is checked before the null checks, so with NONE no user id is
            // needed and no invitation is sent.
            return if (invitationType === InvitationType.NONE) {
                Flowable.just(user)
            } else if (user == null || userId == null) {
                Flowable.error<Any>(Throwable("Error during user creation"))
            } else {
                BaseApiV2Manager.inviteUserResponse(userId, invitationType)
            }
        }
    }

    object MilestonesLoader : Function<Loan, Flowable<Loan>> {

        @Throws(Exception::class)
        override fun apply(loan: Loan?): Flowable<Loan> {
            // take(1) keeps only the first list emitted, so toList() can complete. Without it,
            // toList() waits until the upstream completes. A null loan throws here before any
            // request is made.
            return BaseApiV2Manager.milestones(loan!!.loanId)
                    .take(1)
                    .flatMap(MilestoneListMapper)
                    .map(MilestoneValidator)
                    .sorted(MilestoneComparator)
                    .toList()
                    .map(MilestoneAttacher(loan))
                    .toFlowable()
        }

        object MilestoneListMapper : Function<List<TaskSection>, Flowable<TaskSection>> {

            @Throws(Exception::class)
            override fun apply(list: List<TaskSection>): Flowable<TaskSection> {
                return Flowable.fromIterable(list)
            }
        }

        // Passes each milestone through unchanged.
        object MilestoneValidator : Function<TaskSection, TaskSection> {

            @Throws(Exception::class)
            override fun apply(milestone: TaskSection): TaskSection {
                return milestone
            }
        }

        object MilestoneComparator : Comparator<TaskSection> {
            override fun compare(milestone1: TaskSection, milestone2: TaskSection): Int {
                // Ascending by order. For example, orders 3 and 1 give 2, so order 1 sorts first.
                return milestone1.order - milestone2.order
            }
        }

        class MilestoneAttacher(private val loan: Loan) : Function<List<TaskSection>, Loan> {

            @Throws(Exception::class)
            override fun apply(list: List<TaskSection>): Loan {
                // Mutates the loan that was passed in and returns that same instance. An empty
                // milestone list replaces any previous milestones with an empty list.
                loan.milestones = list
                return loan
            }
        }

    }

    class PairedMilestoneLoader(private val taskId: String) : Function<Loan, Flowable<Pair<Loan, Task>>> {

        @Throws(Exception::class)
        override fun apply(loan: Loan?): Flowable<Pair<Loan, Task>> {
            // Only the first task emitted is paired with the loan, and the stream then completes.
            return BaseApiV2Manager.task(loan!!.loanId, taskId)
                    .take(1)
                    .map(MilestonePairer(loan))
        }

        class MilestonePairer(private val loan: Loan) : Function<Task, Pair<Loan, Task>> {

            @Throws(Exception::class)
            override fun apply(task: Task): Pair<Loan, Task> {
                return Pair(loan, task)
            }
        }

    }

    /**
     * Same pipeline as MilestonesLoader, built from its own mapper, comparator and attacher
     * objects.
     */
    object MilestonesReloader : Function<Loan, Flowable<Loan>> {

        @Throws(Exception::class)
        override fun apply(loan: Loan?): Flowable<Loan> {
            return BaseApiV2Manager.milestones(loan!!.loanId)
                    .take(1)
                    .flatMap(MilestoneReloadListMapper)
                    .map(MilestoneReloadValidator)
                    .sorted(MilestoneReloadComparator)
                    .toList()
                    .map(MilestoneReloadAttacher(loan))
                    .toFlowable()
        }

        object MilestoneReloadListMapper : Function<List<TaskSection>, Flowable<TaskSection>> {

            @Throws(Exception::class)
            override fun apply(list: List<TaskSection>): Flowable<TaskSection> {
                return Flowable.fromIterable(list)
            }
        }

        // Passes each milestone through unchanged.
        object MilestoneReloadValidator : Function<TaskSection, TaskSection> {

            @Throws(Exception::class)
            override fun apply(milestone: TaskSection): TaskSection {
                return milestone
            }
        }

        object MilestoneReloadComparator : Comparator<TaskSection> {
            override fun compare(milestone1: TaskSection, milestone2: TaskSection): Int {
                return milestone1.order - milestone2.order
            }
        }

        class MilestoneReloadAttacher(private val loan: Loan) : Function<List<TaskSection>, Loan> {

            @Throws(Exception::class)
            override fun apply(list: List<TaskSection>): Loan {
                loan.milestones = list
                return loan
            }
        }

    }

    object FileListLoader : Function<Loan, Flowable<Loan>> {

        @Throws(Exception::class)
        override fun apply(loan: Loan?): Flowable<Loan> {
            return LoanRepository.getAgents(loan!!.loanId)
                    .map(FileListAttacher(loan))
                    .onErrorReturn(LoanFallback(loan))
        }

        private class FileListAttacher(private val loan: Loan) : Function<ArrayList<FileInfo>, Loan> {

            @Throws(Exception::class)
            override fun apply(list: ArrayList<FileInfo>?): Loan {
                // A null list fails this cast. The error is then absorbed by LoanFallback.
                loan.files = list as List<FileInfo>
                return loan
            }
        }

        private class LoanFallback(private val loan: Loan) : Function<Throwable, Loan> {

            @Throws(Exception::class)
            override fun apply(throwable: Throwable): Loan {
                return loan
            }
        }

    }
}
