/*
 * Turns a character stream into lexemes with a StreamTokenizer kept one token ahead: the
 * constructor reads the first token, and each lexemeSuivant classifies the token already read,
 * then reads the next. The same Lexeme object is returned and overwritten on every call, so
 * callers must copy any lexeme they keep.
 */
package Formule.AnalyseurLexico;

import java.io.IOException;
import java.io.Reader;
import java.io.StreamTokenizer;

/**
 * Analyseur lexical etant donne un flux
 */
public class SeqLexeme {
    private Lexeme _lx;
    private StreamTokenizer _flux;
    
    public SeqLexeme(Reader r) {
        _flux = new StreamTokenizer(r);
        
        // Making '/' ordinary stops it starting a comment, and making '-' ordinary keeps it out of
        // number parsing, so "-3" yields a minus operator then the number 3.
        _flux.ordinaryChar('/');
        _flux.ordinaryChar('-');
        
        _lx = new Lexeme();
        // Primes the lookahead so _flux.ttype holds the first token before any lexemeSuivant call.
        prochainCar();
        
    }
    
    /**
     * Cuvre et renvoie le prochain Lexeme dans le flux
     * @return le prochain Lexeme dans le flux
     */
    
    public final Lexeme lexemeSuivant() {
        sauterSep();
        // The default word is the token character itself, such as "+" for '+', which the parser
        // reads with charAt(0); words replace it and numbers print their value instead.
        char [] t = {(char) _flux.ttype};
        _lx.fixeMot(new String(t));
        switch (_flux.ttype) {
            case StreamTokenizer.TT_NUMBER :
                lireNb();
                break;
            case StreamTokenizer.TT_WORD  :
                lireOpCompIdent();
                break;
            case '+' :
            case '-' :      _lx.fixeType(Lexeme.L_OP_ARITH1);
                break;
            case '*' :
            case '/' :      _lx.fixeType(Lexeme.L_OP_ARITH2);
                break;
            case '(' :      _lx.fixeType(Lexeme.L_PARG);
                break;
            case ')' :      _lx.fixeType(Lexeme.L_PARD);
                break;
            case ';' :      _lx.fixeType(Lexeme.L_PTVIRG);
                break;
            case StreamTokenizer.TT_EOF : 
                _lx.fixeType(Lexeme.L_FIN);
                break;
            default  :      // caractere non reconnu
                _lx.fixeType(Lexeme.L_ERREUR);
                break;
        }
        // Advancing after classification keeps the next token ready for the following call.
        prochainCar();
        return _lx;
    }
    
    /**
     * Saute les espaces, tabulations et fins de ligne
     */   
    private final void sauterSep() {
        char c;
        if (_flux.ttype!=_flux.TT_EOF) {
            c = (char) _flux.ttype;
            while (c==' ' || c=='\n' || c=='\r' || c=='\t') {
                prochainCar();
                if (_flux.ttype==_flux.TT_EOF)
                    return;
                c = (char) _flux.ttype;
            }
        }
    }
    
    /**
     * Lit un mot : operateur de comparaison (MAX, MIN) ou identifiant
     */   
    
    private final void lireOpCompIdent() {
        // Words are upper-cased, so "max" and "Max" both become the comparison operator MAX, and
        // identifiers are stored in upper case.
        _lx.fixeMot(_flux.sval.toUpperCase());
        if (!_lx.donneMot().equals("MAX") && !_lx.donneMot().equals("MIN"))
            _lx.fixeType(Lexeme.L_IDENT);
        else
            _lx.fixeType(Lexeme.L_OP_COMP);
    }
    
    
    
    /**
     * Lit un nombre
     */
    
    private final void lireNb() {
        _lx.fixeValeur(_flux.nval);
        _lx.fixeType(Lexeme.L_NB);
    }
    
    /**
     * Avance au prochain element du flux
     */
    
    private final void prochainCar() {
        try  {
            _flux.nextToken();
        } catch(java.io.IOException e) {
            System.out.println("IO Exception");
        }
    }
}
