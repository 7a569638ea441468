package Formule;

/**
 * Classe pour la gestion des erreurs
 * @see java.lang.Exception
 */
public class MauvaiseEvaluation extends Exception {

    /**
     * Exception apparaissant lorsqu'une valeur pour un identifiant
     * n'a pas ete positionnee
     * @param message le message a afficher
     */
    public MauvaiseEvaluation(String message) {
        // Raised by Contexte.examine when an identifier has no assigned value.
        super(message);
    } // MauvaiseEvaluation
    
    
} // MauvaiseEvaluation
