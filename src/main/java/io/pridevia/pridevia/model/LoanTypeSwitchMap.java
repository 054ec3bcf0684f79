/*
 * Maps eight Loan.LoanPurpose constants to case numbers 1 to 8 by ordinal(). The table is filled
 * once, when the class is first initialized, and an unlisted purpose reads 0.
 */
package io.pridevia.pridevia.model;

public final class LoanTypeSwitchMap {
  public static final int[] $SwitchMap$io$pridevia$pridevia$model$Loan$Type = new int[Loan.LoanPurpose.values().length];

  static {
    $SwitchMap$io$pridevia$pridevia$model$Loan$Type[Loan.LoanPurpose.PURCHASE.ordinal()] = 1;
    $SwitchMap$io$pridevia$pridevia$model$Loan$Type[Loan.LoanPurpose.REFINANCE.ordinal()] = 2;
    $SwitchMap$io$pridevia$pridevia$model$Loan$Type[Loan.LoanPurpose.CONSTRUCTION.ordinal()] = 3;
    $SwitchMap$io$pridevia$pridevia$model$Loan$Type[Loan.LoanPurpose.CONSTRUCTION_PERMANENT.ordinal()] = 4;
    // HOME_EQUITY takes 5 here, between CONSTRUCTION_PERMANENT and OTHER, which pushes
    // FHA_STREAMLINED_REFINANCE and VA_IRRRL to 7 and 8.
    $SwitchMap$io$pridevia$pridevia$model$Loan$Type[Loan.LoanPurpose.HOME_EQUITY.ordinal()] = 5;
    $SwitchMap$io$pridevia$pridevia$model$Loan$Type[Loan.LoanPurpose.OTHER.ordinal()] = 6;
    $SwitchMap$io$pridevia$pridevia$model$Loan$Type[Loan.LoanPurpose.FHA_STREAMLINED_REFINANCE.ordinal()] = 7;
    $SwitchMap$io$pridevia$pridevia$model$Loan$Type[Loan.LoanPurpose.VA_IRRRL.ordinal()] = 8;
  }
}
