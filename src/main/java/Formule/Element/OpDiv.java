/*
 * Division node: it evaluates the right operand and then the left, and it yields ABSENT when
 * either side is ABSENT.
 */
package Formule.Element;

import Formule.Contexte;
import Formule.MauvaiseEvaluation;

public class OpDiv extends Operation
{
    public OpDiv(Formule_2 op1,Formule_2 op2)
    {
        super(op1, op2);
    }


    public final  double evalue(Contexte contexte) throws MauvaiseEvaluation
    {
        double droit=_opDroit.evalue(contexte);
        double gauche=_opGauche.evalue(contexte);
        // The zero check runs before the ABSENT checks, so a zero divisor throws even when the
        // left side is ABSENT.
        if (droit==0) throw new MauvaiseEvaluation("Division par zero");
        else
        {
            if (gauche==Contexte.ABSENT)
                return(Contexte.ABSENT);
            else if (droit==Contexte.ABSENT)
            {
                return(Contexte.ABSENT);
            }
            else
                return gauche/droit;
        }
    }
    public final   String toString()
    {
        // Output is fully parenthesised: dividing a by the constant 2 renders as (a/2.0).
        return new StringBuffer().append("(").append(_opGauche).append('/').append(_opDroit).append(")").toString();
    }
}
