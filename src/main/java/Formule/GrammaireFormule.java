/*
 * Builds a Formule_2 tree from an expression string by recursive descent over SeqLexeme's lexemes,
 * with one lexeme of lookahead in _lexCourant. formule handles sums and differences, terme
 * products and quotients, and facteur handles parentheses, MAX/MIN calls, identifiers and numbers.
 * Each suite method carries the tree built so far as its left operand, so operators on one level
 * associate to the left and * and / bind tighter than + and -.
 */
package Formule;

import Formule.AnalyseurLexico.Lexeme;
import Formule.AnalyseurLexico.SeqLexeme;
import Formule.Element.Formule_2;
import Formule.Element.Ident;
import Formule.Element.Nombre;
import Formule.Element.OpDiv;
import Formule.Element.OpMax;
import Formule.Element.OpMin;
import Formule.Element.OpMoins;
import Formule.Element.OpMul;
import Formule.Element.OpPlus;
import Formule.Element.Operation;

import java.io.BufferedReader;
import java.io.Reader;
import java.io.StringReader;

/**
 * Classe faisant une analyse l'expression et construisant une formule.
 */
public class GrammaireFormule {

    private SeqLexeme _sl;
    /**
     * _lexPrec keeps a copy of the last consumed lexeme, because SeqLexeme overwrites the object
     * _lexCourant points to; error messages use it to name the token after which input ended.
     */
    private Lexeme    _lexCourant, _lexPrec;
    final static boolean _miseAuPt = false;

    public GrammaireFormule() {
        _sl          = null;
        _lexCourant  = null;
        _lexPrec     = new Lexeme();
    } // ctor
    
    /**
     * M&eacute;thode interface de cette classe
     * 
     * @param s l'expression a analyser
     * @return la formule cree 
     */
    public final Formule_2 analyse(String s) throws MauvaiseSyntaxe, MauvaiseEvaluation {
		
        final Reader r = new StringReader(s);
        // A fresh lexer per call lets one instance analyse several strings in turn; the first
        // lexeme is read before parsing starts.
        _sl = new SeqLexeme(new BufferedReader(r));
        
        _lexCourant = _sl.lexemeSuivant();
        
        Formule_2 form = formule();
        // Catches input left over after a complete formula: for "1)" both epsilon branches accept
        // ')' as a follower, so the error surfaces here as erreur sur <)>.
        if (_lexCourant.donneType()!=Lexeme.L_FIN)
            throw  new MauvaiseSyntaxe("erreur sur <"+_lexCourant.toString()+'>');
        return form;

    } // analyse

    private final Formule_2 formule() throws MauvaiseSyntaxe, MauvaiseEvaluation  {
        Formule_2 t = terme();
        return suiteFormule(t);
    }

    /**
     * Builds left-nested trees: for "a-b+c" it first makes OpMoins over A and B, then recurses
     * with that as gauche to make OpPlus over it and C.
     */
    private final Formule_2 suiteFormule(Formule_2 gauche) throws MauvaiseSyntaxe, MauvaiseEvaluation {
        Operation op;

        if (_lexCourant.donneType()==Lexeme.L_OP_ARITH1)   {
            char o = _lexCourant.toString().charAt(0);
            accepter(Lexeme.L_OP_ARITH1);
            Formule_2 t = terme();
            switch (o) {
            case '+' : op = new OpPlus(gauche, t); break;
            case '-' : op = new OpMoins(gauche, t); break;
            default  : op = null;
            }
            return (suiteFormule(op));
        }
        else
            { // epsilon
                // symboles suivants : PD et PTVIRG
                switch (_lexCourant.donneType()) {
                // Accepting L_FIN does not advance past it, so the end stays current for the
                // checks made by callers and by analyse.
                case Lexeme.L_FIN	:
                    accepter(Lexeme.L_FIN);	break;
                case Lexeme.L_PARD:
                case Lexeme.L_PTVIRG:
                    break;
                default : throw  new MauvaiseSyntaxe("erreur sur <"+_lexCourant.toString()+'>');
                }
                return gauche;
            }
    }


    private final Formule_2 terme() throws MauvaiseSyntaxe, MauvaiseEvaluation  {
        Formule_2 f = facteur();
        return suiteTerme(f);
    }

