package Formule.Element;

import java.util.Enumeration;

public abstract class Operation extends Formule_2
{
    protected Formule_2 _opGauche;
    protected Formule_2 _opDroit;

    /**
     * The identifier list is fixed here, so reassigning the operands later does not update it.
     */
    public Operation(Formule_2 op1,Formule_2 op2)
    {
        _opGauche = op1;
        _opDroit = op2;
        // Merges identifiers with the left operand first, skipping ones already present. For
        // (x+y)*x the list is x, y.
        Enumeration enum_1 = _opGauche.listeIdentifiants();
        while(enum_1.hasMoreElements())
        {
            String s = (String) enum_1.nextElement();
            if(!_identifiants.contains(s))
                _identifiants.addElement(s);
        }

        for(Enumeration enum_2 = _opDroit.listeIdentifiants(); enum_2.hasMoreElements();)
        {
            String s1 = (String) enum_2.nextElement();
            if(!_identifiants.contains(s1))
                _identifiants.addElement(s1);
        }

    }
}
