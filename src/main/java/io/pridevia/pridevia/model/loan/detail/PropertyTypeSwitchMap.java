package io.pridevia.pridevia.model.loan.detail;

/**
 * Maps Property.Type ordinals to case numbers 1 to 8. The array is sized from values(), so every
 * ordinal is in range, and a type not listed below keeps 0 and matches no case.
 */
public final class PropertyTypeSwitchMap {
  public static final int[] $SwitchMap$io$pridevia$pridevia$model$loan$detail$Property$Type = new int[Property.Type.values().length];

  static {
    $SwitchMap$io$pridevia$pridevia$model$loan$detail$Property$Type[Property.Type.SINGLE_FAMILY_HOME.ordinal()] = 1;
    $SwitchMap$io$pridevia$pridevia$model$loan$detail$Property$Type[Property.Type.CONDO.ordinal()] = 2;
    $SwitchMap$io$pridevia$pridevia$model$loan$detail$Property$Type[Property.Type.MODULAR.ordinal()] = 3;
    $SwitchMap$io$pridevia$pridevia$model$loan$detail$Property$Type[Property.Type.PUD.ordinal()] = 4;
    $SwitchMap$io$pridevia$pridevia$model$loan$detail$Property$Type[Property.Type.MANUFACTURED_SINGLE_WIDE.ordinal()] = 5;
    $SwitchMap$io$pridevia$pridevia$model$loan$detail$Property$Type[Property.Type.MANUFACTURED_DOUBLE_WIDE.ordinal()] = 6;
    $SwitchMap$io$pridevia$pridevia$model$loan$detail$Property$Type[Property.Type.COOP.ordinal()] = 7;
    $SwitchMap$io$pridevia$pridevia$model$loan$detail$Property$Type[Property.Type.DETACHED.ordinal()] = 8;
  }
}
