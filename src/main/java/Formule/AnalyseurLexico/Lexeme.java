/*
 * Holds one token: its text, a type code from the L_ constants, and a value read only for numbers;
 * the lexer fills it and the parser reads it.
 */
package Formule.AnalyseurLexico;

/**
 * Lexeme : fiche decrivant un terminal
 * Utilisation prioritaire : lecture (Tokenizer)
 */ 
public class Lexeme implements Cloneable {

    private String _mot;
    private int _type;
    private double _val;
    
    public Lexeme() {
        _mot = null;
        _type = L_ERREUR;
        _val = 0;
    }

    /**
     * orig must have a word, since copying a null String throws; gives a snapshot that survives
     * later reuse of orig.
     */
    public void copie(Lexeme orig) {
        _mot = new String(orig._mot);
        _type = orig._type;
        _val = orig._val;
    }

    public final static int
      L_FIN       = 0,
      L_PARG      = 1,
      L_PARD      = 2,
      L_PTVIRG    = 3,
      L_IDENT     = 4,
      L_NB        = 5,
      L_OP_ARITH1 = 7,
      L_OP_ARITH2 = 8,
      L_OP_COMP   = 11,
      L_ERREUR    = -1;


public final int donneType() { return _type; }
public final void fixeType(int i) { _type = i; }

public final double donneValeur() { return _val; }
public final void fixeValeur(double v) { _val = v; }

public final String donneMot() { return _mot; }
public final void fixeMot(String s) { _mot = s; }

/**
 * Numbers print their value, so 5 gives "5.0"; end of input prints FIN; every other type prints
 * its word.
 */
public final String toString() {
	switch (_type)  {
    case L_NB : return Double.toString(_val);
	case L_FIN : return "FIN";
	default    : return _mot;
	}
}




}
