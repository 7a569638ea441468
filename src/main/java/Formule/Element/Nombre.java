/*
 * Formula leaf holding a constant double; evaluation ignores the context, and it adds no
 * identifiers.
 */
package Formule.Element;

import Formule.Contexte;

public class Nombre extends Formule_2
{
    private double _val;

    public Nombre(double v)
    {
        _val = v;
    }

    public final double evalue(Contexte contexte)
    {
        return _val;
    }

    public final String toString()
    {
        return String.valueOf(_val);
    }
}
