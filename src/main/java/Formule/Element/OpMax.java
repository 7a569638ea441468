/*
 * Maximum node: it evaluates left and then right and returns the larger, with no ABSENT test, so
 * ABSENT is compared like any other number.
 */
package Formule.Element;

import Formule.Contexte;
import Formule.MauvaiseEvaluation;

public class OpMax extends Operation
{
    public OpMax(Formule_2 op1,Formule_2 op2)
    {
        super(op1, op2);
    }
    public final double evalue(Contexte contexte) throws MauvaiseEvaluation
    {  
        double gauche=_opGauche.evalue(contexte);
        double droit=_opDroit.evalue(contexte);
        // On a tie the right value is returned, and if either side is NaN the comparison is false,
        // so droit is returned.
        if (gauche > droit)
            return gauche;
        else
            return droit;
    
        
    }
    public final String toString()
    {
        // Renders as MAX(left;right), with ';' separating the two arguments.
        return new StringBuffer().append("MAX(").append(_opGauche).append(";").append(_opDroit).append(")").toString();
    }
}
