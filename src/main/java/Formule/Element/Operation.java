/*
 * Base of the two-operand nodes: it stores the left and right subtrees and builds this node's
 * identifier list as the union of both children's lists, left names first, with duplicates
 * dropped.
 */
package Formule.Element;

import java.util.Enumeration;

public abstract class Operation extends Formule_2
{
    protected Formule_2 _opGauche;
    protected Formule_2 _opDroit;

    public Operation(Formule_2 op1,Formule_2 op2)
    {
        _opGauche = op1;
        _opDroit = op2;
        // Operands must already be built and non-null, because their identifier lists are read
        // here.
        Enumeration idsGauche = _opGauche.listeIdentifiants();
        while(idsGauche.hasMoreElements())
        {
            String s = (String) idsGauche.nextElement();
            if(!_identifiants.contains(s))
                _identifiants.addElement(s);
        }

        // Example: a left side with {x,y} and a right side with {y,z} give {x,y,z}.
        for(Enumeration idsDroit = _opDroit.listeIdentifiants(); idsDroit.hasMoreElements();)
        {
            String s = (String) idsDroit.nextElement();
            if(!_identifiants.contains(s))
                _identifiants.addElement(s);
        }

    }
}
