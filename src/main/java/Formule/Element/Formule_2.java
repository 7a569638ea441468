/*
 * Abstract node of a formula tree: each subclass computes a double from a Contexte and renders
 * itself as text, and every node lists in _identifiants the variable names found in its subtree.
 */
package Formule.Element;

import Formule.Contexte;
import Formule.MauvaiseEvaluation;

import java.util.Enumeration;
import java.util.Vector;

public abstract class Formule_2
{
    protected Vector _identifiants = new Vector();

    public abstract double    evalue(Contexte ctx) throws MauvaiseEvaluation;
    public abstract String  toString();

    public Enumeration listeIdentifiants()
    {
        return _identifiants.elements();
    }

}
