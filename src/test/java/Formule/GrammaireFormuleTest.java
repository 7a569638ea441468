/*
 * Checks the formula grammar end to end: text is parsed into a Formule_2, printed back fully
 * parenthesised, asked for its identifiers and evaluated against a Contexte of named values. Each
 * call to analyse builds a fresh parser, and syntaxe and evaluation expect a given exception with
 * an exact message.
 */
package Formule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Collections;

import Formule.Element.Formule_2;
import org.junit.Test;

public class GrammaireFormuleTest {

    private static Formule_2 analyse(String s) throws Exception {
        return new GrammaireFormule().analyse(s);
    }

    /**
     * Names and values are paired by index, so valeurs must be at least as long as noms; names are
     * given in upper case to match the identifiers the parser produces.
     */
    private static double evalue(String s, String[] noms, double[] valeurs) throws Exception {
        Contexte ctx = new Contexte();
        for (int i = 0; i < noms.length; i++)
            ctx.assigne(noms[i], valeurs[i]);
        return analyse(s).evalue(ctx);
    }

    private static void syntaxe(String s, String message) throws Exception {
        try {
            analyse(s);
            fail(s);
        } catch (MauvaiseSyntaxe e) {
            assertEquals(message, e.getMessage());
        }
    }

    /**
     * Only A is bound, to 1, so any other identifier has no value and a-1 evaluates to zero.
     */
    private static void evaluation(String s, String message) throws Exception {
        try {
            evalue(s, new String[] {"A"}, new double[] {1});
            fail(s);
        } catch (MauvaiseEvaluation e) {
            assertEquals(message, e.getMessage());
        }
    }

    @Test
    public void analyseEtImprime() throws Exception {
        // Identifiers print in upper case and numbers as doubles; '*' and '/' bind tighter than
        // '+' and '-', and equal-priority operators group from the left.
        assertEquals("(MAX(A;B)*2.0)", analyse("MAX(a;b)*2").toString());
        assertEquals("(A+(B*C))", analyse("a + b*c").toString());
        assertEquals("((A-B)-C)", analyse("a-b-c").toString());
        assertEquals("((A/B)*C)", analyse("a/b*c").toString());
        assertEquals("(MIN((A+1.0);PRIX)/2.5)", analyse("min((a+1) ; Prix)/2.5").toString());
    }

    @Test
    public void erreursDeSyntaxe() throws Exception {
        syntaxe("a+b)", "erreur sur <)>");
        syntaxe("a+", "erreur apres <+>");
        syntaxe("(a+b", "erreur apres <B>, <)> attendu");
        syntaxe("a,b", "erreur sur <,>");
        syntaxe("MAX#(a;b)", "erreur lexicographique sur <#>");
        // A leading minus is rejected, so the grammar has no unary minus.
        syntaxe("-3", "erreur sur <->");
    }

    @Test
    public void identifiantsUneFoisDansLOrdre() throws Exception {
        // Each identifier is listed once, in order of first appearance: B, then A, then C.
        assertEquals("[B, A, C]", Collections.list(analyse("(b+a)*MAX(b;c)/a").listeIdentifiants()).toString());
    }

    @Test
    public void evalueDansUnContexte() throws Exception {
        assertEquals(14.0, evalue("MAX(a;b)*2", new String[] {"A", "B"}, new double[] {3, 7}), 0);
        evaluation("a+b", "Valeur indeterminee pour l'identifiant <B>");
        evaluation("a/(a-1)", "Division par zero");
    }

    @Test
    public void moinsUnSePropage() throws Exception {
        String[] x = {"X"};
        double[] moinsUn = {-1};
        // Any -1 operand makes the result -1; MIN of -2 and -1 also gives -1, while MAX(x;3)
        // returns 3.
        assertEquals(-1.0, evalue("4+x", x, moinsUn), 0);
        assertEquals(-1.0, evalue("5-x", x, moinsUn), 0);
        assertEquals(-1.0, evalue("x*3", x, moinsUn), 0);
        assertEquals(-1.0, evalue("6/x", x, moinsUn), 0);
        assertEquals(-1.0, evalue("MIN(x;y)", new String[] {"X", "Y"}, new double[] {-2, -1}), 0);
        assertEquals(3.0, evalue("MAX(x;3)", x, moinsUn), 0);
    }
}
