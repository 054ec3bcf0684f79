/*
 * Maps eight PropertyInformation.PropertyType constants to case numbers 1 to 8. The table is
 * filled once, when the class is first initialized, and indexed by ordinal(), so reordering the
 * enum leaves each constant's number unchanged.
 */
package io.pridevia.pridevia.model.loan.detail;

public final class PropertyTypeSwitchMap {
  /**
   * Any PropertyType without a line below reads 0, which no case number uses. The two MANUFACTURED
   * kinds hold separate numbers, 5 and 6, so they can be told apart rather than grouped.
   */
  public static final int[] $SwitchMap$io$pridevia$pridevia$model$loan$detail$Property$Type = new int[PropertyInformation.PropertyType.values().length];

  static {
    $SwitchMap$io$pridevia$pridevia$model$loan$detail$Property$Type[PropertyInformation.PropertyType.SINGLE_FAMILY_HOME.ordinal()] = 1;
    $SwitchMap$io$pridevia$pridevia$model$loan$detail$Property$Type[PropertyInformation.PropertyType.CONDO.ordinal()] = 2;
    $SwitchMap$io$pridevia$pridevia$model$loan$detail$Property$Type[PropertyInformation.PropertyType.MODULAR.ordinal()] = 3;
    $SwitchMap$io$pridevia$pridevia$model$loan$detail$Property$Type[PropertyInformation.PropertyType.PUD.ordinal()] = 4;
    $SwitchMap$io$pridevia$pridevia$model$loan$detail$Property$Type[PropertyInformation.PropertyType.MANUFACTURED_SINGLE_WIDE.ordinal()] = 5;
    $SwitchMap$io$pridevia$pridevia$model$loan$detail$Property$Type[PropertyInformation.PropertyType.MANUFACTURED_DOUBLE_WIDE.ordinal()] = 6;
    $SwitchMap$io$pridevia$pridevia$model$loan$detail$Property$Type[PropertyInformation.PropertyType.COOP.ordinal()] = 7;
    $SwitchMap$io$pridevia$pridevia$model$loan$detail$Property$Type[PropertyInformation.PropertyType.DETACHED.ordinal()] = 8;
  }
}
