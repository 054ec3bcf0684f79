/*
 * Static table that maps BaseInlineField.ValidationStatus ordinals, NONE, VALID and INVALID, to 1,
 * 2 and 3, filled once at class load.
 */
package io.pridevia.pridevia.presentation.views;

/** Ordinal lookup table for switches over {@link BaseInlineField.ValidationStatus}. */
public final class ValidationStateSwitchMap {
    /**
     * One slot per ValidationStatus constant. Unassigned constants keep 0.
     */
    public static final int[] $SwitchMap$io$pridevia$pridevia$presentation$views$BaseInlineField$ValidationStatus = new int[BaseInlineField.ValidationStatus.values().length];

    static {
        $SwitchMap$io$pridevia$pridevia$presentation$views$BaseInlineField$ValidationStatus[BaseInlineField.ValidationStatus.NONE.ordinal()] = 1;
        $SwitchMap$io$pridevia$pridevia$presentation$views$BaseInlineField$ValidationStatus[BaseInlineField.ValidationStatus.VALID.ordinal()] = 2;
        $SwitchMap$io$pridevia$pridevia$presentation$views$BaseInlineField$ValidationStatus[BaseInlineField.ValidationStatus.INVALID.ordinal()] = 3;
    }
}