    /**
     * Same scheme as suiteFormule one level down; '+' and '-' are legal followers here, which
     * hands them back up to suiteFormule.
     */
    private final Formule_2 suiteTerme(Formule_2 gauche) throws MauvaiseSyntaxe, MauvaiseEvaluation {
        Operation op;

        if (_lexCourant.donneType()==Lexeme.L_OP_ARITH2) {
            char o = _lexCourant.toString().charAt(0);
            accepter(Lexeme.L_OP_ARITH2);
            Formule_2 f = facteur();
            switch (o) {
            case '*' : op = new OpMul(gauche, f); break;
            case '/' : op = new OpDiv(gauche, f); break;
            default  : op = null;
            }
            return suiteTerme(op);
        }
        else // epsilon 
            switch (_lexCourant.donneType()) {
                // symboles suivants : Op II
            case Lexeme.L_FIN	:
                accepter(Lexeme.L_FIN);	break;
            case Lexeme.L_OP_ARITH1 :
            case Lexeme.L_PARD	      :
            case Lexeme.L_PTVIRG	 :break;
            default: throw  new MauvaiseSyntaxe("erreur sur <"+_lexCourant.toString()+'>');		
            }
        return gauche;
    }



    /**
     * At end of input the message cites the previous lexeme, so "1+" reports erreur apres <+>.
     */
    private final Formule_2 facteur() throws MauvaiseSyntaxe, MauvaiseEvaluation  {
        Formule_2 f;
        switch (_lexCourant.donneType()) {
	      case Lexeme.L_PARG  :
                  accepter(Lexeme.L_PARG);
                  f = formule();
                  accepter(Lexeme.L_PARD);
                  return f;
		case Lexeme.L_OP_COMP : return comparaison();
		case Lexeme.L_IDENT : f = new Ident(_lexCourant.toString());	
                    accepter(Lexeme.L_IDENT);	  break;
		case Lexeme.L_NB : f = new Nombre(_lexCourant.donneValeur());   
                    accepter(Lexeme.L_NB); 	  break;
		case Lexeme.L_FIN 	       : 
                    throw  new MauvaiseSyntaxe("erreur apres <" +_lexPrec.toString() +'>');
		default         :	
                    throw  new MauvaiseSyntaxe("erreur sur <"+_lexCourant.toString()+'>');	
                }
        return f;
    }



    private final Formule_2 comparaison() throws MauvaiseSyntaxe, MauvaiseEvaluation {
        // Only MAX selects OpMax; any other comparison word, which the lexer limits to MIN, builds
        // OpMin.
        boolean b = opComp().equals("MAX");
        accepter(Lexeme.L_PARG);
        Formule_2 t1   = formule();
        accepter(Lexeme.L_PTVIRG);
        Formule_2 t2   = formule();
        accepter(Lexeme.L_PARD);
        return (b? new OpMax(t1,t2): new OpMin(t1,t2));
    }

    private final String opComp() throws MauvaiseSyntaxe {
        // The word is read before accepter because advancing overwrites the shared Lexeme it comes
        // from.
        String mot = _lexCourant.toString();
        accepter(Lexeme.L_OP_COMP);
        return mot;
    }

    //Controle synthaxique s'il reste des Lexeme
    private final void accepter(int type) throws MauvaiseSyntaxe {

        // A lexical error lexeme fails first, a matching type advances, end of input reports the
        // previous lexeme, and any other mismatch reports the current one with the expected
        // symbol.
        if (_lexCourant.donneType()!= Lexeme.L_ERREUR)
            if (_lexCourant.donneType()==type)
                lexemeSuivant();
            else if (_lexCourant.donneType()!= Lexeme.L_FIN)    
		throw  new MauvaiseSyntaxe("erreur sur <"+_lexCourant.toString()+ ">, <"+ symbole(type)+"> attendu");
                else 
                    throw  new MauvaiseSyntaxe("erreur apres <"+
                      _lexPrec.toString()+ ">, <"+ symbole(type)+"> attendu");
        else 
            throw  new MauvaiseSyntaxe("erreur lexicographique sur <"+
		    _lexCourant.toString()+'>');

    }

    private final void lexemeSuivant() {
        // Never moves past L_FIN, so repeated accepts of the end leave _lexCourant and _lexPrec
        // unchanged.
        if (_lexCourant.donneType()!= Lexeme.L_FIN) {
            _lexPrec.copie(_lexCourant);
            _lexCourant = _sl.lexemeSuivant();
        }
    }

    /**
     * Only the three punctuation types have a printable name; any other type shows as lexeme
     * inconnu in messages.
     */
    private final String symbole(int i) {
        switch (i) {
	      case Lexeme.L_PARD   : return ")";	  
	      case Lexeme.L_PARG   : return "(";	  
	      case Lexeme.L_PTVIRG : return ";";	  
	      default                 : return "lexeme inconnu";
	}
    }
}
