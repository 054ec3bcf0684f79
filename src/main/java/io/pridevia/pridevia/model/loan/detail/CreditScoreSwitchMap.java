/*
 * Maps the four BorrowerInformation.FicoScore grades to case numbers 1 to 4 from best to worst,
 * with EXCELLENT as 1 and POOR as 4. The table is filled once at class initialization and indexed
 * by ordinal(), and any unlisted grade reads 0.
 */
package io.pridevia.pridevia.model.loan.detail;

public final class CreditScoreSwitchMap {
  public static final int[] $SwitchMap$io$pridevia$pridevia$model$loan$detail$CreditScore$Rating = new int[BorrowerInformation.FicoScore.values().length];

  static {
    $SwitchMap$io$pridevia$pridevia$model$loan$detail$CreditScore$Rating[BorrowerInformation.FicoScore.EXCELLENT.ordinal()] = 1;
    $SwitchMap$io$pridevia$pridevia$model$loan$detail$CreditScore$Rating[BorrowerInformation.FicoScore.GOOD.ordinal()] = 2;
    $SwitchMap$io$pridevia$pridevia$model$loan$detail$CreditScore$Rating[BorrowerInformation.FicoScore.FAIR.ordinal()] = 3;
    $SwitchMap$io$pridevia$pridevia$model$loan$detail$CreditScore$Rating[BorrowerInformation.FicoScore.POOR.ordinal()] = 4;
  }
}
