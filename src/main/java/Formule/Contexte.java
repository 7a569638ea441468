package Formule;

import Formule.Element.Ident;

import java.util.Hashtable;

/* classe Contexte
 contient l'ensemble des identifiants associes a
 une Formule, et la valeur de chacun d'eux
 (si un identifiant est absent)

 Il est recommande de construire un objet Contexte en 
 deux temps : 
 - construction d'un objet nu (sans couple id/valeur)
 - assignation des valeurs aux identifiants de la
Contexte (par assigne), apres analyse (syntaxique)
 de la formule et examen des variable libres
*/

public class Contexte  { 
    /**
     * ABSENT is never returned by examine; a missing identifier raises an exception instead.
     */
    public static final double ABSENT = -1.0;
    private Hashtable dico;
    
    public Contexte() {
        dico = new Hashtable();
    }
    
    /**
     * The key is the identifier's string form. A name that was never assigned raises
     * MauvaiseEvaluation rather than yielding a default.
     */
    public final double examine(Ident i) throws MauvaiseEvaluation  {
        Double val = (Double)dico.get(i.toString());
        if (val != null )
            return val.doubleValue();
        else
            throw new MauvaiseEvaluation("Valeur indeterminee pour l'identifiant <"+i.toString()+'>');
    }
    

    /**
     * Assigning an existing name again replaces its earlier value.
     */
    public final void assigne(String i, double val) {
        dico.put(i,new Double(val));
    }
    
    public final String toString() {
        return dico.toString();
    }
    
}
