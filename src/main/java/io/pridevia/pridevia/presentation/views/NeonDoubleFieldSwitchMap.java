/*
 * Three separate tables, each mapping NeonDoubleField.InputSide LEFT to 1 and RIGHT to 2. They are
 * built one after another in the static initializer. The second and third are blank finals, so the
 * block must assign each exactly once before class initialization ends.
 */
package io.pridevia.pridevia.presentation.views;

/** Ordinal lookup tables for switches over {@link NeonDoubleField.InputSide}. */
public final class NeonDoubleFieldSwitchMap {
    /**
     * Sized to the number of InputSide constants. Any constant other than LEFT and RIGHT keeps 0.
     */
    public static final int[] $SwitchMap$io$pridevia$pridevia$presentation$views$NeonDoubleField$InputSide = new int[NeonDoubleField.InputSide.values().length];
    public static final int[] $SwitchMap$io$pridevia$pridevia$presentation$views$NeonDoubleField$InputSide$;
    public static final int[] $SwitchMap$io$pridevia$pridevia$presentation$views$NeonDoubleField$InputSide$$;

    static {
        $SwitchMap$io$pridevia$pridevia$presentation$views$NeonDoubleField$InputSide[NeonDoubleField.InputSide.LEFT.ordinal()] = 1;
        $SwitchMap$io$pridevia$pridevia$presentation$views$NeonDoubleField$InputSide[NeonDoubleField.InputSide.RIGHT.ordinal()] = 2;
        // The array must be created before its slots are written. As a blank final it can be
        // assigned only here.
        $SwitchMap$io$pridevia$pridevia$presentation$views$NeonDoubleField$InputSide$ = new int[NeonDoubleField.InputSide.values().length];
        $SwitchMap$io$pridevia$pridevia$presentation$views$NeonDoubleField$InputSide$[NeonDoubleField.InputSide.LEFT.ordinal()] = 1;
        $SwitchMap$io$pridevia$pridevia$presentation$views$NeonDoubleField$InputSide$[NeonDoubleField.InputSide.RIGHT.ordinal()] = 2;
        // The third table holds the same values as the other two but is a distinct array, so
        // writing to one never changes the others.
        $SwitchMap$io$pridevia$pridevia$presentation$views$NeonDoubleField$InputSide$$ = new int[NeonDoubleField.InputSide.values().length];
        $SwitchMap$io$pridevia$pridevia$presentation$views$NeonDoubleField$InputSide$$[NeonDoubleField.InputSide.LEFT.ordinal()] = 1;
        $SwitchMap$io$pridevia$pridevia$presentation$views$NeonDoubleField$InputSide$$[NeonDoubleField.InputSide.RIGHT.ordinal()] = 2;
    }
}
