package io.pridevia.pridevia.model.loan.detail;

/**
 * Maps LoanOptions.LoanTerm ordinals to 1 to 8. The fixed-rate terms come first, from 30 down to 15
 * years, then the ARM terms in ascending order. An unlisted LoanTerm keeps 0.
 */
public final class LoanTermSwitchMap {
  public static final int[] $SwitchMap$io$pridevia$pridevia$model$loan$detail$LoanDetail$Term = new int[LoanOptions.LoanTerm.values().length];

  static {
    $SwitchMap$io$pridevia$pridevia$model$loan$detail$LoanDetail$Term[LoanOptions.LoanTerm.FIXED_30_YEAR.ordinal()] = 1;
    $SwitchMap$io$pridevia$pridevia$model$loan$detail$LoanDetail$Term[LoanOptions.LoanTerm.FIXED_25_YEAR.ordinal()] = 2;
    $SwitchMap$io$pridevia$pridevia$model$loan$detail$LoanDetail$Term[LoanOptions.LoanTerm.FIXED_20_YEAR.ordinal()] = 3;
    $SwitchMap$io$pridevia$pridevia$model$loan$detail$LoanDetail$Term[LoanOptions.LoanTerm.FIXED_15_YEAR.ordinal()] = 4;
    $SwitchMap$io$pridevia$pridevia$model$loan$detail$LoanDetail$Term[LoanOptions.LoanTerm.ARM_3_1.ordinal()] = 5;
    $SwitchMap$io$pridevia$pridevia$model$loan$detail$LoanDetail$Term[LoanOptions.LoanTerm.ARM_5_1.ordinal()] = 6;
    $SwitchMap$io$pridevia$pridevia$model$loan$detail$LoanDetail$Term[LoanOptions.LoanTerm.ARM_7_1.ordinal()] = 7;
    $SwitchMap$io$pridevia$pridevia$model$loan$detail$LoanDetail$Term[LoanOptions.LoanTerm.ARM_10_1.ordinal()] = 8;
  }
}
