/*
 * Maps Address.Part constants to case numbers 1 to 8 by ordinal(), filling the table once at class
 * initialization.
 */
package io.pridevia.pridevia.model;

public final class GeoFieldSwitchMap {
  public static final int[] $SwitchMap$io$pridevia$pridevia$model$Address$Field = new int[Address.Part.values().length];

  static {
    $SwitchMap$io$pridevia$pridevia$model$Address$Field[Address.Part.ADDRESS.ordinal()] = 1;
    $SwitchMap$io$pridevia$pridevia$model$Address$Field[Address.Part.UNIT.ordinal()] = 2;
    $SwitchMap$io$pridevia$pridevia$model$Address$Field[Address.Part.CITY.ordinal()] = 3;
    $SwitchMap$io$pridevia$pridevia$model$Address$Field[Address.Part.STATE.ordinal()] = 4;
    $SwitchMap$io$pridevia$pridevia$model$Address$Field[Address.Part.ZIP.ordinal()] = 5;
    $SwitchMap$io$pridevia$pridevia$model$Address$Field[Address.Part.COUNTRY.ordinal()] = 6;
    // The first six numbers match AddressFieldSwitchMap, so a number from either table names the
    // same part. LATITUDE and LONGITUDE take 7 and 8 only here; the other table gives them 0.
    $SwitchMap$io$pridevia$pridevia$model$Address$Field[Address.Part.LATITUDE.ordinal()] = 7;
    $SwitchMap$io$pridevia$pridevia$model$Address$Field[Address.Part.LONGITUDE.ordinal()] = 8;
  }
}
