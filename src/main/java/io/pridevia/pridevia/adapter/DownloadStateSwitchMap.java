package io.pridevia.pridevia.adapter;

import io.pridevia.pridevia.domain.model.AccountLink;

/**
 * Maps account link states to the case indexes of a switch over them.
 */
public final class DownloadStateSwitchMap {
    /**
     * Sized from values() when the class loads, so every state gets a slot. A state added to the
     * enum but not listed below reads 0 and matches no numbered case.
     */
    public static final int[] $SwitchMap$io$pridevia$pridevia$domain$model$AccountLink$State = new int[AccountLink.State.values().length];

    static {
        // These values are case indexes, not ordinals. Renumbering them changes which branch the
        // switch takes.
        $SwitchMap$io$pridevia$pridevia$domain$model$AccountLink$State[AccountLink.State.CONNECTING.ordinal()] = 1;
        $SwitchMap$io$pridevia$pridevia$domain$model$AccountLink$State[AccountLink.State.VERIFYING.ordinal()] = 2;
        $SwitchMap$io$pridevia$pridevia$domain$model$AccountLink$State[AccountLink.State.QUESTION.ordinal()] = 3;
        $SwitchMap$io$pridevia$pridevia$domain$model$AccountLink$State[AccountLink.State.DOWNLOADING.ordinal()] = 4;
        $SwitchMap$io$pridevia$pridevia$domain$model$AccountLink$State[AccountLink.State.DONE.ordinal()] = 5;
        $SwitchMap$io$pridevia$pridevia$domain$model$AccountLink$State[AccountLink.State.DELETED.ordinal()] = 6;
        $SwitchMap$io$pridevia$pridevia$domain$model$AccountLink$State[AccountLink.State.ERROR.ordinal()] = 7;
    }
}
