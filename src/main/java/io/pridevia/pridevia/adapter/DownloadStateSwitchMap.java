/*
 * Builds one table that gives each listed Connection.ConnectionStatus constant a case number from
 * 1 to 7, indexed by the constant's ordinal, so a switch over a status can branch on
 * table[status.ordinal()]. The array is sized from values().length, so every ordinal is in range.
 */
package io.pridevia.pridevia.adapter;

import io.pridevia.pridevia.model.Connection;

/**
 * Maps account link states to the case indexes of a switch over them.
 */
public final class DownloadStateSwitchMap {
    public static final int[] $SwitchMap$io$pridevia$pridevia$domain$model$AccountLink$State = new int[Connection.ConnectionStatus.values().length];

    static {
        $SwitchMap$io$pridevia$pridevia$domain$model$AccountLink$State[Connection.ConnectionStatus.CONNECTING.ordinal()] = 1;
        $SwitchMap$io$pridevia$pridevia$domain$model$AccountLink$State[Connection.ConnectionStatus.VERIFYING.ordinal()] = 2;
        $SwitchMap$io$pridevia$pridevia$domain$model$AccountLink$State[Connection.ConnectionStatus.QUESTION.ordinal()] = 3;
        $SwitchMap$io$pridevia$pridevia$domain$model$AccountLink$State[Connection.ConnectionStatus.DOWNLOADING.ordinal()] = 4;
        $SwitchMap$io$pridevia$pridevia$domain$model$AccountLink$State[Connection.ConnectionStatus.DONE.ordinal()] = 5;
        $SwitchMap$io$pridevia$pridevia$domain$model$AccountLink$State[Connection.ConnectionStatus.DELETED.ordinal()] = 6;
        // Any status constant not assigned here keeps the default 0.
        $SwitchMap$io$pridevia$pridevia$domain$model$AccountLink$State[Connection.ConnectionStatus.ERROR.ordinal()] = 7;
    }
}
