/*
 * Declares the callbacks a loan-folder screen implements: a title, the loan, task sections shown
 * as process items, survey details for a selected task with an editing flag, a loading toggle and
 * error text.
 */
package io.pridevia.pridevia.views;

import io.pridevia.pridevia.data.models.survey.Survey;
import io.pridevia.pridevia.domain.task.TaskSection;
import io.pridevia.pridevia.domain.task.Task;
import io.pridevia.pridevia.model.Loan;

import java.util.List;

public interface LoanFolderView {
    void showTitle(String title);

    void showLoanFolder(Loan loan);

    void showProcessItems(List<TaskSection> sections);

    void showLoanDetails(Survey survey, Task selectedTask, boolean isEditing);

    void showLoading(boolean isLoading);

    void showError(String error);
}
