package io.pridevia.pridevia.model;

/**
 * Maps each Address.Field ordinal to a 1-based case number. Fields not assigned here, such as
 * LATITUDE and LONGITUDE, keep 0 and match no case.
 */
public final class AddressFieldSwitchMap {
  public static final int[] $SwitchMap$io$pridevia$pridevia$model$Address$Field = new int[Address2.Part.values().length];

  static {
    $SwitchMap$io$pridevia$pridevia$model$Address$Field[Address2.Part.ADDRESS.ordinal()] = 1;
    $SwitchMap$io$pridevia$pridevia$model$Address$Field[Address2.Part.UNIT.ordinal()] = 2;
    $SwitchMap$io$pridevia$pridevia$model$Address$Field[Address2.Part.CITY.ordinal()] = 3;
    $SwitchMap$io$pridevia$pridevia$model$Address$Field[Address2.Part.STATE.ordinal()] = 4;
    $SwitchMap$io$pridevia$pridevia$model$Address$Field[Address2.Part.ZIP.ordinal()] = 5;
    $SwitchMap$io$pridevia$pridevia$model$Address$Field[Address2.Part.COUNTRY.ordinal()] = 6;
  }
}
