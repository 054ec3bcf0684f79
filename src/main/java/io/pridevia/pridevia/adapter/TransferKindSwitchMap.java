/*
 * Builds one table, indexed by the ordinal of a Notification.NotificationType, that gives six
 * notification types the case numbers 1 to 6 in the order listed, so a switch over a type can
 * branch on table[type.ordinal()].
 */
package io.pridevia.pridevia.adapter;

import io.pridevia.pridevia.model.Notification;

/**
 * Maps notification types to the case indexes of a switch over them.
 */
public final class TransferKindSwitchMap {
    /**
     * Sized from values().length, so any type's ordinal is a valid index; a type not listed below
     * reads the default 0.
     */
    public static final int[] $SwitchMap$io$pridevia$pridevia$domain$model$Notification$Type = new int[Notification.NotificationType.values().length];

    static {
        $SwitchMap$io$pridevia$pridevia$domain$model$Notification$Type[Notification.NotificationType.REGULAR.ordinal()] = 1;
        $SwitchMap$io$pridevia$pridevia$domain$model$Notification$Type[Notification.NotificationType.USER_INTERACTION.ordinal()] = 2;
        $SwitchMap$io$pridevia$pridevia$domain$model$Notification$Type[Notification.NotificationType.INVALID_CREDENTIALS.ordinal()] = 3;
        $SwitchMap$io$pridevia$pridevia$domain$model$Notification$Type[Notification.NotificationType.LOAN_FOLDER.ordinal()] = 4;
        $SwitchMap$io$pridevia$pridevia$domain$model$Notification$Type[Notification.NotificationType.FILE_APPROVED.ordinal()] = 5;
        $SwitchMap$io$pridevia$pridevia$domain$model$Notification$Type[Notification.NotificationType.FILE_REJECTED.ordinal()] = 6;
    }
}
