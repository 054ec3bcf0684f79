/*
 * Assigns the six listed Loan.LoanPurpose constants the numbers 1 through 6, indexed by ordinal,
 * in a table filled once when the class initializes.
 */
package io.pridevia.pridevia.presentation.activities.contacts.new_contact;

import io.pridevia.pridevia.model.Loan;

// Ordinal lookup table for switches over Loan.LoanPurpose.
public final class LoanPurposeSwitchMap {
    /**
     * Any LoanPurpose constant not assigned below reads as 0.
     */
    public static final int[] $SwitchMap$io$pridevia$pridevia$data$net$Loan$LoanPurpose = new int[Loan.LoanPurpose.values().length];

    static {
        $SwitchMap$io$pridevia$pridevia$data$net$Loan$LoanPurpose[Loan.LoanPurpose.PURCHASE.ordinal()] = 1;
        $SwitchMap$io$pridevia$pridevia$data$net$Loan$LoanPurpose[Loan.LoanPurpose.REFINANCE.ordinal()] = 2;
        // For example, looking up index CONSTRUCTION.ordinal() yields 3, wherever CONSTRUCTION
        // sits in the enum's declaration order.
        $SwitchMap$io$pridevia$pridevia$data$net$Loan$LoanPurpose[Loan.LoanPurpose.CONSTRUCTION.ordinal()] = 3;
        $SwitchMap$io$pridevia$pridevia$data$net$Loan$LoanPurpose[Loan.LoanPurpose.CONSTRUCTION_PERMANENT.ordinal()] = 4;
        $SwitchMap$io$pridevia$pridevia$data$net$Loan$LoanPurpose[Loan.LoanPurpose.OTHER.ordinal()] = 5;
        $SwitchMap$io$pridevia$pridevia$data$net$Loan$LoanPurpose[Loan.LoanPurpose.HOME_EQUITY.ordinal()] = 6;
    }
}
