/*
 * Subtraction node: it evaluates left and then right and returns left minus right, or ABSENT if
 * either operand is ABSENT.
 */
package Formule.Element;

import Formule.Contexte;
import Formule.MauvaiseEvaluation;

public class OpMoins extends Operation
{
    public OpMoins(Formule_2 op1,Formule_2 op2)
    {
        super(op1, op2);
    }
    public final double evalue(Contexte contexte) throws MauvaiseEvaluation
    {  
        double gauche=_opGauche.evalue(contexte);
        double droit=_opDroit.evalue(contexte);
        // Both operands are evaluated before this check, so an exception from either side still
        // propagates when the other side is ABSENT.
        if (gauche==Contexte.ABSENT)
                return(Contexte.ABSENT);
        else if (droit==Contexte.ABSENT)
        {
                return(Contexte.ABSENT);
        }
        else
            return (gauche-droit);

        
    }
    public final String toString()
    {
        // Output is fully parenthesised, so x minus the constant 1 renders as (x-1.0).
        return new StringBuffer().append("(").append(_opGauche).append('-').append(_opDroit).append(")").toString();
    }
}
