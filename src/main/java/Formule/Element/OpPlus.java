/*
 * Addition node: it evaluates left and then right and returns their sum, or ABSENT if either
 * operand is ABSENT.
 */
package Formule.Element;

import Formule.Contexte;
import Formule.MauvaiseEvaluation;

public class OpPlus extends Operation
{
    public OpPlus(Formule_2 gauche,Formule_2 droit)
    {
        super(gauche, droit);
    }
    public final  double evalue(Contexte contexte) throws MauvaiseEvaluation
    {  
        double gauche=_opGauche.evalue(contexte);
        double droit=_opDroit.evalue(contexte);
        // Both operands are evaluated first, so an exception from either side propagates before
        // any ABSENT test.
        if (gauche==Contexte.ABSENT)
                return(Contexte.ABSENT);
        else if (droit==Contexte.ABSENT)
        {
                return(Contexte.ABSENT);
        }
        else
            return (gauche+droit);

        
    }
    public final String toString()
    {
        // Parentheses keep the tree shape visible, so a+(b+c) renders as (a+(b+c)).
        return new StringBuffer().append("(").append(_opGauche).append('+').append(_opDroit).append(")").toString();
    }
}
