package io.pridevia.pridevia.model.loan.detail;

/**
 * Maps LoanOptions.LoanPurpose ordinals to case numbers 1 to 9. The numbering differs from
 * LoanTypeSwitchMap, where HOME_EQUITY is 5 but here it is 9, so numbers from one map cannot be
 * used in place of the other's.
 */
public final class LoanPurposeSwitchMap {
  public static final int[] $SwitchMap$io$pridevia$pridevia$model$loan$detail$LoanDetail$Purpose = new int[LoanOptions.LoanPurpose.values().length];

  static {
    $SwitchMap$io$pridevia$pridevia$model$loan$detail$LoanDetail$Purpose[LoanOptions.LoanPurpose.PURCHASE.ordinal()] = 1;
    $SwitchMap$io$pridevia$pridevia$model$loan$detail$LoanDetail$Purpose[LoanOptions.LoanPurpose.REFINANCE.ordinal()] = 2;
    $SwitchMap$io$pridevia$pridevia$model$loan$detail$LoanDetail$Purpose[LoanOptions.LoanPurpose.REFINANCE_CASHOUT.ordinal()] = 3;
    $SwitchMap$io$pridevia$pridevia$model$loan$detail$LoanDetail$Purpose[LoanOptions.LoanPurpose.CONSTRUCT.ordinal()] = 4;
    $SwitchMap$io$pridevia$pridevia$model$loan$detail$LoanDetail$Purpose[LoanOptions.LoanPurpose.CONSTRUCT_PERMANENT.ordinal()] = 5;
    $SwitchMap$io$pridevia$pridevia$model$loan$detail$LoanDetail$Purpose[LoanOptions.LoanPurpose.OTHER.ordinal()] = 6;
    $SwitchMap$io$pridevia$pridevia$model$loan$detail$LoanDetail$Purpose[LoanOptions.LoanPurpose.FHA_STREAMLINED_REFINANCE.ordinal()] = 7;
    $SwitchMap$io$pridevia$pridevia$model$loan$detail$LoanDetail$Purpose[LoanOptions.LoanPurpose.VA_IRRRL.ordinal()] = 8;
    $SwitchMap$io$pridevia$pridevia$model$loan$detail$LoanDetail$Purpose[LoanOptions.LoanPurpose.HOME_EQUITY.ordinal()] = 9;
  }
}
