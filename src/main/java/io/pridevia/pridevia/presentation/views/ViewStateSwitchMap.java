/*
 * Two static tables filled once at class load: BorderState REGULAR, ERROR and ACTIVE map to 1, 2
 * and 3, and ValidationStatus NONE, VALID and INVALID map to 1, 2 and 3. The ValidationStatus
 * numbers match ValidationStateSwitchMap but live in their own array.
 */
package io.pridevia.pridevia.presentation.views;

/** Ordinal lookup tables for switches over the field border and validation states. */
public final class ViewStateSwitchMap {
    /**
     * Sized from BorderState's constant count. Slots not set below stay 0.
     */
    public static final int[] $SwitchMap$io$pridevia$pridevia$presentation$views$BaseInlineField$BorderState = new int[BaseInlineField.BorderState.values().length];
    /**
     * Blank final. It is assigned once inside the static block, after the BorderState table is
     * filled.
     */
    public static final int[] $SwitchMap$io$pridevia$pridevia$presentation$views$BaseInlineField$ValidationStatus;

    static {
        $SwitchMap$io$pridevia$pridevia$presentation$views$BaseInlineField$BorderState[BaseInlineField.BorderState.REGULAR.ordinal()] = 1;
        $SwitchMap$io$pridevia$pridevia$presentation$views$BaseInlineField$BorderState[BaseInlineField.BorderState.ERROR.ordinal()] = 2;
        $SwitchMap$io$pridevia$pridevia$presentation$views$BaseInlineField$BorderState[BaseInlineField.BorderState.ACTIVE.ordinal()] = 3;
        // Created before any of its slots are written, and sized to the ValidationStatus constant
        // count.
        $SwitchMap$io$pridevia$pridevia$presentation$views$BaseInlineField$ValidationStatus = new int[BaseInlineField.ValidationStatus.values().length];
        $SwitchMap$io$pridevia$pridevia$presentation$views$BaseInlineField$ValidationStatus[BaseInlineField.ValidationStatus.NONE.ordinal()] = 1;
        $SwitchMap$io$pridevia$pridevia$presentation$views$BaseInlineField$ValidationStatus[BaseInlineField.ValidationStatus.VALID.ordinal()] = 2;
        $SwitchMap$io$pridevia$pridevia$presentation$views$BaseInlineField$ValidationStatus[BaseInlineField.ValidationStatus.INVALID.ordinal()] = 3;
    }
}
