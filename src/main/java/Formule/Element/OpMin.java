/*
 * Minimum node: it evaluates left and then right, yields ABSENT if either operand is ABSENT, and
 * otherwise returns the smaller value.
 */
package Formule.Element;

import Formule.Contexte;
import Formule.MauvaiseEvaluation;

public class OpMin extends Operation
{
    public OpMin(Formule_2 op1,Formule_2 op2)
    {
        super(op1, op2);
    }
    public final double evalue(Contexte contexte) throws MauvaiseEvaluation
    {  
        double gauche=_opGauche.evalue(contexte);
        double droit=_opDroit.evalue(contexte);
        // The ABSENT check comes first, so the sentinel never takes part in the comparison.
        if ((gauche==Contexte.ABSENT)||(droit==Contexte.ABSENT))
                return Contexte.ABSENT;
        else if (gauche < droit)
            return gauche;
        else
            return droit;

        
    }
    public final String toString()
    {
        return new StringBuffer().append("MIN(").append(_opGauche).append(";").append(_opDroit).append(")").toString();
    }
}
