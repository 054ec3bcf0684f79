/*
 * Extends ScreenCallbacks with what a loan-process screen must display: typed messages, a
 * smart-form task, a status message tied to a user, and a numeric error code.
 */
package io.pridevia.pridevia.views;

import io.pridevia.pridevia.domain.task.SmartFormTask;
import io.pridevia.pridevia.domain.entities.user.User;
import io.pridevia.pridevia.presentation.activities.base.ScreenCallbacks;

public interface LoanProcessView extends ScreenCallbacks {
    void showMessage(String messageType, String message);

    void showItem(SmartFormTask item);

    void showStatusMessage(String successString, User loanDecisionUser);

    void showErrorCode(int errorCode);
}
