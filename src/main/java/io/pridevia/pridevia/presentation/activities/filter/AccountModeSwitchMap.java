/*
 * Gives the five listed AppConfig.UserMode constants the numbers 1 to 5, looked up by ordinal. Two
 * arrays hold these numbers, and the static initializer fills both identically when the class is
 * first used.
 */
package io.pridevia.pridevia.presentation.activities.filter;

import io.pridevia.pridevia.AppConfig;

// Ordinal lookup tables for switches over AccountMode.
public final class AccountModeSwitchMap {
    /**
     * Sized by values().length so each mode's ordinal is in range. A mode not listed below reads
     * as 0.
     */
    public static final int[] $SwitchMap$io$pridevia$pridevia$account$AccountMode = new int[AppConfig.UserMode.values().length];
    public static final int[] $SwitchMap$io$pridevia$pridevia$account$AccountMode$;

    static {
        $SwitchMap$io$pridevia$pridevia$account$AccountMode[AppConfig.UserMode.MODE_LENDER.ordinal()] = 1;
        $SwitchMap$io$pridevia$pridevia$account$AccountMode[AppConfig.UserMode.MODE_REAL_ESTATE_AGENT.ordinal()] = 2;
        $SwitchMap$io$pridevia$pridevia$account$AccountMode[AppConfig.UserMode.MODE_BORROWER.ordinal()] = 3;
        $SwitchMap$io$pridevia$pridevia$account$AccountMode[AppConfig.UserMode.MODE_THIRD_PARTY_AGENT.ordinal()] = 4;
        // MODE_UNDEFINED has its own number, 5, so it stays distinct from an unlisted constant,
        // which reads 0.
        $SwitchMap$io$pridevia$pridevia$account$AccountMode[AppConfig.UserMode.MODE_UNDEFINED.ordinal()] = 5;
        // Created here because the field is declared without an initializer.
        $SwitchMap$io$pridevia$pridevia$account$AccountMode$ = new int[AppConfig.UserMode.values().length];
        $SwitchMap$io$pridevia$pridevia$account$AccountMode$[AppConfig.UserMode.MODE_LENDER.ordinal()] = 1;
        $SwitchMap$io$pridevia$pridevia$account$AccountMode$[AppConfig.UserMode.MODE_REAL_ESTATE_AGENT.ordinal()] = 2;
        $SwitchMap$io$pridevia$pridevia$account$AccountMode$[AppConfig.UserMode.MODE_BORROWER.ordinal()] = 3;
        $SwitchMap$io$pridevia$pridevia$account$AccountMode$[AppConfig.UserMode.MODE_THIRD_PARTY_AGENT.ordinal()] = 4;
        $SwitchMap$io$pridevia$pridevia$account$AccountMode$[AppConfig.UserMode.MODE_UNDEFINED.ordinal()] = 5;
    }
}
