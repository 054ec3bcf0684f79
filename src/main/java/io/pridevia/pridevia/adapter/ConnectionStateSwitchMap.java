package io.pridevia.pridevia.adapter;

import io.pridevia.pridevia.model.Integration;

/**
 * Maps connection result statuses to the case indexes of a switch over them.
 */
public final class ConnectionStateSwitchMap {
    /**
     * Only CONNECTED and ERROR have cases. Any other status, if the enum has one, reads 0 and
     * matches no case.
     */
    public static final int[] $SwitchMap$io$pridevia$pridevia$domain$model$ConnectionResult$Status = new int[Integration.ConnectionState.values().length];

    static {
        $SwitchMap$io$pridevia$pridevia$domain$model$ConnectionResult$Status[Integration.ConnectionState.CONNECTED.ordinal()] = 1;
        $SwitchMap$io$pridevia$pridevia$domain$model$ConnectionResult$Status[Integration.ConnectionState.ERROR.ordinal()] = 2;
    }
}
