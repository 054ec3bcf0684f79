/*
 * Maps six Address.Part constants to case numbers 1 to 6. The table is filled once at class
 * initialization and read by ordinal(). Any other Part, such as the LATITUDE and LONGITUDE that
 * GeoFieldSwitchMap lists, reads 0.
 */
package io.pridevia.pridevia.model;

public final class AddressFieldSwitchMap {
  public static final int[] $SwitchMap$io$pridevia$pridevia$model$Address$Field = new int[Address.Part.values().length];

  static {
    $SwitchMap$io$pridevia$pridevia$model$Address$Field[Address.Part.ADDRESS.ordinal()] = 1;
    $SwitchMap$io$pridevia$pridevia$model$Address$Field[Address.Part.UNIT.ordinal()] = 2;
    $SwitchMap$io$pridevia$pridevia$model$Address$Field[Address.Part.CITY.ordinal()] = 3;
    $SwitchMap$io$pridevia$pridevia$model$Address$Field[Address.Part.STATE.ordinal()] = 4;
    $SwitchMap$io$pridevia$pridevia$model$Address$Field[Address.Part.ZIP.ordinal()] = 5;
    $SwitchMap$io$pridevia$pridevia$model$Address$Field[Address.Part.COUNTRY.ordinal()] = 6;
  }
}
