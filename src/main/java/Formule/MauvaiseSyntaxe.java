package Formule;

/**
 * Classe pour la gestion des erreurs
 * @see java.lang.Exception
 */
public class MauvaiseSyntaxe extends Exception {

    /**
     * Exception apparaissant lorsqu'une erreur de syntaxe 
     * est apercue dans l'expression fournie (au niveau non lexical)
     * @param message le message a afficher
     */
    public MauvaiseSyntaxe(String message) {
        // Raised by the parser for grammar errors and for characters the lexer does not recognise.
        super(message);
    } // MauvaiseSyntaxe
	
} // MauvaiseSyntaxe
