/*
 * Formula leaf for a named variable: its value is whatever the Contexte returns for this node.
 */
package Formule.Element;

import Formule.Contexte;
import Formule.MauvaiseEvaluation;

public class Ident extends Formule_2
{


    private String _nom;

    public Ident(String str) throws MauvaiseEvaluation
    {
        _nom = new String(str);
        // The name becomes this leaf's only identifier, which the enclosing Operation constructors
        // merge upward.
        _identifiants.addElement(str);
    }
    public final double evalue(Contexte contexte) throws MauvaiseEvaluation
    {
        return contexte.examine(this);
    }

    public final String toString()
    {
        return _nom;
    }
}
